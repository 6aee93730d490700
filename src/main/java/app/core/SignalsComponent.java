/*
 * Wires a graph of providers that ends in a SignalBundle, plus two helpers that assemble device
 * and ad info from the component holder's config. The constructor builds each provider from ones
 * made before it, so the order of assignments follows the dependencies. Counter, seed, flag and
 * name providers come first, then the per-signal providers, then the four stage providers, the
 * stage map, the contributor set and finally the bundle provider. Stage, contributor and bundle
 * providers are wrapped in DoubleCheckProvider only when they are not one already, so nothing is
 * wrapped twice.
 */
package app.core;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import util.Base64Util;

public final class SignalsComponent {
    public final AppComponent appComponent;
    public final ComponentHolder holder;
    public final Provider<Integer> counterProvider;
    public final Provider<ScheduledSignal> scheduledSignalProvider;
    public final Provider<String> seedProvider;
    public final Provider<ParamSignal> paramSignalProvider;
    public final Provider<RenderSignal> renderSignalProvider;
    public final Provider<ContextInfoSignal> contextInfoSignalProvider;
    public final Provider<SeedSignal> seedSignalProvider;
    public final Provider<ScheduledContextSignal> scheduledContextSignalProvider;
    public final Provider<ClientSignal> clientSignalProvider;
    public final Provider<Boolean> flagProvider;
    public final Provider<FlaggedSignal> flaggedSignalProvider;
    public final Provider<String> nameProvider;
    public final Provider<SignalStage> gmsSignalsStage;
    public final Provider<SignalStage> buildUrlStage;
    public final Provider<SignalStage> httpStage;
    public final Provider<SignalStage> preProcessStage;
    public final Provider<Map<com.google.android.gms.internal.ads.j5_2, SignalStage>> stageMapProvider;
    public final Provider<Set<Contributor<SignalSource>>> contributorProvider;
    public final Provider<Set<Contributor<SignalSource>>> contributorSetProvider;
    public final Provider signalSetProvider;
    public final Provider<SignalBundle> signalBundleProvider;

    /**
     * Pulls the bundle through the last chain built in the constructor: the contributor provider,
     * its set, SetProvider, then the SimpleProvider that combines them with the scheduler and
     * ClientAdapter.
     */
    public final SignalBundle getSignals() {
        return signalBundleProvider.provide();
    }

    /**
     * Reads the "ms" string from the config. The requireNonNull checks turn a missing executor or
     * string into a NullPointerException carrying the given message before DeviceInfo is built.
     */
    public final DeviceInfo getDeviceInfo() {
        DeviceState state = new DeviceState();
        TaskExecutor executor = ExecutorHolder.instance;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        String ms = ((com.google.android.gms.internal.ads.k1_2) this.holder.config).f.getString("ms");
        Objects.requireNonNull(ms, "Cannot return null from a non-@Nullable @Provides method");
        ComponentHolder componentHolder = this.holder;
        PackageInfo packageInfo = ((com.google.android.gms.internal.ads.k1_2) componentHolder.config).k;
        Objects.requireNonNull(componentHolder);
        return new DeviceInfo(state, executor, ms, packageInfo);
    }

    /**
     * Builds AdInfo from an AdInfoSource created with 1, the shared executor and a name list from
     * the config, with each checked for null as in getDeviceInfo.
     */
    public final AdInfo getAdInfo() {
        AdInfoSource source = new AdInfoSource(1);
        TaskExecutor executor = ExecutorHolder.instance;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        List<String> names = ((com.google.android.gms.internal.ads.k1_2) this.holder.config).j;
        Objects.requireNonNull(names, "Cannot return null from a non-@Nullable @Provides method");
        return new AdInfo(source, executor, names);
    }

