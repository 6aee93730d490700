/*
 * Returns one of several unrelated values from get(), selected by the kind fixed at construction.
 */
package app.core;

import adsoptions.OptionValue;

import java.util.Objects;

public final class ServiceProvider implements ValueFactory {
    public final int kind;

    public ServiceProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kinds 0, 3 and 4 build a new object on each call, and kinds 1 and 2 return constants.
        // Any other kind returns the shared executor after a null check.
        switch (this.kind) {
            case 0:
                return new OptionValue(2);
            case 1:
                return com.google.android.gms.internal.ads.a0_2.APP_OPEN;
            case 2:
                return com.google.android.gms.internal.ads.a0_2.INTERSTITIAL;
            case 3:
                return new IntTriple(19, 20, 1008);
            case 4:
                return new EmptyConfig();
            default:
                ListeningExecutor executor = SharedExecutors.EXECUTOR;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                return executor;
        }
    }
}
