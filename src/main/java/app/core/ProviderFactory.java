/*
 * Builds an object on each call to provide, chosen by the kind fixed at construction, from
 * whatever the wrapped provider supplies. Each case casts the provider to the source type it
 * expects, so a kind paired with the wrong provider type fails with a ClassCastException only when
 * provide runs. Most kinds wrap the source in a reporter or listener-group object. Kind 12 parses
 * JSON instead, and kind 16 returns the provider's result unchanged.
 */
package app.core;

import android.content.Context;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import common.AppState;
import services.ServiceRegistry;

public final class ProviderFactory implements Factory {
    /**
     * Kinds 0 to 28 are handled explicitly. 29 and any other value, negative ones included, fall
     * to the default branch and build SwipeListeners.
     */
    public final int kind;
    public final Provider<Context> provider;

    public ProviderFactory(Provider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object provide() {
        switch (kind) {
            // Besides the context, kind 0 also reads a component from the shared ServiceRegistry
            // instance, so that registry has to be populated before this kind is used.
            case 0:
                Context context = ((ContextSource) provider).getContext();
                return new EventReporter(context, ServiceRegistry.instance.component.value());
            case 1:
                return new com.google.android.gms.ads.internal.util.c_2(((ContextSource) provider).getContext());
            // Kinds 2 and 3 build StateReporter from the same AppState and differ only in the
            // second argument, 0 or 1. Kinds 4, 5 and 10 do the same for ConfigReporter with 0, 1
            // and 2.
            case 2:
                AppState appState = ((DataSource) (Object) provider).provide();
                return new StateReporter(appState, 0);
            case 3:
                appState = ((DataSource) (Object) provider).provide();
                return new StateReporter(appState, 1);
            case 4:
                ConfigSource configSource = (ConfigSource) provider.provide();
                return new ConfigReporter(configSource, 0);
            case 5:
                configSource = (ConfigSource) provider.provide();
                return new ConfigReporter(configSource, 1);
            case 6:
                return new ContextReporter(((AppContextSource) provider).getContext());
            // Kinds 7 and 9 both build InfoReporter: kind 7 from the provided source object, and
            // kind 9 from the provided Context.
            case 7:
                com.google.android.gms.internal.ads.b5_2 adsSource = (com.google.android.gms.internal.ads.b5_2) provider.provide();
                return new InfoReporter(adsSource);
            // Reaches a ContextSource through the factory's source field, looks up the widget
            // cached for that context and wraps it.
            case 8:
                androidx.appcompat.widget.b0_2 widget = WidgetCache
                        .of(((ContextSource) ((ContextFactory) (Object) provider).source).getContext())
                        .getWidget();
                return new WidgetReporter(widget);
            case 9:
                context = provider.provide();
                return new InfoReporter(context);
            case 10:
                configSource = (ConfigSource) provider.provide();
                return new ConfigReporter(configSource, 2);
            case 11:
                com.google.android.gms.internal.ads.y0_2 adsHolder = (com.google.android.gms.internal.ads.y0_2) provider.provide();
                return new ExecutorReporter(adsHolder.a);
            case 12:
                // Each call parses rawJson again and returns a new JSONObject, so callers never
                // share one mutable instance.
                AdResponse response = ((ResponseSource) (Object) provider).getResponse();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.rawJson);
                } catch (JSONException e) {
                    // malformed JSON yields null
                }
                return jsonObject;
            case 13:
                AdLoader loader = ((LoaderSource) (Object) provider).provide();
                return new LoaderReporter(loader);
            case 14:
                Map map = ((MapProvider) provider).provide();
                return new MapReporter<>(map);
            case 15:
                ImpressionListeners impressionListeners = (ImpressionListeners) provider.provide();
                return new ImpressionReporter(impressionListeners);
            // Kind 16 is the only kind that returns the provider's result itself without building
            // anything around it.
            case 16:
                return ((ReporterSource) (Object) provider).provide();
            // Kinds 17 to 28 and the default all read a Set from a ListProvider2 and wrap it in a
            // listener-group type that depends on the kind. For example, kind 20 gives
            // ImpressionListeners, which kind 15 in turn expects from its own provider.
            case 17:
                Set set = ((ListProvider2) provider).provide();
                return new ClickListeners(set);
            case 18:
                set = ((ListProvider2) provider).provide();
                return new ClosedListeners(set);
            case 19:
                set = ((ListProvider2) provider).provide();
                return new LoadedListeners(set);
            case 20:
                set = ((ListProvider2) provider).provide();
                return new ImpressionListeners(set);
            case 21:
                set = ((ListProvider2) provider).provide();
                return new OpenedListeners(set);
            case 22:
                set = ((ListProvider2) provider).provide();
                return new LeftApplicationListeners(set);
            case 23:
                set = ((ListProvider2) provider).provide();
                return new FailedListeners(set);
            case 24:
                set = ((ListProvider2) provider).provide();
                return new RewardListeners(set);
            case 25:
                set = ((ListProvider2) provider).provide();
                return new VideoListeners(set);
            case 26:
                set = ((ListProvider2) provider).provide();
                return new AppEventListeners(set);
            case 27:
                set = ((ListProvider2) provider).provide();
                return new MetadataListeners(set);
            case 28:
                set = ((ListProvider2) provider).provide();
                return new ShownListeners(set);
            default:
                set = ((ListProvider2) provider).provide();
                return new SwipeListeners(set);
        }
    }
}
