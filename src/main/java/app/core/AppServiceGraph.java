/*
 * Builds a graph of providers whose final binding, loadResult, supplies the future that
 * getInitialized returns. The constructor takes shared bindings from AppComponent plus modules and
 * instances from the caller, and builds each provider from providers assigned earlier, so the
 * order of assignments follows the dependencies. Three strands meet at the end: an event
 * dispatcher fed by a merged set of listeners, a load task built over a cache directory and a
 * cached loader, and a request builder fed by a collector over 32 signal sources. Many bindings
 * are wrapped in DoubleCheckProvider, and the rest, such as session and most signal sources, stay
 * plain factories.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Every field is public final and set once in the constructor; each holds a provider, not a value,
 * so a reader calls get() on it to obtain the binding.
 */
public final class AppServiceGraph {
    public final AppComponent components;
    public final Provider<Context> contextProvider;
    public final Provider<String> contextNameProvider;
    public final Provider<com.google.android.gms.internal.ads.a0_2> targetingProvider;
    public final Provider<String> labelProvider;
    public final Provider<com.google.android.gms.internal.ads.z_2> bundleRuntime;
    public final Provider<Pipeline> signalsPipeline;
    public final Provider<Pipeline> rendererPipeline;
    public final Provider<Map<com.google.android.gms.internal.ads.j5_2, Pipeline>> pipelineMap;
    public final Provider<PipelineRegistry> pipelineRegistry;
    public final Provider<Set<ListenerEntry<EventListener>>> pipelineListeners;
    public final Provider<Session> session;
    public final Provider<SessionMonitor> sessionMonitor;
    /**
     * Raw-typed; holds the SetProviderFactory over MonitorListeners.INSTANCE that monitorHub
     * combines with sessionMonitor.
     */
    public final Provider monitorListeners;
    public final Provider<MonitorHub> monitorHub;
    /**
     * Raw-typed; holds the SetProviderFactory over TaskHooks.INSTANCE that taskObserver pairs with
     * taskLabel.
     */
    public final Provider taskHooks;
    public final Provider<TaskLabel> taskLabel;
    public final Provider<TaskObserver> taskObserver;
    public final Provider<ListenerEntry<EventListener>> monitorListener;
    public final Provider<com.google.android.gms.internal.ads.j3_2> adConfig;
    public final Provider<Set<ListenerEntry<EventListener>>> configListeners;
    public final Provider<TimingTracker> timingTracker;
    public final Provider<TimingReporter> timingReporter;
    public final Provider<ListenerEntry<EventListener>> timingListener;
    public final Provider<Set<ListenerEntry<EventListener>>> eventListeners;
    /**
     * Raw-typed; a ListenerSetFactory over eventListeners, handed to the event dispatcher factory.
     */
    public final Provider listenerSet;
    public final Provider<EventDispatcher> eventDispatcher;
    public final Provider<CacheDirectory> cacheDirectory;
    public final Provider<com.google.android.gms.internal.ads.s3_2> adCache;
    public final Provider<CachedLoader> cachedLoader;
    public final Provider<loading.LoadTask> loadTask;
    public final Provider<Context> appContext;
    public final Provider<ApplicationInfo> appInfo;
    public final Provider<PackageInfo> packageInfo;
    public final Provider<ResultFuture<String>> pendingString;
    public final Provider<setup.SetupInfo> setupInfo;
    public final Provider<ClientOptions> clientOptions;
    public final Provider<com.google.android.gms.internal.ads.r1_2> adLoader;
    public final Provider<ClientPayload> clientPayload;
    public final Provider<String> clientValue;
    public final Provider<com.google.android.gms.internal.ads.d5_2> adData;
    public final Provider<ClientSignalSource> clientSignal;
    public final Provider<FeatureSignalSource> featureSignal;
    public final Provider<OptionsSignalSource> optionsSignal;
    public final Provider<Set<String>> keySet;
    public final Provider<KeySetSignalSource> keySetSignal;
    public final Provider<PolicySignalSource> policySignal;
    public final Provider<AppContextSignalSource> appContextSignal;
    /**
     * Raw-typed; built from keySet and added to the signal sources alongside keySetSignal.
     */
    public final Provider stringSetSignal;
    public final Provider<Bundle> extras;
    public final Provider<ExtrasSignalSource> extrasSignal;
    public final Provider<ContextSignalSource> contextSignal;
    public final Provider<PackageSignalSource> packageSignal;
    public final Provider<SignalParams> signalParams;
    public final Provider<ParamsSignalSource> paramsSignal;
    public final Provider<ConfigSignalSource> configSignal;
    public final Provider<EnvironmentSignalSource> environmentSignal;
    public final Provider<ResultFuture<String>> inspectionResult;
    public final Provider<FutureSignalSource> futureSignal;
    public final Provider<ContextConfigSignalSource> contextConfigSignal;
    public final Provider<RuntimeSignalSource> runtimeSignal;
    public final Provider<BackgroundSignalSource> backgroundSignal;
    public final Provider<ServiceSignalSource> serviceSignal;
    public final Provider<TaskSignalSource> taskSignal;
    public final Provider<ComponentSignalSource> componentSignal;
    public final Provider<StatusSignalSource> statusSignal;
    public final Provider<String> moduleLabel;
    public final Provider<com.google.android.gms.internal.ads.a4_2> policyState;
    public final Provider<RequestSignalSource> requestSignal;
    public final Provider<SystemSignalSource> systemSignal;
    public final Provider<com.google.android.gms.internal.ads.q4_2> memoryInfo;
    public final Provider<MemorySignalSource> memorySignal;
    public final Provider<String> secondaryLabel;
    public final Provider<LabelSignalSource> labelSignal;
    public final Provider<FetchSignalSource> fetchSignal;
    public final Provider<QueueSignalSource> queueSignal;
    public final Provider<ScheduledSignalSource> scheduledSignal;
    public final Provider<OptionsStateSignalSource> optionsStateSignal;
    public final Provider<AppSignalSource> appSignal;
    /**
     * Set provider over the 32 signal source providers listed at the end of the constructor;
     * signalCollector reads it.
     */
    public final Provider<Set<SignalSource<? extends Signal<Bundle>>>> signalSources;
    public final Provider<SignalCollector<Bundle>> signalCollector;
    public final Provider<RequestBuilder> requestBuilder;
    public final Provider<ResultFuture<loading.LoadResult>> loadResult;