    public SignalsComponent(AppComponent appComponent, ComponentHolder holder) {
        this.appComponent = appComponent;
        this.holder = holder;
        // counterProvider and seedProvider are each passed to several providers below, so they
        // have to be assigned before any of those.
        this.counterProvider = new CounterProvider(holder);
        this.scheduledSignalProvider = (Provider<ScheduledSignal>) (Provider) new ResponseProvider(SignalSchedulers.instance,
                this.appComponent.contextProvider, this.appComponent.schedulerProvider, ClientAdapter.instance, this.counterProvider, 12);
        this.seedProvider = new SeedProvider(holder);
        this.paramSignalProvider = (Provider<ParamSignal>) (Provider) new ParamProvider(ParamDefaults.instance,
                this.appComponent.contextProvider, this.seedProvider, ClientAdapter.instance, 27);
        this.renderSignalProvider = (Provider<RenderSignal>) (Provider) new RenderProvider(SignalSchedulers.instance,
                this.counterProvider, this.appComponent.contextProvider, this.appComponent.configProvider, appComponent.schedulerProvider, ClientAdapter.instance, this.seedProvider, 6);
        this.contextInfoSignalProvider = (Provider<ContextInfoSignal>) (Provider) new SimpleProvider(ContextInfoDefaults.instance,
                ClientAdapter.instance, this.appComponent.contextProvider, 13);
        this.seedSignalProvider = (Provider<SeedSignal>) (Provider) new SimpleProvider(SeedDefaults.instance, ClientAdapter.instance, this.seedProvider, 14);
        this.scheduledContextSignalProvider = (Provider<ScheduledContextSignal>) (Provider) new SimpleProvider(ScheduledContextDefaults.instance, this.appComponent.schedulerProvider, this.appComponent.contextProvider, 15);
        this.clientSignalProvider = (Provider<ClientSignal>) (Provider) new ListProvider(ClientAdapter.instance, 29);
        this.flagProvider = new FlagProvider(holder);
        this.flaggedSignalProvider = (Provider<FlaggedSignal>) (Provider) new ProviderGo(this.appComponent.configProvider, this.flagProvider, FlagDefaults.instance,
                ClientAdapter.instance, this.seedProvider, this.appComponent.schedulerProvider, 5);
        this.nameProvider = new NameProvider(holder);

        Object uninitialized = DoubleCheckProvider.uninitialized;
        Provider gmsSignals = GmsSignalsStageProvider.instance;
        // A provider that already is a DoubleCheckProvider is kept as is, and anything else is
        // wrapped. The same rule is used below for the contributor and bundle providers.
        this.gmsSignalsStage = !(gmsSignals instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(gmsSignals) : gmsSignals;
        Provider buildUrl = BuildUrlStageProvider.instance;
        this.buildUrlStage = !(buildUrl instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(buildUrl) : buildUrl;
        Provider http = HttpStageProvider.instance;
        this.httpStage = !(http instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(http) : http;
        Provider preProcess = PreProcessStageProvider.instance;
        this.preProcessStage = !(preProcess instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(preProcess) : preProcess;

        int mapSize = MapProvider.defaultSize;
        // LinkedHashMap keeps the stages in the order GMS_SIGNALS, BUILD_URL, HTTP, PRE_PROCESS.
        // Its initial capacity comes from hashMapCapacity for those four entries.
        LinkedHashMap map = new LinkedHashMap<>(Base64Util.hashMapCapacity(4));
        map.put(com.google.android.gms.internal.ads.j5_2.GMS_SIGNALS, this.gmsSignalsStage);
        map.put(com.google.android.gms.internal.ads.j5_2.BUILD_URL, this.buildUrlStage);
        map.put(com.google.android.gms.internal.ads.j5_2.HTTP, this.httpStage);
        map.put(com.google.android.gms.internal.ads.j5_2.PRE_PROCESS, this.preProcessStage);
        this.stageMapProvider = new MapProvider<>(map);

        // Takes the name provider, the app context, ClientAdapter and the stage map, so all four
        // stage providers must exist before this line.
        Provider contributors = new ParamProvider(this.nameProvider, this.appComponent.contextProvider, ClientAdapter.instance, this.stageMapProvider, 11);
        this.contributorProvider = !(contributors instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(contributors) : contributors;
        int setSize = ListProvider2.defaultSize;
        List individual = Collections.emptyList();
        ArrayList collections = new ArrayList<>(1);
        collections.add(this.contributorProvider);
        // Built with no single contributors and exactly one collection provider, the contributor
        // provider.
        this.contributorSetProvider = new ListProvider2<>(individual, collections);
        this.signalSetProvider = new SetProvider(this.contributorSetProvider);
        // The last provider in the graph combines the scheduler with the contributed signal set,
        // and getSignals reads only this one.
        Provider signals = new SimpleProvider(ClientAdapter.instance, this.appComponent.schedulerProvider, this.signalSetProvider, 17);
        this.signalBundleProvider = !(signals instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(signals) : signals;
    }
}
