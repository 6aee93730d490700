/*
 * Builds and wires the object graph for one ad component. The constructor turns a clock, a view
 * host, a binding module and the two parent components into a long chain of providers, each built
 * from providers made earlier in the same constructor or taken from the parents. Most chains
 * follow one shape: single contributors are gathered with the parents' contributor sets into a
 * ListProvider2, which feeds a factory that yields an emitter. The registry is bound only at the
 * end, to close a cycle. The four overridden accessors only call get() on finished providers, so
 * they assume construction has completed.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import events.ContributorItem;
import factories.CombinedProvider;
import factories.ParserHolder;
import factories.StaticFactory;
import module.MapFactoryBuilder;

/**
 * Every field is final and assigned once in the constructor, so the wiring is fixed after
 * construction; the only later binding is the delegate given to registryProvider in the
 * constructor's last statement.
 */
public final class AdsComponent3 extends BaseComponent {
    /**
     * Parent that supplies shared providers such as executorProvider, usageTrackerProvider and
     * adStatsProvider; it is read only during construction.
     */
    public final AppComponent moduleConfig;
    /**
     * Second parent; besides feeding the constructor, it is read again by both snapshot methods
     * for adEventEmitterProvider.
     */
    public final CoreComponent coreComponent;

    /**
     * One instance shared by SignalContributorFactory and both ProviderPair factories, so those
     * three receive the same builder.
     */
    public final MapFactoryBuilder singletonCache = new MapFactoryBuilder(5);

    /**
     * Built from the clock and passed to many factories below; it is assigned directly and never
     * wrapped in DoubleCheckProvider.
     */
    public final Provider<AdRequestConfig> configProvider;

    /**
     * Raw Provider; it feeds adRequestProvider and eventHandlerProvider, each time together with
     * singletonCache.
     */
    public final Provider httpClientProvider;
    public final Provider<Contributor<AdSignal>> adRequestProvider;
    public final Provider<Set<Contributor<AdSignal>>> interceptorSet;
    public final Provider<AdConfig> adLoaderProvider;

    public final Provider<com.google.android.gms.internal.ads.t2_2> adSignalProvider;
    public final Provider<Contributor<SignalItem>> signalCacheProvider;

    public final Provider<LayoutConfig> adSettingsProvider;

    public final Provider<LayoutHolder> adConfigProvider;
    public final Provider<ViewConfig> adFetcherProvider;
    public final Provider<View> viewProvider;
    public final Provider<com.google.android.gms.internal.ads.m2_2> bidderProvider;

    public final Provider<Contributor<SignalItem>> bannerProvider;
    public final Provider<Set<Contributor<SignalItem>>> bannerSetProvider;
    /**
     * Emitter for SignalItem contributors; besides the snapshots, timerProvider is built from it.
     */
    public final Provider<SignalItemEmitter> eventProvider;
    public final Provider<SessionSource> sessionProvider;
    public final Provider<StorageSource> storageProvider;
    public final Provider<Contributor<UploadEvent>> uploadProvider;

    public final Provider<Contributor<UploadEvent>> auxUploadProvider;

    public final Provider<Contributor<UploadEvent>> batchUploadProvider;

    public final Provider<Set<Contributor<UploadEvent>>> uploadSetProvider;
    public final Provider<UploadEventEmitter> inputProvider;

    public final Provider<Contributor<OutputEvent>> outputProvider;

    public final Provider<Contributor<OutputEvent>> outputMirrorProvider;

    public final Provider<Contributor<com.google.android.gms.internal.ads.r2_2>> renderProvider;

    public final Provider<com.google.android.gms.internal.ads.e4_2> telemetryProvider;

    public final Provider<Contributor<com.google.android.gms.internal.ads.r2_2>> renderDelegate;

    public final Provider<Set<Contributor<com.google.android.gms.internal.ads.r2_2>>> renderSetProvider;

    public final Provider<RenderEmitter> layoutProvider;

    public final Provider<Contributor<OutputEvent>> outputCacheProvider;

    public final Provider<Contributor<OutputEvent>> outputBackupProvider;

    public final Provider<Set<Contributor<OutputEvent>>> outputSetProvider;
    public final Provider<AdResult> policyProvider;

    public final Provider<SourceListener> sourceProvider;

    public final Provider<Contributor<SourceListener>> sourceCacheProvider;

    public final Provider<Set<Contributor<SourceListener>>> sourceSetProvider;
    public final Provider<SourceListenerEmitter> filterProvider;

    public final Provider<Contributor<TrackerEvent>> trackerProvider;

    public final Provider<Set<Contributor<TrackerEvent>>> trackerSetProvider;

