/*
 * Consumes a map of string parameters: an idless entry, if present, is removed and may update
 * stored preferences and delete an offline-upload database; whatever remains is copied into a
 * Bundle and published as a consent event when a flag allows.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import sdk.AdsRuntime;
import util.PreferenceStore;

public final class ConsentParamsHandler implements ParamsHandler {
    public final Context appContext;
    /**
     * Looked up once from the global runtime when the handler is created.
     */
    public final PreferenceStore preferences = AdsRuntime.INSTANCE.settings.getPreferenceStore();

    public ConsentParamsHandler(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public final void handleParams(Map<String, String> params) {
        if (params.isEmpty()) {
            return;
        }
        String value = params.get("gad_idless");
        if (value != null) {
            boolean status = Boolean.parseBoolean(value);
            // Removed from the caller's map before the Bundle copy, so it is never published;
            // parseBoolean turns any value other than true into false.
            params.remove("gad_idless");
            if (FlagRegistry.INSTANCE.store.get(Flags.applyIdless).booleanValue()) {
                this.preferences.setIdless(status);
                if (FlagRegistry.INSTANCE.store.get(Flags.clearOfflineUploads).booleanValue()
                        && status) {
                    appContext.deleteDatabase("OfflineUpload.db");
                }
            }
        }

        Bundle params2 = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            params2.putString(entry.getKey(), entry.getValue());
        }

        if (FlagRegistry.INSTANCE.store.get(Flags.publishConsent).booleanValue()) {
            AdsRuntime.INSTANCE.eventBus.publish("setConsent", new ConsentPayload(params2));
        }
    }
}
