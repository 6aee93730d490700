/*
 * Holds one settings object given at construction, in a final field.
 */
package app.core;

public final class SettingsHolder {
    public final com.google.android.gms.internal.ads.c_2 settings;

    public SettingsHolder(final com.google.android.gms.internal.ads.c_2 settings) {
        this.settings = settings;
    }
}