    public final Provider<TrackerEventEmitter> reporterProvider;

    public final Provider<Contributor<DispatchEvent>> eventHandlerProvider;

    public final Provider<Contributor<DispatchEvent>> eventStreamProvider;

    public final Provider<Set<Contributor<DispatchEvent>>> eventSetProvider;
    public final Provider<EventDispatcher> dispatcherProvider;

    /**
     * Built from eventProvider rather than from a contributor set, and consumed only by
     * pingProvider.
     */
    public final Provider<TimerEmitter> timerProvider;
    public final Provider<Contributor<ContributorItem>> pingProvider;
    public final Provider<Contributor<ContributorItem>> pongProvider;
    public final Provider<Set<Contributor<ContributorItem>>> pingSetProvider;
    public final Provider<PingEmitter> gateProvider;

    /**
     * Built from the view host and shared by the logger, the parser, the manager, the
     * registry-backed providers and GateAllHolder.
     */
    public final Provider<AdContext> contextProvider;
    public final Provider<AdLogger> loggerProvider;
    public final Provider<Contributor<com.google.android.gms.ads.c_2.a_2>> listenerProvider;
    public final Provider<Set<Contributor<com.google.android.gms.ads.c_2.a_2>>> listenerSetProvider;

    public final Provider<com.google.android.gms.internal.ads.w2_2> validatorProvider;

    public final Provider<Contributor<HandlerEvent>> handlerProvider;

    public final Provider<Set<Contributor<HandlerEvent>>> handlerSetProvider;
    public final Provider<HandlerEventEmitter> routerProvider;

    public final Provider<Contributor<SchedulerEvent>> schedulerProvider;
    public final Provider<Contributor<SchedulerEvent>> fallbackSchedulerProvider;

    public final Provider<Set<Contributor<SchedulerEvent>>> schedulerSetProvider;
    public final Provider<SchedulerEventEmitter> queueProvider;

    public final Provider<Contributor<WorkerEvent>> workerProvider;
    public final Provider<Set<Contributor<WorkerEvent>>> workerSetProvider;

    public final Provider<WorkerEventEmitter> statusProvider;

    /**
     * Built from the clock; used by stateProvider and by the tunnel, pipe and channel factories.
     */
    public final Provider<String> sessionToken;
    public final Provider<AdState> stateProvider;
    public final Provider<Set<Contributor<ObserverEvent>>> observerSetProvider;
    public final Provider<ObserverEventEmitter> observerProvider;

    public final Provider<AdNetwork> networkProvider;

    public final Provider<AdMapper> mapperProvider;
    public final Provider<AdReducer> reducerProvider;
    public final Provider<AdEncoder> encoderProvider;

    public final Provider<com.google.android.gms.internal.ads.d3_2> decoderProvider;

    public final Provider<AdClient> clientProvider;

    public final Provider<AdResolver> resolverProvider;
    public final Provider<AdAdapter> adapterProvider;
    public final Provider<AdBridge> bridgeProvider;
    public final Provider<AdParser> parserProvider;
    public final Provider<AdFormatter> formatterProvider;
    public final Provider<ManagerState> managerProvider;
    /**
     * Declared as a DelegateFactory so it can be handed to other factories before its real target
     * exists; its delegate is set in the constructor's last statement.
     */
    public final Provider<RegistryHolder> registryProvider;
    public final Provider<AdTunnel> tunnelProvider;
    public final Provider<AdPipe> pipeProvider;
    public final Provider<AdChannel> channelProvider;
    public final Provider<AdRelay> relayProvider;
    public final Provider<AdBuffer> bufferProvider;

    /**
     * Holds the same TimingSource object that the constructor passes directly to GateAllHolder.
     */
    public final Provider<AdTiming> timingProvider;