    /**
     * Each assignment passes only fields and locals assigned above it, because a field passed
     * before its own assignment would still be null inside the receiving factory; moving a line
     * above one it reads breaks that wiring.
     */
    public AppServiceGraph(
            AppComponent components,
            loading.LoadModule connReq,
            SignalConfig signals,
            setup.SetupModule logArgs,
            ClientInfoModule browserInfo,
            params.AdParams adParams,
            SignalParams signalParams,
            com.google.android.gms.internal.ads.q4_2 memoryInfo) {
        this.components = components;
        Provider<Context> contextSource = components.contextProvider;
        // Later factories take either this provider or components.contextProvider directly; the
        // two are distinct bindings, so swapping one for the other changes which context a factory
        // receives.
        this.contextProvider = new ModuleContextFactory(adParams, contextSource);
        this.contextNameProvider = new ContextNameFactory(this.contextProvider);
        // connReq is read through three LoadModuleValueFactory instances, here for targeting and
        // later for keySet and moduleLabel, each told apart only by its second argument.
        loading.LoadModuleValueFactory targetingFactory = new loading.LoadModuleValueFactory(connReq, 0);
        Object uninitialized = DoubleCheckProvider.UNINITIALIZED;
        // Each binding is wrapped in a DoubleCheckProvider unless it already is one.
        targetingProvider = (Object) targetingFactory instanceof DoubleCheckProvider
                ? (Provider<com.google.android.gms.internal.ads.a0_2>) (Provider) targetingFactory
                : new DoubleCheckProvider<>(targetingFactory);
        // labelProvider is shared by bundleRuntime, taskLabel, labelSignal and requestBuilder, so
        // all four receive this same wrapped provider.
        Provider primaryString = PrimaryStringProvider.INSTANCE;
        labelProvider = !(primaryString instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(primaryString) : primaryString;
        Provider<Context> runtimeContext = components.contextProvider;
        Provider<ConfigStore> configStore = components.configStoreProvider;
        // bundleRuntime combines the component context and config store with the context name,
        // targeting and label built just above, so all five must already be assigned.
        Provider runtimeFactory = new QuintupleFactory(runtimeContext, this.contextNameProvider, configStore, targetingProvider, labelProvider, 6);
        bundleRuntime = !(runtimeFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(runtimeFactory) : runtimeFactory;
        Provider signalsSource = SignalsPipelineProvider.INSTANCE;
        signalsPipeline = !(signalsSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(signalsSource) : signalsSource;
        Provider rendererSource = RendererPipelineProvider.INSTANCE;
        this.rendererPipeline = !(rendererSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(rendererSource) : rendererSource;
        int mapMarker = MapProviderFactory.marker;
        // A LinkedHashMap keeps insertion order, so iterating it yields SIGNALS before RENDERER.
        LinkedHashMap map = new LinkedHashMap<>(collect.Maps.capacity(2));
        map.put(com.google.android.gms.internal.ads.j5_2.SIGNALS, signalsPipeline);
        map.put(com.google.android.gms.internal.ads.j5_2.RENDERER, this.rendererPipeline);
        pipelineMap = new MapProviderFactory<>(map);
        // pipelineRegistry sees both pipelines only through pipelineMap, paired with
        // bundleRuntime; pipelineListeners then derives from the registry and the shared executor.
        this.pipelineRegistry = new PipelineRegistryFactory(bundleRuntime, pipelineMap);
        // This single ExecutorProviders.DEFAULT instance is passed to many factories below, also
        // under the alias fetchExecutor and through raw Provider casts, so all of them share one
        // executor binding.
        ExecutorProvider executor = ExecutorProviders.DEFAULT;
        Provider listenersFactory = new PairSwitchFactory(executor, this.pipelineRegistry, 10);
        pipelineListeners = !(listenersFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(listenersFactory) : listenersFactory;
        Provider<com.google.android.gms.internal.ads.s1_2> adState = components.adStateProvider;
        // session is a plain factory over adParams and the component ad state; it feeds
        // sessionMonitor, adLoader, adData and configSignal.
        session = new SessionFactory(adParams, adState);
        Provider<Tracker> tracker = components.trackerProvider;
        Provider monitorFactory = new IndexedPairFactory(tracker, session, 14);
        sessionMonitor = !(monitorFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(monitorFactory) : monitorFactory;
        int setMarker = SetProviderFactory.marker;
        // One single provider and no set providers, matching the two-list layout of
        // SetProviderFactory.
        ArrayList list = new ArrayList<>(1);
        List list1 = Collections.emptyList();
        list.add(MonitorListeners.INSTANCE);
        monitorListeners = new SetProviderFactory<>(list, list1);
        Provider<common.TimeSource> timeSource = components.timeSourceProvider;
        // monitorHub joins sessionMonitor, monitorListeners and the component time source.
        Provider hubFactory = new TripleFactory(sessionMonitor, monitorListeners, timeSource, 1);
        this.monitorHub = !(hubFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(hubFactory) : hubFactory;
        // Same shape as monitorListeners: one single entry, TaskHooks.INSTANCE, and an empty list
        // of set providers.
        ArrayList list2 = new ArrayList<>(1);
        List list3 = Collections.emptyList();
        list2.add(TaskHooks.INSTANCE);
        taskHooks = new SetProviderFactory<>(list2, list3);
        Provider labelFactory = new IndexedFactory(labelProvider, 17);
        this.taskLabel = !(labelFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(labelFactory) : labelFactory;
        Provider observerFactory = new KeyedPairFactory(taskHooks, this.taskLabel, 13);
        taskObserver = !(observerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(observerFactory) : observerFactory;
        // monitorListener joins the hub, the shared executor and the task observer; it becomes one
        // of the two single entries of eventListeners.
        Provider listenerFactory = new TripleFactory(this.monitorHub, executor, taskObserver, 0);
        this.monitorListener = !(listenerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(listenerFactory) : listenerFactory;
        Provider<EventStore> eventStore = components.eventStoreProvider;
        Provider<com.google.android.gms.internal.ads.k2_2> adSettings = components.adSettingsProvider;
        // adConfig pairs the component event store with ad settings; configListeners then binds
        // it, the logArgs module and the executor into a listener set.
        Provider configFactory = new IndexedPairFactory(eventStore, adSettings, 15);
        this.adConfig = !(configFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(configFactory) : configFactory;
        // The factory is cast to a set-of-listeners provider so it can sit in the set-provider
        // list of eventListeners.
        this.configListeners = (Provider<Set<ListenerEntry<EventListener>>>) (Provider) new ModuleBoundFactory(logArgs, this.adConfig, executor, 8);
        // Timing strand: the wrapped tracker feeds TimingReporterFactory, which with the executor
        // yields timingListener.
        Provider timingSource = TimingTrackerProvider.INSTANCE;
        timingTracker = !(timingSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(timingSource) : timingSource;
        this.timingReporter = new TimingReporterFactory(timingTracker);
        Provider timingFactory = new SelectingPairFactory(this.timingReporter, executor, 11);
        timingListener = !(timingFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(timingFactory) : timingFactory;
        // Single listener providers go in the first list, listener-set providers in the second.
        ArrayList list4 = new ArrayList<>(2);
        ArrayList list5 = new ArrayList<>(2);
        // The interleaved adds still leave list4 as monitorListener then timingListener, and list5
        // as pipelineListeners then configListeners.
        list5.add(pipelineListeners);
        list4.add(this.monitorListener);
        list5.add(this.configListeners);
        list4.add(timingListener);
        this.eventListeners = new SetProviderFactory<>(list4, list5);
        // listenerSet wraps the merged listeners; the dispatcher below also takes the shared
        // executor and the component scheduled executor.
        this.listenerSet = new ListenerSetFactory(this.eventListeners);
        Provider<ScheduledExecutorService> scheduledExecutor = components.scheduledExecutorProvider;
        Provider dispatcherFactory = new TripleFactory(executor, scheduledExecutor, this.listenerSet, 17);
        // eventDispatcher is read by pendingString, requestBuilder and loadResult, so it must
        // precede all three.
        eventDispatcher = !(dispatcherFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(dispatcherFactory) : dispatcherFactory;
        Provider<Context> directoryContext = components.contextProvider;
        // Cache strand: the directory comes straight from the component context and later joins
        // adCache inside cachedLoader.
        cacheDirectory = new DirectoryFactory(directoryContext);
        Provider<Context> cacheContext = this.components.contextProvider;
        Provider<Executor> serialExecutor = this.components.executorProvider;
        SourceProvider sourceProvider = SourceProviders.DEFAULT;
        Provider<Preloader> preloader = this.components.preloaderProvider;
        Provider<util.RequestManager> requestManager = this.components.requestManagerProvider;
        Provider<ArrayDeque<QueuedRequest>> requestQueue = this.components.requestQueueProvider;
        SinkProvider sinkProvider = SinkProviders.DEFAULT;
        // Seven inputs, two of them the default source and sink singletons; the rest come from the
        // component.
        adCache = (Provider<com.google.android.gms.internal.ads.s3_2>) (Provider) new SeptupleFactory(cacheContext, serialExecutor, sourceProvider, preloader, requestManager, requestQueue, sinkProvider, 1);
        Provider<ScheduledExecutorService> loaderExecutor = this.components.scheduledExecutorProvider;
        // cachedLoader takes the scheduled executor, the shared executor, the directory and
        // adCache; loadTask wraps it with the executor and is read only by loadResult.
        cachedLoader = new CachedLoaderFactory(loaderExecutor, (Provider) executor, cacheDirectory, adCache);
        loadTask = new loading.LoadTaskFactory((Provider) executor, cachedLoader);
        // appContext derives from browserInfo and this.contextProvider; appInfo reads it, and
        // packageInfo combines both, all three feeding signals and requestBuilder.
        AppContextFactory appContextFactory = new AppContextFactory(browserInfo, this.contextProvider);
        appContext = (Object) appContextFactory instanceof DoubleCheckProvider ? (Provider<Context>) (Provider) appContextFactory : new DoubleCheckProvider<>(appContextFactory);
        appInfo = new AppInfoFactory(appContext);
        Provider packageInfoFactory = new PairSwitchFactory(appContext, appInfo, 14);
        packageInfo = !(packageInfoFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(packageInfoFactory) : packageInfoFactory;
        // pendingString pairs eventDispatcher with appContext and is passed on to requestBuilder.
        Provider pendingFactory = new KeyedPairFactory(eventDispatcher, appContext, 12);
        pendingString = !(pendingFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(pendingFactory) : pendingFactory;
        Provider<com.google.android.gms.internal.ads.s1_2> setupAdState = this.components.adStateProvider;
        // setupInfo takes the same adParams and ad state inputs as session but through its own
        // factory, so the two are separate bindings.
        setupInfo = new SetupInfoFactory(adParams, setupAdState);
        // clientOptions, built from browserInfo, is read by adLoader and by many signal sources
        // below.
        clientOptions = new ClientOptionsFactory(browserInfo);
        Provider<common.TimeSource> loaderTime = this.components.timeSourceProvider;
        // Client chain: adLoader from time, session and options feeds clientPayload, which with
        // browserInfo yields clientValue.
        Provider loaderFactory = new loading.LoadingTripleFactory(loaderTime, session, clientOptions, 12);
        adLoader = !(loaderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(loaderFactory) : loaderFactory;
        Provider<common.TimeSource> payloadTime = this.components.timeSourceProvider;
        PairSwitchFactory payloadFactory = new PairSwitchFactory(payloadTime, adLoader, 2);
        clientPayload = (Object) payloadFactory instanceof DoubleCheckProvider ? (Provider<ClientPayload>) (Provider) payloadFactory : new DoubleCheckProvider<>(payloadFactory);
        clientValue = new ClientValueFactory(browserInfo, clientPayload);
        IndexedPairFactory dataFactory = new IndexedPairFactory(this.contextProvider, session, 24);
        adData = (Object) dataFactory instanceof DoubleCheckProvider ? (Provider<com.google.android.gms.internal.ads.d5_2>) (Provider) dataFactory : new DoubleCheckProvider<>(dataFactory);
        Provider<String> idValue = this.components.idProvider;
        // clientSignal needs clientValue, the component id, clientPayload, adData and
        // clientOptions, so all five are assigned above it.
        clientSignal = (Provider<ClientSignalSource>) (Provider) new QuintupleFactory(clientValue, idValue, clientPayload, adData, clientOptions, 11);
        Provider<Toggle<com.google.android.gms.internal.ads.k4_2>> toggle = this.components.toggleProvider;
        Provider<com.google.android.gms.internal.ads.s1_2> featureAdState = this.components.adStateProvider;
        QuadrupleFactory featureFactory;
        featureFactory = new QuadrupleFactory(toggle, clientOptions, this.contextProvider, featureAdState, 21);
        featureSignal = (Provider<FeatureSignalSource>) (Provider) featureFactory;
        Provider<common.TimeSource> optionsTime = this.components.timeSourceProvider;
        optionsSignal = (Provider<OptionsSignalSource>) (Provider) new IndexedPairFactory(optionsTime, clientOptions, 20);
        Provider keySetFactory = new loading.LoadModuleValueFactory(connReq, 2);
        keySet = !(keySetFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(keySetFactory) : keySetFactory;
        // keySetSignal and stringSetSignal both read the same wrapped keySet.
        keySetSignal = (Provider<KeySetSignalSource>) (Provider) new TripleFactory(executor, this.contextProvider, keySet, 10);
        Provider<Policy> policy = this.components.policyProvider;
        Provider<Registry> registry = this.components.registryProvider;
        Provider<Reporter> reporter = this.components.reporterProvider;
        // Locals here and below alias fields, some under a new name such as keySetSource for
        // keySetSignal and some shadowing a field, such as paramsSignal; they hold the same
        // references and are what list6 receives later.
        Provider<KeySetSignalSource> keySetSource = keySetSignal;
        Provider<OptionsSignalSource> optionsSource = optionsSignal;
        policySignal = (Provider<PolicySignalSource>) (Provider) new QuadrupleFactory(executor, policy, registry, reporter, 22);
        appContextSignal = (Provider<AppContextSignalSource>) (Provider) new IndexedPairFactory(appContext, executor, 22);
        stringSetSignal = new IndexedFactory(keySet, 21);
        extras = new ExtrasFactory(browserInfo);
        extrasSignal = (Provider<ExtrasSignalSource>) (Provider) new KeyedPairFactory(executor, extras, 17);
        contextSignal = (Provider<ContextSignalSource>) (Provider) new KeyedPairFactory(this.contextProvider, executor, 15);
        this.packageSignal = (Provider<PackageSignalSource>) (Provider) new SelectingPairFactory(appInfo, packageInfo, 16);
        // InstanceProvider wraps the caller-given signalParams so it can be passed like any other
        // binding; memoryInfo is wrapped the same way further down.
        this.signalParams = InstanceProvider.create(signalParams);
        this.paramsSignal = (Provider<ParamsSignalSource>) (Provider) new IndexedFactory(this.signalParams, 27);
        Provider<ConfigStore> signalConfigStore = this.components.configStoreProvider;
        Provider<ParamsSignalSource> paramsSignal = this.paramsSignal;
        this.configSignal = (Provider<ConfigSignalSource>) (Provider) new QuadrupleFactory(executor, clientOptions, signalConfigStore, session, 23);
        Provider stringSetSource = stringSetSignal;
        this.environmentSignal = (Provider<EnvironmentSignalSource>) (Provider) new IndexedPairFactory(executor, this.contextProvider, 21);
        Provider<Inspector> inspector = this.components.inspectorProvider;
        Provider<EnvironmentSignalSource> environmentSignal = this.environmentSignal;
        Provider<ConfigSignalSource> configSignal = this.configSignal;
        Provider inspectionFactory = new TripleFactory(inspector, this.contextProvider, executor, 2);
        // inspectionResult joins the component inspector, the context and the executor;
        // futureSignal reads it with the executor.
        this.inspectionResult = !(inspectionFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(inspectionFactory) : inspectionFactory;
        this.futureSignal = (Provider<FutureSignalSource>) (Provider) new PairSwitchFactory(this.inspectionResult, executor, 16);
        Provider<ConfigStore> contextConfigStore = this.components.configStoreProvider;
        Provider<FutureSignalSource> futureSignal = this.futureSignal;
        this.contextConfigSignal = (Provider<ContextConfigSignalSource>) (Provider) new TripleFactory(executor, this.contextProvider, contextConfigStore, 12);
        this.runtimeSignal = (Provider<RuntimeSignalSource>) (Provider) new SelectingPairFactory(executor, this.contextProvider, 18);
        this.backgroundSignal = (Provider<BackgroundSignalSource>) (Provider) new IndexedFactory(executor, 26);
        Provider<com.google.android.gms.internal.ads.n1_2> adService = this.components.adServiceProvider;
        Provider<ContextConfigSignalSource> contextConfigSignal = this.contextConfigSignal;
        Provider<BackgroundSignalSource> backgroundSignal = this.backgroundSignal;
        Provider<RuntimeSignalSource> runtimeSignal = this.runtimeSignal;
        this.serviceSignal = (Provider<ServiceSignalSource>) (Provider) new TripleFactory(adService, executor, this.contextProvider, 11);
        this.taskSignal = (Provider<TaskSignalSource>) (Provider) new IndexedFactory(executor, 25);
        Provider<com.google.android.gms.internal.ads.b5_2> adComponent = this.components.adComponentProvider;
        Provider<TaskSignalSource> taskSignal = this.taskSignal;
        this.componentSignal = (Provider<ComponentSignalSource>) (Provider) new KeyedPairFactory(executor, adComponent, 16);
        Provider<com.google.android.gms.internal.ads.s1_2> statusAdState = this.components.adStateProvider;
        Provider<ComponentSignalSource> componentSignal = this.componentSignal;
        this.statusSignal = (Provider<StatusSignalSource>) (Provider) new SelectingPairFactory(executor, statusAdState, 13);
        loading.LoadModuleValueFactory moduleLabelFactory = new loading.LoadModuleValueFactory(connReq, 1);
        // moduleLabel is shared by requestSignal, fetchSignal and scheduledSignal.
        this.moduleLabel = (Object) moduleLabelFactory instanceof DoubleCheckProvider ? (Provider<String>) (Provider) moduleLabelFactory : new DoubleCheckProvider<>(moduleLabelFactory);
        Provider<Policy> statePolicy = this.components.policyProvider;
        Provider<StatusSignalSource> statusSignal = this.statusSignal;
        IndexedFactory policyStateFactory = new IndexedFactory(statePolicy, 18);
        // policyState is built from the component policy and passed to requestSignal next to the
        // raw policy.
        this.policyState = (Object) policyStateFactory instanceof DoubleCheckProvider ? (Provider<com.google.android.gms.internal.ads.a4_2>) (Provider) policyStateFactory : new DoubleCheckProvider<>(policyStateFactory);
        Provider<ScheduledExecutorService> requestExecutor = this.components.scheduledExecutorProvider;
        Provider<Metrics> metrics = this.components.metricsProvider;
        Provider<Policy> requestPolicy = this.components.policyProvider;
        Provider<ServiceSignalSource> serviceSignal = this.serviceSignal;
        Provider<PackageSignalSource> packageSignal = this.packageSignal;
        // requestSignal takes eight inputs, mixing the shared executor with the component
        // scheduled executor, metrics and policy.
        this.requestSignal = (Provider<RequestSignalSource>) (Provider) new OctupleFactory(executor, requestExecutor, this.moduleLabel, metrics, appContext, clientOptions, this.policyState, requestPolicy, 1);
        this.systemSignal = (Provider<SystemSignalSource>) (Provider) new IndexedPairFactory(executor, this.contextProvider, 23);
        this.memoryInfo = InstanceProvider.create(memoryInfo);
        this.memorySignal = (Provider<MemorySignalSource>) (Provider) new IndexedFactory(this.memoryInfo, 23);
        Provider secondarySource = SecondaryStringProvider.INSTANCE;
        secondaryLabel = !(secondarySource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(secondarySource) : secondarySource;
        Provider<MemorySignalSource> memorySignal = this.memorySignal;
        Provider<SystemSignalSource> systemSignal = this.systemSignal;
        this.labelSignal = (Provider<LabelSignalSource>) (Provider) new SelectingPairFactory(labelProvider, secondaryLabel, 17);
        Provider<Fetcher> fetcher = this.components.fetcherProvider;
        ExecutorProvider fetchExecutor;
        // fetchExecutor is assigned inline here and reused as the first input of scheduledSignal;
        // it is the same object as executor.
        this.fetchSignal = (Provider<FetchSignalSource>) (Provider) new QuadrupleFactory(fetchExecutor = executor, fetcher, clientOptions, this.moduleLabel, 24);
        Provider<WorkQueue> workQueue = this.components.workQueueProvider;
        Provider<FetchSignalSource> fetchSignal = this.fetchSignal;
        this.queueSignal = (Provider<QueueSignalSource>) (Provider) new SelectingPairFactory(executor, workQueue, 15);
        Provider<ScheduledExecutorService> scheduleExecutor = this.components.scheduledExecutorProvider;
        Provider<QueueSignalSource> queueSignal = this.queueSignal;
        Provider<com.google.android.gms.internal.ads.k2_2> scheduleAdSettings = this.components.adSettingsProvider;
        Provider<LabelSignalSource> labelSignal = this.labelSignal;
        // scheduledSignal takes six inputs: both executors, moduleLabel, appContext, clientOptions
        // and the component ad settings.
        scheduledSignal = (Provider<ScheduledSignalSource>) (Provider) new SextupleFactory(fetchExecutor, scheduleExecutor, this.moduleLabel, appContext, clientOptions, scheduleAdSettings, 4);
        optionsStateSignal = (Provider<OptionsStateSignalSource>) (Provider) new PairSwitchFactory(executor, clientOptions, 18);
        appSignal = (Provider<AppSignalSource>) (Provider) new IndexedFactory(this.contextProvider, 22);
        // 32 single providers and an empty set-provider list; two entries, the toggle and the
        // extra signal source, come straight from the component rather than from fields.
        List list6 = new ArrayList<>(32);
        List list7 = Collections.emptyList();
        list6.add(clientSignal);
        list6.add(featureSignal);
        list6.add(optionsSource);
        list6.add(keySetSource);
        list6.add(policySignal);
        list6.add(appContextSignal);
        list6.add(stringSetSource);
        list6.add(extrasSignal);
        list6.add(contextSignal);
        list6.add(packageSignal);
        list6.add(paramsSignal);
        list6.add(configSignal);
        list6.add(environmentSignal);
        list6.add(futureSignal);
        list6.add(contextConfigSignal);
        list6.add(this.components.toggleProvider);
        list6.add(runtimeSignal);
        list6.add(this.components.extraSignalSourceProvider);
        list6.add(backgroundSignal);
        list6.add(serviceSignal);
        list6.add(taskSignal);
        list6.add(componentSignal);
        list6.add(statusSignal);
        list6.add(this.requestSignal);
        list6.add(systemSignal);
        list6.add(memorySignal);
        list6.add(labelSignal);
        list6.add(fetchSignal);
        list6.add(queueSignal);
        list6.add(scheduledSignal);
        list6.add(optionsStateSignal);
        list6.add(appSignal);
        signalSources = new SetProviderFactory<>(list6, list7);
        // signalCollector reads the shared executor and the full signal set.
        signalCollector = new SignalCollectorFactory<>((Provider) executor, signalSources);
        Provider<ConfigStore> requestConfigStore = this.components.configStoreProvider;
        RequestDefaultProvider requestDefaults = RequestDefaults.INSTANCE;
        // requestBuilder takes ten inputs spanning the dispatcher, app and package info, context
        // name, setup info, label and collected signals.
        requestBuilder = new RequestBuilderFactory(eventDispatcher, requestConfigStore, appInfo, this.contextNameProvider, requestDefaults, packageInfo, pendingString, setupInfo, labelProvider, signalCollector);
        // loadResult is assigned last because it needs eventDispatcher, loadTask and
        // requestBuilder, the ends of all three strands.
        Provider resultFactory = new loading.LoadingTripleFactory(eventDispatcher, loadTask, requestBuilder, 0);
        loadResult = !(resultFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(resultFactory) : resultFactory;
    }

    /**
     * The constructor calls get() on no provider, so values are first requested from outside, for
     * instance here through loadResult.
     */
    public final ResultFuture<loading.LoadResult> getInitialized() {
        return loadResult.get();
    }
}