    /**
     * The order of the blocks follows the dependency graph: each field must be assigned before a
     * later factory reads it, so moving a block above the fields it reads breaks the wiring.
     * clock, hub and binding are not kept as fields.
     */
    public AdsComponent3(final AppComponent moduleConfig, final CoreComponent coreComponent, final Clock clock, final ViewHost hub, final BindingModule binding) {
        this.moduleConfig = moduleConfig;
        this.coreComponent = coreComponent;
        // The clock reaches the graph through this holder, LayoutState, PacingState and
        // TokenHolder.
        this.configProvider = new ConfigHolder(clock);

        // The trailing int is an argument to CombinedProvider, which is reused below with other
        // values; each call builds a separate instance.
        CombinedProvider httpClientFactory = new CombinedProvider(coreComponent.applicationContextProvider, this.configProvider, moduleConfig.sdkEnvironmentProvider, 18);
        // The instanceof test keeps a provider that already is a DoubleCheckProvider from being
        // wrapped a second time, and the same guard recurs for every wrapped provider below; the
        // (Object) cast lets the test compile whatever the declared type.
        this.httpClientProvider = (Object) httpClientFactory instanceof DoubleCheckProvider ? httpClientFactory : new DoubleCheckProvider<>(httpClientFactory);
        // Draws on singletonCache and the HTTP client provider; the result is the only local
        // contributor in interceptorSet.
        Provider adRequestFactory = new SignalContributorFactory(singletonCache, this.httpClientProvider);
        this.adRequestProvider = !(adRequestFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adRequestFactory) : adRequestFactory;

        // Set factories take the single providers first, then the providers of whole sets.
        ArrayList adRequestProviders = new ArrayList<>(1);
        // The set list takes two set providers from coreComponent, so interceptorSet merges one
        // local contributor with two parent sets.
        ArrayList adRequestSetProviders = new ArrayList<>(2);
        adRequestSetProviders.add(coreComponent.adSignalContributors);
        adRequestSetProviders.add(coreComponent.extraAdSignalContributors);
        adRequestProviders.add(this.adRequestProvider);
        this.interceptorSet = new ListProvider2<>(adRequestProviders, adRequestSetProviders);
        // ProviderFactory turns the merged set into the AdConfig that getAdConfig returns and that
        // networkProvider also consumes.
        Provider adLoaderFactory = new ProviderFactory(this.interceptorSet, 19);
        this.adLoaderProvider = !(adLoaderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adLoaderFactory) : adLoaderFactory;

        // PoolHolder.provider is a static factory, so adSignalProvider wraps a statically held
        // instance; it becomes a common input of many contributors below, mostly paired with the
        // executor provider.
        StaticFactory adSignalFactory = PoolHolder.provider;
        this.adSignalProvider = (Object) adSignalFactory instanceof DoubleCheckProvider ? (Provider<com.google.android.gms.internal.ads.t2_2>) (Provider) adSignalFactory : new DoubleCheckProvider<>(adSignalFactory);
        // MapProvider is used here with 4 and for pongProvider with 5; the two are separate
        // instances over the same two inputs.
        Provider signalCacheFactory = new MapProvider(this.adSignalProvider, moduleConfig.executorProvider, 4);
        this.signalCacheProvider = !(signalCacheFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(signalCacheFactory) : signalCacheFactory;

        // LayoutState and PacingState are both built from the clock and left unwrapped;
        // adConfigProvider is read by adFetcherFactory and stateProvider.
        this.adSettingsProvider = new LayoutState(clock);
        this.adConfigProvider = new PacingState(clock);
        // ProviderHolderC is also used for the status and buffer providers, each time with its own
        // inputs and int.
        Provider adFetcherFactory = new ProviderHolderC(moduleConfig.usageTrackerProvider, moduleConfig.requestTrackerProvider, this.configProvider, this.adConfigProvider, 28);
        this.adFetcherProvider = !(adFetcherFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adFetcherFactory) : adFetcherFactory;

        // The double cast, first to raw Provider, assigns the state to Provider<View> without a
        // generic check; viewProvider is consumed only by the bidder factory.
        this.viewProvider = (Provider<View>) (Provider) new BannerState(hub);
        // One Tickers.DEFAULT instance is shared by every factory below that takes a ticker,
        // including ManagerHolder.
        Ticker ticker = Tickers.DEFAULT;
        // The bidder takes twelve inputs from both parents and this component; bidderProvider then
        // feeds bannerProvider, batchUploadProvider, outputBackupProvider, eventStreamProvider and
        // fallbackSchedulerProvider.
        Provider bidderFactory = new ClientAdapter(coreComponent.contextProvider, ticker, moduleConfig.executorProvider, moduleConfig.scheduledExecutorProvider, this.adSettingsProvider,
                this.configProvider, coreComponent.responseCacheProvider, this.adFetcherProvider, this.viewProvider,
                moduleConfig.threadPoolProvider, coreComponent.metricsConfigProvider, moduleConfig.errorReporterProvider, 0);
        this.bidderProvider = !(bidderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(bidderFactory) : bidderFactory;

        // Left unwrapped, unlike signalCacheProvider, which sits beside it in the same list.
        this.bannerProvider = (Provider<Contributor<SignalItem>>) (Provider) new FilteredProvider(this.bidderProvider, ticker, 2);
        ArrayList bannerProviders = new ArrayList<>(3);
        ArrayList bannerSetProviders = new ArrayList<>(2);
        bannerProviders.add(coreComponent.signalItemContributor);
        bannerSetProviders.add(coreComponent.signalItemContributors);
        bannerSetProviders.add(coreComponent.extraSignalItemContributors);
        bannerProviders.add(this.signalCacheProvider);
        bannerProviders.add(this.bannerProvider);
        // bannerSetProvider merges three single contributors, one from coreComponent and two
        // local, with two parent sets.
        this.bannerSetProvider = new ListProvider2<>(bannerProviders, bannerSetProviders);
        Provider eventFactory = new ProviderFactory(this.bannerSetProvider, 20);
        this.eventProvider = !(eventFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(eventFactory) : eventFactory;

        // ProviderGo builds the session source; sessionProvider and storageProvider are then
        // passed together to four CombinedProvider instances: upload, output, handler and worker.
        Provider sessionFactory = new ProviderGo(coreComponent.contextProvider, moduleConfig.deviceInfoProvider, moduleConfig.policyStoreProvider, this.adSettingsProvider,
                this.configProvider, moduleConfig.usageTrackerProvider, 1);
        this.sessionProvider = !(sessionFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(sessionFactory) : sessionFactory;

        StorageProviderFactory storageFactory = new StorageProviderFactory(coreComponent.contextProvider, moduleConfig.deviceInfoProvider, this.adSettingsProvider, this.configProvider,
                moduleConfig.usageTrackerProvider, moduleConfig.workSchedulerProvider, coreComponent.labelProvider, 2);
        this.storageProvider = (Object) storageFactory instanceof DoubleCheckProvider ? (Provider<StorageSource>) (Provider) storageFactory : new DoubleCheckProvider<>(storageFactory);

        // Same class and inputs as outputFactory, handlerFactory and workerFactory, differing only
        // in the int, so each yields its own provider.
        Provider uploadFactory = new CombinedProvider(this.sessionProvider, ticker, this.storageProvider, 15);
        this.uploadProvider = !(uploadFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(uploadFactory) : uploadFactory;
        Provider auxUploadFactory = new FilteredProvider(this.adSignalProvider, moduleConfig.executorProvider, 3);
        this.auxUploadProvider = !(auxUploadFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(auxUploadFactory) : auxUploadFactory;
        // MappedContributor appears four times in this constructor, over either the bidder or
        // adSignalProvider and each time with its own int; this one stays unwrapped.
        this.batchUploadProvider = (Provider<Contributor<UploadEvent>>) (Provider) new MappedContributor(this.bidderProvider, ticker, 1);
        ArrayList uploadProviders = new ArrayList<>(5);
        ArrayList uploadSetProviders = new ArrayList<>(2);
        uploadProviders.add(coreComponent.uploadEventContributor);
        uploadProviders.add(coreComponent.extraUploadEventContributor);
        uploadSetProviders.add(coreComponent.uploadEventContributors);
        uploadSetProviders.add(coreComponent.extraUploadEventContributors);
        uploadProviders.add(this.uploadProvider);
        uploadProviders.add(this.auxUploadProvider);
        uploadProviders.add(this.batchUploadProvider);
        // The upload set merges two core contributors and three local ones with two core sets;
        // ProviderFactory turns it into inputProvider.
        this.uploadSetProvider = new ListProvider2<>(uploadProviders, uploadSetProviders);
        Provider inputFactory = new ProviderFactory(this.uploadSetProvider, 17);
        this.inputProvider = !(inputFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(inputFactory) : inputFactory;

        Provider outputFactory = new CombinedProvider(this.sessionProvider, ticker, this.storageProvider, 16);
        this.outputProvider = !(outputFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(outputFactory) : outputFactory;
        Provider outputMirrorFactory = new MappedContributor(this.adSignalProvider, moduleConfig.executorProvider, 3);
        this.outputMirrorProvider = !(outputMirrorFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(outputMirrorFactory) : outputMirrorFactory;

        // Same inputs as outputMirrorFactory, but a different int, so this is a separate
        // MappedContributor.
        Provider renderFactory = new MappedContributor(this.adSignalProvider, moduleConfig.executorProvider, 4);
        this.renderProvider = !(renderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(renderFactory) : renderFactory;
        Provider telemetryFactory = TelemetryModule.PROVIDER;
        this.telemetryProvider = !(telemetryFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(telemetryFactory) : telemetryFactory;
        // The telemetry provider is reused here and again as an input of GateAllHolder.
        this.renderDelegate = (Provider<Contributor<com.google.android.gms.internal.ads.r2_2>>) (Provider) new FilteredProvider(this.telemetryProvider, ticker, 9);
        ArrayList renderProviders = new ArrayList<>(2);
        ArrayList renderSetProviders = new ArrayList<>(1);
        renderSetProviders.add(coreComponent.renderContributors);
        renderProviders.add(this.renderProvider);
        renderProviders.add(this.renderDelegate);
        // The render set has no core single contributors; it merges two local ones with one parent
        // set and then feeds layoutProvider.
        this.renderSetProvider = new ListProvider2<>(renderProviders, renderSetProviders);

        // Combines the render set with configProvider; layoutProvider is in turn wrapped by
        // outputCacheProvider, so render contributors flow into the output set.
        Provider layoutFactory = new ProviderHolderB(this.renderSetProvider, this.configProvider, 5);
        this.layoutProvider = !(layoutFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(layoutFactory) : layoutFactory;
        this.outputCacheProvider = (Provider<Contributor<OutputEvent>>) (Provider) new FilteredProvider(this.layoutProvider, ticker, 1);
        // ProviderHolderB is reused with the bidder here and with the source, scheduler and relay
        // inputs elsewhere, each with its own int.
        this.outputBackupProvider = (Provider<Contributor<OutputEvent>>) (Provider) new ProviderHolderB(this.bidderProvider, ticker, 3);

        ArrayList outputProviders = new ArrayList<>(6);
        ArrayList outputSetProviders = new ArrayList<>(2);
        outputProviders.add(coreComponent.outputEventContributor);
        outputProviders.add(coreComponent.extraOutputEventContributor);
        outputSetProviders.add(coreComponent.outputEventContributors);
        outputSetProviders.add(coreComponent.extraOutputEventContributors);
        outputProviders.add(this.outputProvider);
        outputProviders.add(this.outputMirrorProvider);
        outputProviders.add(this.outputCacheProvider);
        outputProviders.add(this.outputBackupProvider);
        // The output set holds two core single contributors, four local ones and two core sets;
        // policyProvider is built from it.
        this.outputSetProvider = new ListProvider2<>(outputProviders, outputSetProviders);
        Provider policyFactory = new ProviderFactory(this.outputSetProvider, 18);
        this.policyProvider = !(policyFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(policyFactory) : policyFactory;

        // The source listener pairs configuration with the parent's request tracker and is wrapped
        // before ProviderHolderB builds sourceCacheProvider from it.
        Provider sourceFactory = new FilteredProvider(this.configProvider, moduleConfig.requestTrackerProvider, 6);
        this.sourceProvider = !(sourceFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(sourceFactory) : sourceFactory;
        this.sourceCacheProvider = (Provider<Contributor<SourceListener>>) (Provider) new ProviderHolderB(this.sourceProvider, ticker, 2);
        ArrayList sourceProviders = new ArrayList<>(1);
        ArrayList sourceSetProviders = new ArrayList<>(1);
        sourceSetProviders.add(coreComponent.sourceListenerContributors);
        sourceProviders.add(this.sourceCacheProvider);
        this.sourceSetProvider = new ListProvider2<>(sourceProviders, sourceSetProviders);
        // Unlike most emitters, this one comes from ListProvider instead of ProviderFactory; the
        // reporter, resolver and formatter providers use ListProvider too.
        Provider filterFactory = new ListProvider(this.sourceSetProvider, 1);
        this.filterProvider = !(filterFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(filterFactory) : filterFactory;

        Provider trackerFactory = new FilteredProvider(this.adSignalProvider, moduleConfig.executorProvider, 5);
        this.trackerProvider = !(trackerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(trackerFactory) : trackerFactory;
        ArrayList trackerProviders = new ArrayList<>(1);
        ArrayList trackerSetProviders = new ArrayList<>(1);
        trackerSetProviders.add(coreComponent.trackerEventContributors);
        trackerProviders.add(this.trackerProvider);
        this.trackerSetProvider = new ListProvider2<>(trackerProviders, trackerSetProviders);
        // reporterProvider is read by both snapshot methods and by the decoder.
        Provider reporterFactory = new ListProvider(this.trackerSetProvider, 0);
        this.reporterProvider = !(reporterFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(reporterFactory) : reporterFactory;

        // Second use of ProviderPair over singletonCache, here with the HTTP client; pingProvider
        // uses the same class with the timer.
        Provider eventHandlerFactory = new ProviderPair(singletonCache, this.httpClientProvider, 1);
        this.eventHandlerProvider = !(eventHandlerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(eventHandlerFactory) : eventHandlerFactory;
        this.eventStreamProvider = (Provider<Contributor<DispatchEvent>>) (Provider) new MappedContributor(this.bidderProvider, ticker, 2);
        ArrayList eventProviders = new ArrayList<>(6);
        ArrayList eventSetProviders = new ArrayList<>(3);
        eventProviders.add(coreComponent.dispatchEventContributor);
        eventProviders.add(coreComponent.secondDispatchEventContributor);
        eventProviders.add(coreComponent.thirdDispatchEventContributor);
        eventSetProviders.add(coreComponent.dispatchEventContributors);
        eventSetProviders.add(coreComponent.secondDispatchEventContributors);
        eventSetProviders.add(coreComponent.thirdDispatchEventContributors);
        eventProviders.add(coreComponent.fourthDispatchEventContributor);
        eventProviders.add(this.eventHandlerProvider);
        eventProviders.add(this.eventStreamProvider);
        // The dispatch set merges four core single contributors and two local ones with three core
        // sets.
        this.eventSetProvider = new ListProvider2<>(eventProviders, eventSetProviders);
        ProviderFactory dispatcherFactory = new ProviderFactory(this.eventSetProvider, 21);
        // dispatcherProvider is read by both snapshot methods and by networkProvider.
        this.dispatcherProvider = (Object) dispatcherFactory instanceof DoubleCheckProvider ? (Provider<EventDispatcher>) (Provider) dispatcherFactory : new DoubleCheckProvider<>(dispatcherFactory);

        Provider timerFactory = new ProviderFactory(this.eventProvider, 15);
        this.timerProvider = !(timerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(timerFactory) : timerFactory;
        // Not wrapped in DoubleCheckProvider, unlike pongProvider beside it.
        this.pingProvider = new ProviderPair(singletonCache, this.timerProvider, 0);
        Provider pongFactory = new MapProvider(this.adSignalProvider, moduleConfig.executorProvider, 5);
        this.pongProvider = !(pongFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(pongFactory) : pongFactory;
        ArrayList pingProviders = new ArrayList<>(2);
        ArrayList pingSetProviders = new ArrayList<>(1);
        pingSetProviders.add(coreComponent.pingContributors);
        pingProviders.add(this.pingProvider);
        pingProviders.add(this.pongProvider);
        this.pingSetProvider = new ListProvider2<>(pingProviders, pingSetProviders);
        Provider gateFactory = new ProviderFactory(this.pingSetProvider, 24);
        this.gateProvider = !(gateFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(gateFactory) : gateFactory;

        // The context, logger and listener providers are all left unwrapped; the listener draws on
        // the binding module, the logger and the executor.
        this.contextProvider = new ContextSource(hub);
        this.loggerProvider = new LoggerHolder(this.contextProvider);
        this.listenerProvider = new AdBadgeSource(binding, this.loggerProvider, moduleConfig.executorProvider);
        ArrayList listenerProviders = new ArrayList<>(1);
        ArrayList listenerSetProviders = new ArrayList<>(1);
        listenerSetProviders.add(coreComponent.listenerContributors);
        listenerProviders.add(this.listenerProvider);
        this.listenerSetProvider = new ListProvider2<>(listenerProviders, listenerSetProviders);
        // The validator built from the listener set is read only by the two snapshot methods.
        Provider validatorFactory = new ValidatorFactory(this.listenerSetProvider);
        this.validatorProvider = !(validatorFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(validatorFactory) : validatorFactory;

        Provider handlerFactory = new CombinedProvider(this.sessionProvider, ticker, this.storageProvider, 14);
        this.handlerProvider = !(handlerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(handlerFactory) : handlerFactory;
        ArrayList handlerProviders = new ArrayList<>(1);
        // The handler set has no parent contributions, so an empty immutable list is passed as its
        // set providers.
        List handlerSetProviders = Collections.emptyList();
        handlerProviders.add(this.handlerProvider);
        this.handlerSetProvider = new ListProvider2<>(handlerProviders, handlerSetProviders);
        Provider routerFactory = new ProviderFactory(this.handlerSetProvider, 26);
        this.routerProvider = !(routerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(routerFactory) : routerFactory;

        Provider schedulerFactory = new ProviderHolderB(this.adSignalProvider, moduleConfig.executorProvider, 4);
        this.schedulerProvider = !(schedulerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(schedulerFactory) : schedulerFactory;
        // Unwrapped, unlike schedulerProvider; both go into the scheduler set alongside one parent
        // set.
        this.fallbackSchedulerProvider = (Provider<Contributor<SchedulerEvent>>) (Provider) new MapProvider(this.bidderProvider, ticker, 3);
        ArrayList schedulerProviders = new ArrayList<>(2);
        ArrayList schedulerSetProviders = new ArrayList<>(1);
        schedulerSetProviders.add(coreComponent.schedulerEventContributors);
        schedulerProviders.add(this.schedulerProvider);
        schedulerProviders.add(this.fallbackSchedulerProvider);
        this.schedulerSetProvider = new ListProvider2<>(schedulerProviders, schedulerSetProviders);
        // QueueFactory is left unwrapped and reaches the graph only through statusFactory.
        this.queueProvider = new QueueFactory(this.schedulerSetProvider);

        Provider workerFactory = new CombinedProvider(this.sessionProvider, ticker, this.storageProvider, 13);
        this.workerProvider = !(workerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(workerFactory) : workerFactory;
        ArrayList workerProviders = new ArrayList<>(1);
        // Like the handler set, the worker set has no parent contributions.
        List workerSetProviders = Collections.emptyList();
        workerProviders.add(this.workerProvider);
        this.workerSetProvider = new ListProvider2<>(workerProviders, workerSetProviders);
        // The status emitter combines the queue, the worker set, the ticker and the scheduled
        // executor.
        Provider statusFactory = new ProviderHolderC(this.queueProvider, this.workerSetProvider, ticker, moduleConfig.scheduledExecutorProvider, 5);
        this.statusProvider = !(statusFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(statusFactory) : statusFactory;

        this.sessionToken = new TokenHolder(clock);
        // Built from configuration, the session token, the parent's consent store and the pacing
        // state; it feeds networkProvider.
        this.stateProvider = new StateHolder(this.configProvider, this.sessionToken, coreComponent.consentStoreProvider, this.adConfigProvider);
        ArrayList observerProviders = new ArrayList<>(1);
        ArrayList observerSetProviders = new ArrayList<>(1);
        observerSetProviders.add(coreComponent.observerEventContributors);
        observerProviders.add(coreComponent.observerEventContributor);
        // The observer set holds only the parent's contributor and the parent's set; no local
        // contributor is added.
        this.observerSetProvider = new ListProvider2<>(observerProviders, observerSetProviders);
        this.observerProvider = new ObserverHolder(this.observerSetProvider);
        // ClientHolder gathers eight providers, among them adLoaderProvider and
        // dispatcherProvider; networkProvider is left unwrapped and passed to GateAllHolder.
        this.networkProvider = new ClientHolder(this.adSettingsProvider, this.configProvider,
                this.adLoaderProvider,
                this.dispatcherProvider,
                coreComponent.networkConfigProvider,
                this.stateProvider,
                this.adSignalProvider,
                this.observerProvider);

        // The three holders each take the binding module and are consumed only by the decoder
        // factory.
        this.mapperProvider = new MapperHolder(binding);
        this.reducerProvider = new ReducerHolder(binding);
        this.encoderProvider = new EncoderHolder(binding);

        // The decoder draws on the three binding holders, the policy, input and reporter emitters
        // and parent providers; ClientBridge then pairs it with the binding to form
        // clientProvider.
        Provider decoderFactory = new ParserHolder(
                this.mapperProvider,
                this.reducerProvider,
                this.encoderProvider,
                this.policyProvider,
                this.inputProvider,
                this.reporterProvider,
                coreComponent.applicationContextProvider,
                this.configProvider,
                moduleConfig.adStatsProvider,
                coreComponent.settingsProvider,
                2
        );
        this.decoderProvider = !(decoderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(decoderFactory) : decoderFactory;

        this.clientProvider = (Provider<AdClient>) (Provider) new ClientBridge(binding, this.decoderProvider);
        ListProvider resolverFactory = new ListProvider(this.configProvider, 8);
        this.resolverProvider = (Object) resolverFactory instanceof DoubleCheckProvider ? (Provider<AdResolver>) (Provider) resolverFactory : new DoubleCheckProvider<>(resolverFactory);
        // AdapterBridge is used twice, with 0 and with 1; the second instance is double-cast to
        // Provider<AdBridge>.
        this.adapterProvider = new AdapterBridge(binding, 0);
        this.bridgeProvider = (Provider<AdBridge>) (Provider) new AdapterBridge(binding, 1);
        this.parserProvider = new ParserHolderB(this.contextProvider);
        // formatterProvider is built from parserProvider, which itself stays unwrapped.
        ListProvider formatterFactory = new ListProvider(this.parserProvider, 7);
        this.formatterProvider = (Object) formatterFactory instanceof DoubleCheckProvider ? (Provider<AdFormatter>) (Provider) formatterFactory : new DoubleCheckProvider<>(formatterFactory);

        // ManagerHolder is left unwrapped; the ticker is cast to raw Provider to fit its parameter
        // list, and the manager is read by bufferFactory and GateAllHolder.
        this.managerProvider = new ManagerHolder(
                coreComponent.preferenceStoreProvider,
                coreComponent.settingsProvider,
                this.resolverProvider,
                this.contextProvider,
                this.adapterProvider,
                this.bridgeProvider,
                moduleConfig.executorProvider,
                (Provider) ticker,
                this.formatterProvider
        );

        // The registry is created first and bound last, because the providers below depend on it.
        this.registryProvider = new DelegateFactory<>();
        // Tunnel, pipe and channel are three CombinedProvider instances over the same token,
        // registry and context providers, differing only in their int.
        CombinedProvider tunnelFactory = new CombinedProvider(this.sessionToken, this.registryProvider, this.contextProvider, 23);
        this.tunnelProvider = (Object) tunnelFactory instanceof DoubleCheckProvider ? (Provider<AdTunnel>) (Provider) tunnelFactory : new DoubleCheckProvider<>(tunnelFactory);
        CombinedProvider pipeFactory = new CombinedProvider(this.sessionToken, this.registryProvider, this.contextProvider, 22);
        this.pipeProvider = (Object) pipeFactory instanceof DoubleCheckProvider ? (Provider<AdPipe>) (Provider) pipeFactory : new DoubleCheckProvider<>(pipeFactory);
        CombinedProvider channelFactory = new CombinedProvider(this.sessionToken, this.registryProvider, this.contextProvider, 24);
        this.channelProvider = (Object) channelFactory instanceof DoubleCheckProvider ? (Provider<AdChannel>) (Provider) channelFactory : new DoubleCheckProvider<>(channelFactory);
        ProviderHolderB relayFactory = new ProviderHolderB(this.registryProvider, this.contextProvider, 6);
        this.relayProvider = (Object) relayFactory instanceof DoubleCheckProvider ? (Provider<AdRelay>) (Provider) relayFactory : new DoubleCheckProvider<>(relayFactory);
        // The buffer mixes both parents' contexts with the manager and the registry.
        ProviderHolderC bufferFactory = new ProviderHolderC(coreComponent.contextProvider, this.contextProvider, this.managerProvider, this.registryProvider, 9);
        this.bufferProvider = (Object) bufferFactory instanceof DoubleCheckProvider ? (Provider<AdBuffer>) (Provider) bufferFactory : new DoubleCheckProvider<>(bufferFactory);

        TimingSource timingSource;
        // The local variable keeps the TimingSource with its concrete type, which is the form
        // GateAllHolder receives.
        this.timingProvider = timingSource = new TimingSource(hub, coreComponent.contextProvider, coreComponent.settingsProvider);

        // GateAllHolder takes nineteen inputs, including the five providers built over
        // registryProvider, so the registry and these providers form a cycle that the
        // DelegateFactory breaks.
        Provider gateAllFactory = new GateAllHolder(
                this.networkProvider, moduleConfig.executorProvider, this.contextProvider, this.clientProvider, this.managerProvider, this.resolverProvider, coreComponent.placementConfigProvider,
                this.tunnelProvider, this.pipeProvider, this.channelProvider, this.relayProvider, this.bufferProvider, timingSource, moduleConfig.threadPoolProvider,
                moduleConfig.adStatsProvider, coreComponent.contextProvider, this.formatterProvider, this.telemetryProvider, moduleConfig.adEngineProvider
        );
        // The wrapped GateAllHolder becomes the registry's target, so every later get() on
        // registryProvider, including the one in getRegistry, resolves through it.
        DelegateFactory.setDelegate(this.registryProvider, !(gateAllFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(gateAllFactory) : gateAllFactory);
    }

    @Override
    public final AdConfig getAdConfig() {
        // Returns what the ProviderFactory over interceptorSet produces.
        return adLoaderProvider.get();
    }

    @Override
    public final StateSnapshot getStateSnapshot() {
        // Calls get() on ten emitters in a fixed order that must match the StateSnapshot
        // constructor; nine belong to this component and one comes from coreComponent.
        return new StateSnapshot(this.inputProvider.get(), this.reporterProvider.get(), this.policyProvider.get(), this.eventProvider.get(), this.dispatcherProvider.get(), coreComponent.adEventEmitterProvider.get(), this.gateProvider.get(), this.validatorProvider.get(), this.routerProvider.get(), this.statusProvider.get());
    }

    @Override
    public final SnapshotCopy getSnapshotCopy() {
        // Uses exactly the same ten providers in the same order as getStateSnapshot; the two
        // argument lists are kept identical.
        return new SnapshotCopy(this.inputProvider.get(), this.reporterProvider.get(), this.policyProvider.get(), this.eventProvider.get(), this.dispatcherProvider.get(), coreComponent.adEventEmitterProvider.get(), this.gateProvider.get(), this.validatorProvider.get(), this.routerProvider.get(), this.statusProvider.get());
    }

    @Override
    public final RegistryHolder getRegistry() {
        // Resolves through the delegate bound at the end of the constructor.
        return registryProvider.get();
    }
}
