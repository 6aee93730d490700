/*
 * Builds the provider graph for one ad component and hands out the emitters, controller,
 * presenters and sessions drawn from it. The constructor takes bindings from the app-wide and
 * context components, the clock and the component holder, and wraps most new ones in a
 * DoubleCheckProvider. For each kind of event it merges single listener pairs and whole listener
 * sets into one combined set provider, and most of these feed an emitter. Fields are assigned in
 * dependency order, because each factory receives as arguments the provider objects that already
 * exist at that point. The getters only call get on those fields, except getAdSession and
 * getDirectAdPresenter, which build new objects on every call.
 */
package app.core;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/* Wires the providers of one ad component and exposes the emitters built from them. */
public final class AdsComponentImpl extends BaseComponent {
    /**
     * The two parent components supply the shared bindings: appComponent gives executors,
     * reporting and ping services, and device and SDK settings, and contextComponent gives
     * contexts, helpers and the core, sdk and app listener providers and sets that are merged into
     * each group below.
     */
    public final AppComponent appComponent;
    public final ContextComponent contextComponent;
    public final listeners.ListenerModule listenerModule;
    /**
     * getAdSession reads the request config, server response, response id and response info
     * straight from the clock. The clock also seeds serverResponseProvider, requestConfigProvider
     * and responseInfoProvider, so the graph and the session see the same values.
     */
    public final Clock clock;
    /**
     * Feeds the adapter, view, render, watcher, client and holder-based providers. getAdSession
     * also reads its adapterInfo and moduleConfig fields directly.
     */
    public final ComponentHolder componentHolder;
    public final support.SupportModule supportModule;
    public final tools.ToolsModule toolsModule;
    /**
     * Built straight from the clock and left unwrapped. It is the most widely shared input: the
     * params, JSON, parser, response tracker, view tracker, event tracker, logger, bridge,
     * watcher, client info, holder, app event, content, signal and interaction factories all take
     * it.
     */
    public final Provider<ServerResponse> serverResponseProvider;
    /**
     * Raw-typed, so the compiler does not check what it yields. It is the shared input of both the
     * module impression listener and the module failure listener.
     */
    public final Provider requestParamsProvider;
    /**
     * Each ListenerPair holds one listener together with an executor, as the pairs built in
     * getAdSession show. The Set-typed fields below hold whole groups of such pairs.
     */
    public final Provider<ListenerPair<ImpressionListener>> moduleImpressionListenerProvider;
    public final Provider<AdSettings> adSettingsProvider;
    public final Provider<JSONObject> responseJsonProvider;
    public final Provider<ResponseParser> responseParserProvider;
    public final Provider<ResponseReader> responseReaderProvider;
    public final Provider<ResponseHandler> responseHandlerProvider;
    /**
     * Feeds the four loader listener-set providers (impression, load, overlay and signal) and the
     * controller, so they all share one loader.
     */
    public final Provider<com.google.android.gms.internal.ads.n2_2> responseLoaderProvider;
    public final Provider<Set<ListenerPair<ImpressionListener>>> loaderImpressionListenersProvider;
    public final Provider<com.google.android.gms.internal.ads.e2_2> adapterInfoProvider;
    public final Provider<AdapterState> adapterStateProvider;
    public final Provider<ListenerPair<ImpressionListener>> adapterImpressionListenerProvider;
    public final Provider<Set<ListenerPair<ImpressionListener>>> impressionListenersProvider;
    public final Provider<ImpressionEmitter> impressionEmitterProvider;
    /**
     * One event source shared within this component. It is adapted into seven listener providers
     * (ad event, load, load event, click, metadata, overlay and show) and is also passed to each
     * AdSession.
     */
    public final Provider<com.google.android.gms.internal.ads.t2_2> eventSourceProvider;
    public final Provider<ListenerPair<AdEventListener>> sourceAdEventListenerProvider;
    public final Provider<RequestConfig> requestConfigProvider;
    public final Provider<ResponseInfo> responseInfoProvider;
    public final Provider<ResponseTracker> responseTrackerProvider;
    public final Provider<View> adViewProvider;
    /**
     * One wrapped view tracker backs five listener adapters: ad event, load, click, failure and
     * show. All five therefore report through the same tracker instance.
     */
    public final Provider<com.google.android.gms.internal.ads.m2_2> viewTrackerProvider;
    public final Provider<ListenerPair<AdEventListener>> viewTrackerAdEventListenerProvider;
    public final Provider<EventTracker> eventTrackerProvider;
    public final Provider<EventLogger> eventLoggerProvider;
    public final Provider<ListenerPair<LoadListener>> trackerLoadListenerProvider;
    public final Provider<ListenerPair<LoadListener>> sourceLoadListenerProvider;
    public final Provider<ListenerPair<com.google.android.gms.internal.ads.r2_2>> sourceLoadEventListenerProvider;
    public final Provider<Set<ListenerPair<com.google.android.gms.internal.ads.r2_2>>> loadEventListenersProvider;
    public final Provider<LoadEventBridge> loadEventBridgeProvider;
    public final Provider<ListenerPair<LoadListener>> bridgeLoadListenerProvider;
    public final Provider<ListenerPair<LoadListener>> viewTrackerLoadListenerProvider;
    public final Provider<Set<ListenerPair<LoadListener>>> loaderLoadListenersProvider;
    public final Provider<Set<ListenerPair<LoadListener>>> loadListenersProvider;
    public final Provider<LoadEmitter> loadEmitterProvider;
    /**
     * Sits downstream of loadEmitterProvider and upstream of the watcher ad-event, completion and
     * show providers. As a result, the ad-event emitter depends indirectly on the whole load
     * group.
     */
    public final Provider<LoadWatcher> loadWatcherProvider;
    public final Provider<Set<ListenerPair<AdEventListener>>> watcherAdEventListenersProvider;
    public final Provider<RenderSource> renderSourceProvider;
    public final Provider<View> holderViewProvider;
    public final Provider<com.google.android.gms.internal.ads.y2_2> renderTrackerProvider;
    public final Provider<ListenerPair<AdEventListener>> renderAdEventListenerProvider;
    public final Provider<Set<ListenerPair<AdEventListener>>> adEventListenersProvider;
    public final Provider<AdEventEmitter> adEventEmitterProvider;
    public final Provider<ListenerPair<ClickListener>> trackerClickListenerProvider;
    public final Provider<ListenerPair<ClickListener>> sourceClickListenerProvider;
    public final Provider<ListenerPair<ClickListener>> viewTrackerClickListenerProvider;
    public final Provider<Set<ListenerPair<ClickListener>>> clickListenersProvider;
    public final Provider<ClickEmitter> clickEmitterProvider;
    public final Provider<AppEventListener> appEventListenerProvider;
    public final Provider<ListenerPair<AppEventListener>> appEventListenerPairProvider;
    public final Provider<Set<ListenerPair<AppEventListener>>> appEventListenersProvider;
    public final Provider<AppEventEmitter> appEventEmitterProvider;
    public final Provider<ListenerPair<MetadataListener>> sourceMetadataListenerProvider;
    public final Provider<Set<ListenerPair<MetadataListener>>> metadataListenersProvider;
    public final Provider<MetadataEmitter> metadataEmitterProvider;
    public final Provider<ListenerPair<FailureListener>> moduleFailureListenerProvider;
    public final Provider<ListenerPair<FailureListener>> viewTrackerFailureListenerProvider;
    public final Provider<ClientInfo> clientInfoProvider;
    public final Provider<ListenerPair<FailureListener>> clientFailureListenerProvider;
    public final Provider<ListenerPair<FailureListener>> holderFailureListenerProvider;
    public final Provider<Set<ListenerPair<FailureListener>>> failureListenersProvider;
    public final Provider<FailureEmitter> failureEmitterProvider;
    /**
     * Built from adEventEmitterProvider. It reaches the overlay group through
     * relayOverlayListenerProvider and is also passed to each AdSession.
     */
    public final Provider<AdEventRelay> adEventRelayProvider;
    public final Provider<ListenerPair<overlay.OverlayListener>> relayOverlayListenerProvider;
    public final Provider<ListenerPair<overlay.OverlayListener>> sourceOverlayListenerProvider;
    public final Provider<Set<ListenerPair<overlay.OverlayListener>>> loaderOverlayListenersProvider;
    public final Provider<ListenerPair<overlay.OverlayListener>> clientOverlayListenerProvider;
    public final Provider<Set<ListenerPair<overlay.OverlayListener>>> overlayListenersProvider;
    public final Provider<OverlayEmitter> overlayEmitterProvider;
    public final Provider<Set<ListenerPair<com.google.android.gms.ads.c_2.a_2>>> delegateListenersProvider;
    public final Provider<com.google.android.gms.internal.ads.w2_2> delegateEmitterProvider;
    public final Provider<ListenerPair<CompletionListener>> trackerCompletionListenerProvider;
    public final Provider<Set<ListenerPair<CompletionListener>>> watcherCompletionListenersProvider;
    public final Provider<Set<ListenerPair<CompletionListener>>> completionListenersProvider;
    public final Provider<CompletionEmitter> completionEmitterProvider;
    public final Provider<ListenerPair<ShowListener>> sourceShowListenerProvider;
    public final Provider<ListenerPair<ShowListener>> viewTrackerShowListenerProvider;
    public final Provider<Set<ListenerPair<ShowListener>>> watcherShowListenersProvider;
    public final Provider<Set<ListenerPair<ShowListener>>> showListenersProvider;
    /**
     * Unlike most emitters here it has no DoubleCheckProvider wrapper. It is an input of
     * dismissEmitterProvider.
     */
    public final Provider<ShowEmitter> showEmitterProvider;
    public final Provider<ListenerPair<DismissListener>> trackerDismissListenerProvider;
    public final Provider<Set<ListenerPair<DismissListener>>> dismissListenersProvider;
    public final Provider<DismissEmitter> dismissEmitterProvider;
    public final Provider<PositionListener> positionListenerProvider;
    public final Provider<Set<ListenerPair<PositionListener>>> positionListenerPairsProvider;
    public final Provider<Set<ListenerPair<PositionListener>>> positionListenersProvider;
    public final Provider<PositionEmitter> positionEmitterProvider;
    /**
     * Joins the overlay emitter and the position emitter. The position emitter is derived in turn
     * from the impression emitter.
     */
    public final Provider<OverlayCoordinator> overlayCoordinatorProvider;
    public final Provider<com.google.android.gms.internal.ads.e3_2> contentSourceProvider;
    public final Provider<ListenerPair<ContentListener>> contentListenerProvider;
    public final Provider<Set<ListenerPair<ContentListener>>> contentListenersProvider;
    public final Provider<ContentEmitter> contentEmitterProvider;
    public final Provider<Set<ListenerPair<SignalListener>>> loaderSignalListenersProvider;
    public final Provider<Set<ListenerPair<SignalListener>>> signalListenersProvider;
    public final Provider<com.google.android.gms.internal.ads.v2_2> signalCollectorProvider;
    public final Provider<InteractionHandler> interactionHandlerProvider;
    public final Provider<com.google.android.gms.ads.internal.a_2> interactionDelegateProvider;
    public final Provider<ListenerPair<ReadyListener>> executorReadyListenerProvider;
    public final Provider<Set<ListenerPair<ReadyListener>>> readyListenersProvider;
    public final Provider<ReadyEmitter> readyEmitterProvider;
    public final Provider<AdController> adControllerProvider;
    public final Provider<AdPresenter> adPresenterProvider;

    /**
     * The factories receive provider objects as arguments, so each binding has to be created after
     * everything it takes. Java rejects reading a final field before it is assigned, so moving a
     * step above its inputs fails to compile. Reorder only along the dependency chains noted
     * below.
     */
    public AdsComponentImpl(AppComponent appComponent, ContextComponent contextComponent, Clock clock, ComponentHolder componentHolder) {
        this.appComponent = appComponent;
        this.contextComponent = contextComponent;
        listenerModule = new listeners.ListenerModule(5);
        // signalModule stays a local, and its one use is the adapter impression listener.
        signals.SignalModule signalModule = new signals.SignalModule(4);
        this.clock = clock;
        this.componentHolder = componentHolder;
        supportModule = new support.SupportModule(3);
        this.toolsModule = new tools.ToolsModule(5);
        // requestConfigProvider and responseInfoProvider are also built from this same clock, and
        // getAdSession reads its fields directly, so every consumer works from one response.
        this.serverResponseProvider = new ServerResponseSource(clock);
        Provider<Context> applicationContext = contextComponent.applicationContextProvider;
        Provider<VersionInfo> versionInfo = appComponent.versionInfoProvider;
        // CombinedProvider, ProviderFactory, PairProvider, BinaryProvider, FilteredProvider and
        // the other factory classes are used raw. Each use of the same class passes a different
        // trailing integer. The compiler cannot check that the arguments fit what a binding
        // yields, so argument order must stay exactly as written.
        Provider paramsSource = new factory.CombinedProvider(applicationContext, this.serverResponseProvider, versionInfo, 18);
        Object uninitialized = DoubleCheckProvider.UNINITIALIZED;
        // Bindings are wrapped in a DoubleCheckProvider unless they already are one, so each is created once.
        requestParamsProvider = !(paramsSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(paramsSource) : paramsSource;
        ModuleImpressionListenerSource moduleImpression = new ModuleImpressionListenerSource(listenerModule, requestParamsProvider);
        // The cast to Object lets the instanceof test compile, because the two concrete classes
        // are unrelated. The double cast through the raw Provider then sets the generic type of
        // the field.
        this.moduleImpressionListenerProvider = (Object) moduleImpression instanceof DoubleCheckProvider ? (Provider<ListenerPair<ImpressionListener>>) (Provider) moduleImpression : new DoubleCheckProvider<>(moduleImpression);
        Provider<com.google.android.gms.internal.ads.y0_2> settingsSource = appComponent.adSettingsSourceProvider;
        ProviderFactory settingsFactory = new ProviderFactory(settingsSource, 11);
        adSettingsProvider = (Object) settingsFactory instanceof DoubleCheckProvider ? (Provider<AdSettings>) (Provider) settingsFactory : new DoubleCheckProvider<>(settingsFactory);
        ProviderFactory jsonFactory = new ProviderFactory(this.serverResponseProvider, 12);
        this.responseJsonProvider = (Object) jsonFactory instanceof DoubleCheckProvider ? (Provider<JSONObject>) (Provider) jsonFactory : new DoubleCheckProvider<>(jsonFactory);
        Provider<SdkEnvironment> environment = appComponent.environmentProvider;
        Provider<String> adUnitId = contextComponent.adUnitIdProvider;
        // responseJson is assigned inside the argument list below. It is kept, under the further
        // alias loaderJson, for the loader impression and loader load listener sets.
        Provider<AdSettings> adSettings = adSettingsProvider;
        Provider<JSONObject> responseJson;
        Provider parserSource = new FilteredProvider(this.serverResponseProvider, environment, responseJson = this.responseJsonProvider, adUnitId, 0);
        // The parser combines the server response, environment, response JSON and ad unit id. Both
        // the reader and the handler get it, so they share one parser instance.
        responseParserProvider = !(parserSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(parserSource) : parserSource;
        Provider<Context> context = contextComponent.contextProvider;
        PairProvider readerSource = new PairProvider(context, responseParserProvider, 0);
        responseReaderProvider = (Object) readerSource instanceof DoubleCheckProvider ? readerSource : new DoubleCheckProvider<>(readerSource);
        ResponseExecutor responseExecutor = ResponseExecutorHolder.INSTANCE;
        Provider handlerSource = new factory.CombinedProvider(responseParserProvider, adSettings, responseExecutor, 4);
        this.responseHandlerProvider = !(handlerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(handlerSource) : handlerSource;
        Provider<Executor> executor = appComponent.executorProvider;
        Provider<timing.TimeSource> timeSource = appComponent.timeSourceProvider;
        // The loader takes settings, reader, executor, handler and time source. Reader and handler
        // both come from the one parser, so the loader reaches that parser twice.
        ResponseProvider loaderSource = new ResponseProvider(adSettings, responseReaderProvider, executor, this.responseHandlerProvider, timeSource, 1);
        this.responseLoaderProvider = (Object) loaderSource instanceof DoubleCheckProvider ? (Provider<com.google.android.gms.internal.ads.n2_2>) (Provider) loaderSource : new DoubleCheckProvider<>(loaderSource);
        // listenerExecutor drives the tracker, logger, loader, view tracker, bridge, app event and
        // render adapters. Every event-source adapter instead takes appComponent.executorProvider.
        ListenerExecutor listenerExecutor = ListenerExecutorHolder.INSTANCE;
        Provider<JSONObject> loaderJson;
        Provider loaderImpressionSource = new factory.CombinedProvider(this.responseLoaderProvider, listenerExecutor, loaderJson = responseJson, 6);
        this.loaderImpressionListenersProvider = !(loaderImpressionSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(loaderImpressionSource) : loaderImpressionSource;
        // The adapter chain goes from the holder to adapter info, then adapter state, then the
        // impression listener through signalModule. No step gets a DoubleCheckProvider wrapper.
        // Adapter info is reused later for client info.
        adapterInfoProvider = new AdapterInfoSource(componentHolder);
        this.adapterStateProvider = new AdapterStateSource(adapterInfoProvider);
        adapterImpressionListenerProvider = (Provider<ListenerPair<ImpressionListener>>) (Provider) new AdapterListenerProvider(signalModule, this.adapterStateProvider);
        int sizeHint = ListProvider2.SIZE_HINT;
        // The capacities match the adds: two single pairs (module and adapter) and three sets
        // (core, sdk and loader).
        ArrayList impressionPairs = new ArrayList<>(2);
        ArrayList impressionSets = new ArrayList<>(3);
        impressionSets.add(contextComponent.coreImpressionListeners);
        impressionSets.add(contextComponent.sdkImpressionListeners);
        impressionPairs.add(this.moduleImpressionListenerProvider);
        impressionSets.add(this.loaderImpressionListenersProvider);
        impressionPairs.add(adapterImpressionListenerProvider);
        // ListProvider2 takes one list of providers that each yield a single pair and one list of
        // providers that each yield a set, and exposes the combined Set. The combined provider
        // itself is not wrapped, unlike the emitter built on it.
        impressionListenersProvider = new ListProvider2<>(impressionPairs, impressionSets);
        Provider impressionEmitterSource = new ProviderFactory(impressionListenersProvider, 19);
        this.impressionEmitterProvider = !(impressionEmitterSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(impressionEmitterSource) : impressionEmitterSource;
        Provider eventSource = EventSourceProviders.INSTANCE;
        // The wrapper is created per component. So within this component the event source is
        // fixed, and it is shared by its seven adapters and by each AdSession.
        this.eventSourceProvider = !(eventSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(eventSource) : eventSource;
        Provider<Executor> sourceExecutor = appComponent.executorProvider;
        ExecutorListenerFactory sourceAdEvent = new ExecutorListenerFactory(this.eventSourceProvider, sourceExecutor, 4);
        this.sourceAdEventListenerProvider = (Object) sourceAdEvent instanceof DoubleCheckProvider ? (Provider<ListenerPair<AdEventListener>>) (Provider) sourceAdEvent : new DoubleCheckProvider<>(sourceAdEvent);
        // Request config and response info are read from the clock without a wrapper. Request
        // config feeds the view tracker, event tracker and logger, and response info feeds the
        // response tracker.
        this.requestConfigProvider = new RequestConfigSource(clock);
        responseInfoProvider = new ResponseInfoSource(clock);
        Provider<ReportingService> reportingService = appComponent.reportingServiceProvider;
        Provider<PingService> pingService = appComponent.pingServiceProvider;
        Provider<ListenerPair<AdEventListener>> sourceAdEventListener = this.sourceAdEventListenerProvider;
        Provider<RequestConfig> requestConfig = this.requestConfigProvider;
        // The response tracker joins the reporting service, ping service, server response and
        // response info. It is then handed to the view tracker.
        Provider trackerSource = new FilteredProvider(reportingService, pingService, this.serverResponseProvider, responseInfoProvider, 28);
        responseTrackerProvider = !(trackerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(trackerSource) : trackerSource;
        adViewProvider = (Provider<View>) (Provider) new AdViewSource(componentHolder);
        Provider<Context> trackerContext = contextComponent.contextProvider;
        Provider<Executor> trackerExecutor = appComponent.executorProvider;
        Provider<ScheduledExecutorService> scheduledExecutor = appComponent.scheduledExecutorProvider;
        Provider<RenderConfig> renderConfig = contextComponent.renderConfigProvider;
        Provider<SdkConfig> sdkConfig = appComponent.sdkConfigProvider;
        Provider<MeasurementConfig> measurementConfig = contextComponent.measurementConfigProvider;
        Provider<DeviceInfo> deviceInfo = appComponent.deviceInfoProvider;
        // This alias is used for the loader load-listener set built further down.
        Provider<com.google.android.gms.internal.ads.n2_2> responseLoader = this.responseLoaderProvider;
        // The view tracker takes twelve inputs: context, listenerExecutor, executor, scheduled
        // executor, request config, server response, render config, response tracker, ad view, SDK
        // config, measurement config and device info.
        Provider viewTrackerSource = new ViewTrackerFactory(trackerContext, listenerExecutor, trackerExecutor, scheduledExecutor, requestConfig, this.serverResponseProvider, renderConfig, responseTrackerProvider, adViewProvider, sdkConfig, measurementConfig, deviceInfo, 0);
        viewTrackerProvider = !(viewTrackerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(viewTrackerSource) : viewTrackerSource;
        viewTrackerAdEventListenerProvider = (Provider<ListenerPair<AdEventListener>>) (Provider) new PairProvider(viewTrackerProvider, listenerExecutor, 2);
        Provider<Context> eventTrackerContext = contextComponent.contextProvider;
        Provider<AdUnitConfig> adUnitConfig = appComponent.adUnitConfigProvider;
        Provider<SignalStore> signalStore = appComponent.signalStoreProvider;
        Provider<ReportingService> trackerReporting = appComponent.reportingServiceProvider;
        // Event tracker and logger both take the context, ad unit config, request config, server
        // response and reporting service. The tracker adds the signal store, and the logger adds
        // device properties and the session id.
        Provider eventTrackerSource = new EventTrackerFactory(eventTrackerContext, adUnitConfig, signalStore, requestConfig, this.serverResponseProvider, trackerReporting, 1);
        eventTrackerProvider = !(eventTrackerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(eventTrackerSource) : eventTrackerSource;
        Provider<Context> loggerContext = contextComponent.contextProvider;
        Provider<AdUnitConfig> loggerAdUnitConfig = appComponent.adUnitConfigProvider;
        Provider<ReportingService> loggerReporting = appComponent.reportingServiceProvider;
        Provider<DeviceProperties> deviceProperties = appComponent.devicePropertiesProvider;
        Provider<String> sessionId = contextComponent.sessionIdProvider;
        Provider<ListenerPair<AdEventListener>> viewTrackerAdEventListener = viewTrackerAdEventListenerProvider;
        EventLoggerFactory eventLoggerFactory;
        Provider eventLoggerSource = eventLoggerFactory = new EventLoggerFactory(loggerContext, loggerAdUnitConfig, requestConfig, this.serverResponseProvider, loggerReporting, deviceProperties, sessionId, 2);
        eventLoggerProvider = !(eventLoggerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(eventLoggerSource) : eventLoggerSource;
        // Event tracker, listenerExecutor and event logger are combined four times, for load,
        // click, completion and dismiss listeners, each time with its own trailing integer. All
        // four therefore share one tracker and one logger.
        Provider trackerLoadSource = new factory.CombinedProvider(eventTrackerProvider, listenerExecutor, eventLoggerProvider, 16);
        trackerLoadListenerProvider = !(trackerLoadSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(trackerLoadSource) : trackerLoadSource;
        Provider<Executor> loadExecutor = appComponent.executorProvider;
        // One event source gives two listener pairs: a load listener here and a load-event
        // listener next. Both run on appComponent's executor.
        Provider sourceLoadSource = new SourceListenerFactory(this.eventSourceProvider, loadExecutor, 3);
        sourceLoadListenerProvider = !(sourceLoadSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(sourceLoadSource) : sourceLoadSource;
        Provider<Executor> loadEventExecutor = appComponent.executorProvider;
        Provider sourceLoadEventSource = new SourceListenerFactory(this.eventSourceProvider, loadEventExecutor, 4);
        sourceLoadEventListenerProvider = !(sourceLoadEventSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(sourceLoadEventSource) : sourceLoadEventSource;
        // The load-event group has one pair and one core set. It does not feed an emitter; it
        // feeds the bridge below.
        ArrayList loadEventPairs = new ArrayList<>(1);
        ArrayList loadEventSets = new ArrayList<>(1);
        loadEventSets.add(contextComponent.coreLoadEventListeners);
        loadEventPairs.add(sourceLoadEventListenerProvider);
        loadEventListenersProvider = new ListProvider2<>(loadEventPairs, loadEventSets);
        // The bridge joins the load-event set with the server response and is adapted into a
        // LoadListener. Load-event listeners are therefore reached through the load group.
        Provider bridgeSource = new BinaryProvider(loadEventListenersProvider, this.serverResponseProvider, 5);
        loadEventBridgeProvider = !(bridgeSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(bridgeSource) : bridgeSource;
        bridgeLoadListenerProvider = (Provider<ListenerPair<LoadListener>>) (Provider) new PairProvider(loadEventBridgeProvider, listenerExecutor, 1);
        viewTrackerLoadListenerProvider = (Provider<ListenerPair<LoadListener>>) (Provider) new BinaryProvider(viewTrackerProvider, listenerExecutor, 3);
        Provider loaderLoadSource = new factory.CombinedProvider(responseLoader, listenerExecutor, loaderJson, 5);
        loaderLoadListenersProvider = !(loaderLoadSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(loaderLoadSource) : loaderLoadSource;
        // Six pairs (core, sdk, tracker, source, bridge and view tracker) and three sets (core,
        // sdk and loader), which matches the capacities 6 and 3.
        ArrayList loadPairs = new ArrayList<>(6);
        ArrayList loadSets = new ArrayList<>(3);
        loadPairs.add(this.contextComponent.coreLoadListenerProvider);
        loadPairs.add(this.contextComponent.sdkLoadListenerProvider);
        loadSets.add(this.contextComponent.coreLoadListeners);
        loadSets.add(this.contextComponent.sdkLoadListeners);
        loadPairs.add(trackerLoadListenerProvider);
        loadPairs.add(sourceLoadListenerProvider);
        loadPairs.add(bridgeLoadListenerProvider);
        loadPairs.add(viewTrackerLoadListenerProvider);
        loadSets.add(loaderLoadListenersProvider);
        loadListenersProvider = new ListProvider2<>(loadPairs, loadSets);
        ProviderFactory loadEmitterFactory = new ProviderFactory(loadListenersProvider, 18);
        loadEmitterProvider = (Object) loadEmitterFactory instanceof DoubleCheckProvider ? (Provider<LoadEmitter>) (Provider) loadEmitterFactory : new DoubleCheckProvider<>(loadEmitterFactory);
        Provider<ScheduledExecutorService> watcherScheduler = this.appComponent.scheduledExecutorProvider;
        // The watcher needs the load emitter, so the whole load group must be complete before this
        // line. The ad-event group below needs the watcher in turn.
        Provider watcherSource = new FilteredProvider(loadEmitterProvider, this.serverResponseProvider, watcherScheduler, listenerExecutor, 4);
        loadWatcherProvider = !(watcherSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(watcherSource) : watcherSource;
        // The holder-based set provider over the watcher is left unwrapped. The same holder and
        // watcher are reused for completion and show.
        watcherAdEventListenersProvider = (Provider<Set<ListenerPair<AdEventListener>>>) (Provider) new HolderSetProvider(componentHolder, loadWatcherProvider, 1);
        Provider<Context> renderContext = this.contextComponent.contextProvider;
        Provider<AdFormatInfo> adFormatInfo = this.contextComponent.adFormatInfoProvider;
        // The render source and holder view come from the holder without wrappers. Together with
        // context, ads state and display info, they feed the wrapped render tracker.
        renderSourceProvider = new RenderSourceFactory(componentHolder, renderContext, adFormatInfo);
        holderViewProvider = new HolderViewSource(componentHolder);
        Provider<Context> renderTrackerContext = this.contextComponent.contextProvider;
        Provider<com.google.android.gms.internal.ads.n1_2> adsState = this.appComponent.adsStateProvider;
        Provider<com.google.android.gms.internal.ads.a0_2> displayInfo = this.contextComponent.displayInfoProvider;
        Provider renderTrackerSource = new ResponseProvider(renderSourceProvider, renderTrackerContext, adsState, holderViewProvider, displayInfo, 4);
        renderTrackerProvider = !(renderTrackerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(renderTrackerSource) : renderTrackerSource;
        // The render listener pair joins the holder, render tracker and listenerExecutor. It is
        // the last pair added to the ad-event group.
        renderAdEventListenerProvider = (Provider<ListenerPair<AdEventListener>>) (Provider) new ModuleProvider(componentHolder, renderTrackerProvider, listenerExecutor);
        // Five pairs (core, sdk, event source, view tracker and render) and three sets (core, sdk
        // and watcher). The emitter built from them later feeds the relay, the content source, the
        // controller and both presenters.
        ArrayList adEventPairs = new ArrayList<>(5);
        ArrayList adEventSets = new ArrayList<>(3);
        adEventPairs.add(this.contextComponent.coreAdEventListenerProvider);
        adEventSets.add(this.contextComponent.coreAdEventListeners);
        adEventSets.add(this.contextComponent.sdkAdEventListeners);
        adEventPairs.add(this.contextComponent.sdkAdEventListenerProvider);
        adEventPairs.add(sourceAdEventListener);
        adEventPairs.add(viewTrackerAdEventListener);
        adEventSets.add(watcherAdEventListenersProvider);
        adEventPairs.add(renderAdEventListenerProvider);
        adEventListenersProvider = new ListProvider2<>(adEventPairs, adEventSets);
        ProviderFactory adEventEmitterFactory = new ProviderFactory(adEventListenersProvider, 20);
        adEventEmitterProvider = (Object) adEventEmitterFactory instanceof DoubleCheckProvider ? (Provider<AdEventEmitter>) (Provider) adEventEmitterFactory : new DoubleCheckProvider<>(adEventEmitterFactory);
        Provider trackerClickSource = new factory.CombinedProvider(eventTrackerProvider, listenerExecutor, eventLoggerProvider, 15);
        trackerClickListenerProvider = !(trackerClickSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(trackerClickSource) : trackerClickSource;
        Provider<Executor> clickExecutor = this.appComponent.executorProvider;
        Provider sourceClickSource = new PairProvider(this.eventSourceProvider, clickExecutor, 3);
        sourceClickListenerProvider = !(sourceClickSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(sourceClickSource) : sourceClickSource;
        viewTrackerClickListenerProvider = (Provider<ListenerPair<ClickListener>>) (Provider) new SourceListenerFactory(viewTrackerProvider, listenerExecutor, 1);
        // Five pairs (core, sdk, tracker, event source and view tracker) and two sets (core and
        // sdk). The click emitter is used by the controller and both presenters.
        ArrayList clickPairs = new ArrayList<>(5);
        ArrayList clickSets = new ArrayList<>(2);
        clickPairs.add(this.contextComponent.coreClickListenerProvider);
        clickPairs.add(this.contextComponent.sdkClickListenerProvider);
        clickSets.add(this.contextComponent.coreClickListeners);
        clickSets.add(this.contextComponent.sdkClickListeners);
        clickPairs.add(trackerClickListenerProvider);
        clickPairs.add(sourceClickListenerProvider);
        clickPairs.add(viewTrackerClickListenerProvider);
        clickListenersProvider = new ListProvider2<>(clickPairs, clickSets);
        Provider clickEmitterSource = new ProviderFactory(clickListenersProvider, 17);
        this.clickEmitterProvider = !(clickEmitterSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(clickEmitterSource) : clickEmitterSource;
        Provider<PingService> appEventPing = this.appComponent.pingServiceProvider;
        // The app-event listener joins the server response and ping service. It is adapted into a
        // pair on listenerExecutor and merged only with the core app-event set.
        Provider appEventSource = new PairProvider(this.serverResponseProvider, appEventPing, 6);
        appEventListenerProvider = !(appEventSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(appEventSource) : appEventSource;
        appEventListenerPairProvider = (Provider<ListenerPair<AppEventListener>>) (Provider) new BinaryProvider(appEventListenerProvider, listenerExecutor, 2);
        ArrayList appEventPairs = new ArrayList<>(1);
        ArrayList appEventSets = new ArrayList<>(1);
        appEventSets.add(this.contextComponent.coreAppEventListeners);
        appEventPairs.add(appEventListenerPairProvider);
        appEventListenersProvider = new ListProvider2<>(appEventPairs, appEventSets);
        Provider appEventEmitterSource = new EmitterFactory(appEventListenersProvider, 1);
        appEventEmitterProvider = !(appEventEmitterSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(appEventEmitterSource) : appEventEmitterSource;
        Provider<Executor> metadataExecutor = this.appComponent.executorProvider;
        // The metadata group holds just the event-source pair and the core set. Its emitter goes
        // to the controller and both presenters.
        Provider metadataSource = new PairProvider(this.eventSourceProvider, metadataExecutor, 5);
        sourceMetadataListenerProvider = !(metadataSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(metadataSource) : metadataSource;
        ArrayList metadataPairs = new ArrayList<>(1);
        ArrayList metadataSets = new ArrayList<>(1);
        metadataSets.add(this.contextComponent.coreMetadataListeners);
        metadataPairs.add(sourceMetadataListenerProvider);
        metadataListenersProvider = new ListProvider2<>(metadataPairs, metadataSets);
        Provider metadataEmitterSource = new EmitterFactory(metadataListenersProvider, 0);
        metadataEmitterProvider = !(metadataEmitterSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(metadataEmitterSource) : metadataEmitterSource;
        // ModuleListenerSource is used twice: for the failure listener here, which gets a wrapper,
        // and for the relay overlay listener later, which does not.
        ModuleListenerSource moduleFailure = new ModuleListenerSource(listenerModule, requestParamsProvider, 1);
        moduleFailureListenerProvider = (Object) moduleFailure instanceof DoubleCheckProvider ? (Provider<ListenerPair<FailureListener>>) (Provider) moduleFailure : new DoubleCheckProvider<>(moduleFailure);
        this.viewTrackerFailureListenerProvider = (Provider<ListenerPair<FailureListener>>) (Provider) new SourceListenerFactory(viewTrackerProvider, listenerExecutor, 2);
        Provider<Context> clientContext = this.contextComponent.contextProvider;
        Provider<SdkEnvironment> clientEnvironment = this.appComponent.environmentProvider;
        Provider<com.google.android.gms.internal.ads.a0_2> clientDisplayInfo = this.contextComponent.displayInfoProvider;
        // Client info joins context, adapter info, server response, environment and display info.
        // It backs both the client failure listener and the client overlay listener.
        Provider clientInfoSource = new ResponseProvider(clientContext, adapterInfoProvider, this.serverResponseProvider, clientEnvironment, clientDisplayInfo, 3);
        this.clientInfoProvider = !(clientInfoSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(clientInfoSource) : clientInfoSource;
        this.clientFailureListenerProvider = new HolderProvider(componentHolder, this.clientInfoProvider, 0);
        Provider<Context> holderContext = this.contextComponent.applicationContextProvider;
        Provider<SdkEnvironment> holderEnvironment = this.appComponent.environmentProvider;
        Provider<AdFormatInfo> holderFormatInfo = this.contextComponent.adFormatInfoProvider;
        Provider<ListenerPair<FailureListener>> clientFailureListener = this.clientFailureListenerProvider;
        holderFailureListenerProvider = new TimingProvider(componentHolder, holderContext, holderEnvironment, this.serverResponseProvider, holderFormatInfo);
        // Eight pairs: core, sdk, app and mediation from the context component, then module, view
        // tracker, client and holder. There are three sets: core, sdk and app.
        ArrayList failurePairs = new ArrayList<>(8);
        ArrayList failureSets = new ArrayList<>(3);
        failurePairs.add(this.contextComponent.coreFailureListenerProvider);
        failurePairs.add(this.contextComponent.sdkFailureListenerProvider);
        failurePairs.add(this.contextComponent.appFailureListenerProvider);
        failureSets.add(this.contextComponent.coreFailureListeners);
        failureSets.add(this.contextComponent.sdkFailureListeners);
        failureSets.add(this.contextComponent.appFailureListeners);
        failurePairs.add(this.contextComponent.mediationFailureListenerProvider);
        failurePairs.add(moduleFailureListenerProvider);
        failurePairs.add(this.viewTrackerFailureListenerProvider);
        failurePairs.add(clientFailureListener);
        failurePairs.add(holderFailureListenerProvider);
        failureListenersProvider = new ListProvider2<>(failurePairs, failureSets);
        Provider failureEmitterSource = new ProviderFactory(failureListenersProvider, 21);
        failureEmitterProvider = !(failureEmitterSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(failureEmitterSource) : failureEmitterSource;
        Provider relaySource = new ProviderFactory(adEventEmitterProvider, 15);
        this.adEventRelayProvider = !(relaySource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(relaySource) : relaySource;
        // The relay sits on the ad-event emitter, so ad events also reach overlay listeners. The
        // ad-event emitter must therefore be built before this line.
        this.relayOverlayListenerProvider = new ModuleListenerSource(listenerModule, this.adEventRelayProvider, 0);
        Provider<Executor> overlayExecutor = this.appComponent.executorProvider;
        Provider sourceOverlaySource = new ExecutorListenerFactory(this.eventSourceProvider, overlayExecutor, 5);
        this.sourceOverlayListenerProvider = !(sourceOverlaySource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(sourceOverlaySource) : sourceOverlaySource;
        Provider loaderOverlaySource = new factory.CombinedProvider(this.responseLoaderProvider, listenerExecutor, this.responseJsonProvider, 8);
        loaderOverlayListenersProvider = !(loaderOverlaySource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(loaderOverlaySource) : loaderOverlaySource;
        clientOverlayListenerProvider = (Provider<ListenerPair<overlay.OverlayListener>>) (Provider) new ClientAdapter(componentHolder, this.clientInfoProvider);
        // Three pairs (relay, event source and client) and two sets (core and loader).
        ArrayList overlayPairs = new ArrayList<>(3);
        ArrayList overlaySets = new ArrayList<>(2);
        overlaySets.add(this.contextComponent.coreOverlayListeners);
        overlayPairs.add(this.relayOverlayListenerProvider);
        overlayPairs.add(this.sourceOverlayListenerProvider);
        overlaySets.add(loaderOverlayListenersProvider);
        overlayPairs.add(clientOverlayListenerProvider);
        overlayListenersProvider = new ListProvider2<>(overlayPairs, overlaySets);
        Provider overlayEmitterSource = new ProviderFactory(overlayListenersProvider, 24);
        overlayEmitterProvider = !(overlayEmitterSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(overlayEmitterSource) : overlayEmitterSource;
        // The pair list is empty, so the delegate set is made only from the core delegate
        // listeners.
        List delegatePairs = Collections.emptyList();
        ArrayList delegateSets = new ArrayList<>(1);
        delegateSets.add(this.contextComponent.coreDelegateListeners);
        delegateListenersProvider = new ListProvider2<>(delegatePairs, delegateSets);
        Provider delegateEmitterSource = new DelegateEmitterSource(delegateListenersProvider);
        delegateEmitterProvider = !(delegateEmitterSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(delegateEmitterSource) : delegateEmitterSource;
        Provider trackerCompletionSource = new factory.CombinedProvider(eventTrackerProvider, listenerExecutor, eventLoggerProvider, 14);
        trackerCompletionListenerProvider = !(trackerCompletionSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(trackerCompletionSource) : trackerCompletionSource;
        watcherCompletionListenersProvider = new HolderSetProvider(componentHolder, loadWatcherProvider, 0);
        // The completion group has one tracker pair and one set, the watcher set from the holder.
        ArrayList completionPairs = new ArrayList<>(1);
        ArrayList completionSets = new ArrayList<>(1);
        completionPairs.add(trackerCompletionListenerProvider);
        completionSets.add(watcherCompletionListenersProvider);
        completionListenersProvider = new ListProvider2<>(completionPairs, completionSets);
        Provider completionEmitterSource = new ProviderFactory(completionListenersProvider, 26);
        completionEmitterProvider = !(completionEmitterSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(completionEmitterSource) : completionEmitterSource;
        Provider<Executor> showExecutor = this.appComponent.executorProvider;
        Provider sourceShowSource = new BinaryProvider(this.eventSourceProvider, showExecutor, 4);
        sourceShowListenerProvider = !(sourceShowSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(sourceShowSource) : sourceShowSource;
        viewTrackerShowListenerProvider = (Provider<ListenerPair<ShowListener>>) (Provider) new ExecutorListenerFactory(viewTrackerProvider, listenerExecutor, 3);
        watcherShowListenersProvider = new HolderPairProvider(componentHolder, loadWatcherProvider, 0);
        // Two pairs (event source and view tracker) and two sets (core and watcher). Its unwrapped
        // emitter is an input of the dismiss emitter.
        ArrayList showPairs = new ArrayList<>(2);
        ArrayList showSets = new ArrayList<>(2);
        showSets.add(this.contextComponent.coreShowListeners);
        showPairs.add(sourceShowListenerProvider);
        showPairs.add(viewTrackerShowListenerProvider);
        showSets.add(watcherShowListenersProvider);
        showListenersProvider = new ListProvider2<>(showPairs, showSets);
        showEmitterProvider = new ShowEmitterSource(showListenersProvider);
        Provider trackerDismissSource = new factory.CombinedProvider(eventTrackerProvider, listenerExecutor, eventLoggerProvider, 13);
        trackerDismissListenerProvider = !(trackerDismissSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(trackerDismissSource) : trackerDismissSource;
        // The dismiss group has only the tracker pair and an empty set list. Its emitter also
        // takes the show emitter, listenerExecutor and the scheduled executor.
        ArrayList dismissPairs = new ArrayList<>(1);
        List dismissSets = Collections.emptyList();
        dismissPairs.add(trackerDismissListenerProvider);
        dismissListenersProvider = new ListProvider2<>(dismissPairs, dismissSets);
        Provider<ScheduledExecutorService> dismissScheduler = this.appComponent.scheduledExecutorProvider;
        FilteredProvider dismissSource = new FilteredProvider(showEmitterProvider, dismissListenersProvider, listenerExecutor, dismissScheduler, 5);
        dismissEmitterProvider = (Object) dismissSource instanceof DoubleCheckProvider ? (Provider<DismissEmitter>) (Provider) dismissSource : new DoubleCheckProvider<>(dismissSource);
        // The position chain runs from the impression emitter to a position listener, then a set
        // of pairs, then the combined set, then the position emitter. No single pairs are added.
        Provider positionSource = new EmitterFactory(this.impressionEmitterProvider, 5);
        positionListenerProvider = !(positionSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(positionSource) : positionSource;
        positionListenerPairsProvider = (Provider<Set<ListenerPair<PositionListener>>>) (Provider) new EmitterFactory(positionListenerProvider, 3);
        List positionPairs = Collections.emptyList();
        ArrayList positionSets = new ArrayList<>(1);
        positionSets.add(positionListenerPairsProvider);
        positionListenersProvider = new ListProvider2<>(positionPairs, positionSets);
        Provider positionEmitterSource = new ProviderFactory(positionListenersProvider, 29);
        positionEmitterProvider = !(positionEmitterSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(positionEmitterSource) : positionEmitterSource;
        Provider coordinatorSource = new PairProvider(overlayEmitterProvider, positionEmitterProvider, 7);
        overlayCoordinatorProvider = !(coordinatorSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(coordinatorSource) : coordinatorSource;
        // The content source joins the ad-event emitter and server response. It is reached through
        // a holder-based pair and forms a group with no sets.
        Provider contentSource = new PairProvider(adEventEmitterProvider, this.serverResponseProvider, 11);
        contentSourceProvider = !(contentSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(contentSource) : contentSource;
        contentListenerProvider = (Provider<ListenerPair<ContentListener>>) (Provider) new HolderPairProvider(componentHolder, contentSourceProvider, 1);
        ArrayList contentPairs = new ArrayList<>(1);
        List contentSets = Collections.emptyList();
        contentPairs.add(contentListenerProvider);
        contentListenersProvider = new ListProvider2<>(contentPairs, contentSets);
        EmitterFactory contentEmitterSource = new EmitterFactory(contentListenersProvider, 2);
        contentEmitterProvider = (Object) contentEmitterSource instanceof DoubleCheckProvider ? (Provider<ContentEmitter>) (Provider) contentEmitterSource : new DoubleCheckProvider<>(contentEmitterSource);
        Provider loaderSignalSource = new factory.CombinedProvider(this.responseLoaderProvider, listenerExecutor, this.responseJsonProvider, 7);
        loaderSignalListenersProvider = !(loaderSignalSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(loaderSignalSource) : loaderSignalSource;
        // No single pairs are added. Signal listeners come from the core set and the loader set,
        // and the collector adds the application context and server response.
        List signalPairs = Collections.emptyList();
        ArrayList signalSets = new ArrayList<>(2);
        signalSets.add(this.contextComponent.coreSignalListeners);
        signalSets.add(loaderSignalListenersProvider);
        signalListenersProvider = new ListProvider2<>(signalPairs, signalSets);
        Provider<Context> signalContext = this.contextComponent.applicationContextProvider;
        factory.CombinedProvider signalCollectorSource = new factory.CombinedProvider(signalContext, signalListenersProvider, this.serverResponseProvider, 19);
        signalCollectorProvider = (Object) signalCollectorSource instanceof DoubleCheckProvider ? (Provider<com.google.android.gms.internal.ads.v2_2>) (Provider) signalCollectorSource : new DoubleCheckProvider<>(signalCollectorSource);
        Provider<Context> interactionContext = this.contextComponent.applicationContextProvider;
        Provider<SdkEnvironment> interactionEnvironment = this.appComponent.environmentProvider;
        Provider<config.FlagConfig> flagConfig = this.appComponent.flagConfigProvider;
        // TimingProvider is used for the holder failure listener with the holder, and here with
        // toolsModule and the flag config. Only this use gets a wrapper.
        Provider interactionSource = new TimingProvider(this.toolsModule, interactionContext, interactionEnvironment, this.serverResponseProvider, flagConfig);
        interactionHandlerProvider = !(interactionSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(interactionSource) : interactionSource;
        Provider<Context> delegateContext = this.contextComponent.applicationContextProvider;
        // The interaction delegate joins supportModule, the application context and the
        // interaction handler. The controller takes both the delegate and the handler.
        ModuleProvider delegateSource = new ModuleProvider(supportModule, delegateContext, interactionHandlerProvider);
        interactionDelegateProvider = (Object) delegateSource instanceof DoubleCheckProvider ? (Provider<com.google.android.gms.ads.internal.a_2>) (Provider) delegateSource : new DoubleCheckProvider<>(delegateSource);
        Provider<Executor> readyExecutor = this.appComponent.executorProvider;
        // The ready group has the executor pair from the holder plus the core ready set. Its
        // emitter goes to the controller.
        this.executorReadyListenerProvider = (Provider<ListenerPair<ReadyListener>>) (Provider) new HolderProvider(componentHolder, readyExecutor, 1);
        ArrayList readyPairs = new ArrayList<>(1);
        ArrayList readySets = new ArrayList<>(1);
        readySets.add(this.contextComponent.coreReadyListeners);
        readyPairs.add(this.executorReadyListenerProvider);
        readyListenersProvider = new ListProvider2<>(readyPairs, readySets);
        Provider readyEmitterSource = new ProviderFactory(readyListenersProvider, 25);
        this.readyEmitterProvider = !(readyEmitterSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(readyEmitterSource) : readyEmitterSource;
        Provider<RenderHelper> renderHelper = this.contextComponent.renderHelperProvider;
        Provider<FormatHelper> formatHelper = this.contextComponent.formatHelperProvider;
        Provider<Executor> controllerExecutor = this.appComponent.executorProvider;
        Provider<SdkConfig> controllerSdkConfig = this.appComponent.sdkConfigProvider;
        Provider<ReportingService> controllerReporting = this.appComponent.reportingServiceProvider;
        Provider<PingService> controllerPing = this.appComponent.pingServiceProvider;
        Provider<SignalStore> controllerSignalStore = this.appComponent.signalStoreProvider;
        Provider<DeviceProperties> controllerDeviceProperties = this.appComponent.devicePropertiesProvider;
        // The controller takes seventeen providers, in this order: click, ad event, render helper,
        // overlay, format helper, executor, signal collector, loader, interaction delegate,
        // interaction handler, SDK config, ready, reporting, ping, signal store, device properties
        // and metadata.
        Provider controllerSource = new AdComposer(this.clickEmitterProvider, adEventEmitterProvider, renderHelper, overlayEmitterProvider, formatHelper, controllerExecutor, signalCollectorProvider, this.responseLoaderProvider, interactionDelegateProvider, interactionHandlerProvider, controllerSdkConfig, this.readyEmitterProvider, controllerReporting, controllerPing, controllerSignalStore, controllerDeviceProperties, metadataEmitterProvider,
                1);
        adControllerProvider = !(controllerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(controllerSource) : controllerSource;
        Provider<FormatHelper> presenterFormatHelper = this.contextComponent.formatHelperProvider;
        // The presenter factory takes eleven providers: click, metadata, load, ad event, failure,
        // dismiss, format helper, delegate, overlay, content and completion.
        Provider presenterSource = new MediationMetadata(this.clickEmitterProvider, metadataEmitterProvider, loadEmitterProvider, adEventEmitterProvider, failureEmitterProvider, dismissEmitterProvider, presenterFormatHelper, delegateEmitterProvider, overlayEmitterProvider, contentEmitterProvider, completionEmitterProvider);
        this.adPresenterProvider = !(presenterSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(presenterSource) : presenterSource;
    }

    /**
     * Each getter resolves a wrapped provider. Repeated calls on one component return the object
     * made on the first call, and the first call also builds whatever that object depends on.
     */
    @Override
    public final ClickEmitter getClickEmitter() {
        return clickEmitterProvider.get();
    }

    @Override
    public final LoadEmitter getLoadEmitter() {
        return loadEmitterProvider.get();
    }

    @Override
    public final ImpressionEmitter getImpressionEmitter() {
        return impressionEmitterProvider.get();
    }

    @Override
    public final AdEventEmitter getAdEventEmitter() {
        return adEventEmitterProvider.get();
    }

    @Override
    public final OverlayEmitter getOverlayEmitter() {
        return overlayEmitterProvider.get();
    }

    @Override
    public final ContentEmitter getContentEmitter() {
        return contentEmitterProvider.get();
    }

    /**
     * Resolving the coordinator pulls in both the overlay and the position chains, including the
     * impression emitter.
     */
    @Override
    public final OverlayCoordinator getOverlayCoordinator() {
        return overlayCoordinatorProvider.get();
    }

    /**
     * Builds a new AdSession on every call. Only its emitters, event source, watcher, tracker,
     * relay and other wrapped parts are shared between calls. Null from the clock's request config
     * or server response, or from the holder's module config, throws NullPointerException with the
     * fixed message. Response id, response info and adapter info are passed on without a check.
     */
    @Override
    public final AdSession getAdSession() {
        RequestConfig requestConfig = (RequestConfig) this.clock.requestConfig;
        Objects.requireNonNull(requestConfig, "Cannot return null from a non-@Nullable @Provides method");
        ServerResponse serverResponse = (ServerResponse) this.clock.serverResponse;
        Objects.requireNonNull(serverResponse, "Cannot return null from a non-@Nullable @Provides method");
        ImpressionEmitter impressionEmitter = impressionEmitterProvider.get();
        FailureEmitter failureEmitter = failureEmitterProvider.get();
        SessionOptions sessionOptions = this.contextComponent.sessionModule.sessionOptions;
        // The server response is read from the clock three times, for the state, the summary and
        // the session, and each read is null-checked.
        ServerResponse summaryResponse = (ServerResponse) this.clock.serverResponse;
        Objects.requireNonNull(summaryResponse, "Cannot return null from a non-@Nullable @Provides method");
        String responseId = (String) this.clock.responseId;
        TimingTracker timingTracker = this.contextComponent.timingTrackerProvider.get();
        ResponseInfo responseInfo = this.clock.getResponseInfo();
        ResponseSummary responseSummary = new ResponseSummary(summaryResponse, responseId, timingTracker, responseInfo);
        com.google.android.gms.internal.ads.t2_2 eventSource = eventSourceProvider.get();
        int setSizeHint = com.google.android.gms.internal.ads.z6_2.h;
        // The builder is given the session module's listener set and a pair of the session
        // observer with AdExecutors.COMMON_EXECUTOR. Its result is then wrapped in
        // SessionListenerSet.
        com.google.android.gms.internal.ads.y6_2 sessionListenersBuilder = new com.google.android.gms.internal.ads.y6_2<>(2);
        sessionListenersBuilder.h(this.contextComponent.sessionModule.sessionListeners);
        SessionObserver sessionObserver = this.contextComponent.sessionObserverProvider.get();
        ListeningExecutor commonExecutor = AdExecutors.COMMON_EXECUTOR;
        Objects.requireNonNull(commonExecutor, "Cannot return null from a non-@Nullable @Provides method");
        sessionListenersBuilder.g(new ListenerPair<>(sessionObserver, commonExecutor));
        com.google.android.gms.internal.ads.z6_2 sessionListenerItems = sessionListenersBuilder.i();
        SessionListenerSet sessionListenerSet = new SessionListenerSet(sessionListenerItems);
        // The session state bundles eight parts: request config, server response, both emitters,
        // session options, summary, event source and session listeners.
        AdSessionState sessionState = new AdSessionState(requestConfig, serverResponse, impressionEmitter, failureEmitter, sessionOptions, responseSummary, eventSource, sessionListenerSet);
        Context context = this.contextComponent.applicationContextProvider.get();
        ModuleBase holder = this.componentHolder;
        com.google.android.gms.internal.ads.e2_2 adapterInfo = holder.adapterInfo;
        ModuleConfig moduleConfig = holder.moduleConfig;
        Objects.requireNonNull(moduleConfig, "Cannot return null from a non-@Nullable @Provides method");
        // The load watcher and the render tracker are both paired with
        // AdExecutors.CALLBACK_EXECUTOR, unlike the session observer. Collections.singleton gives
        // an immutable one-element set.
        com.google.android.gms.internal.ads.y6_2 watchersBuilder = new com.google.android.gms.internal.ads.y6_2<>(2);
        ComponentHolder watcherHolder = this.componentHolder;
        LoadWatcher loadWatcher = loadWatcherProvider.get();
        Objects.requireNonNull(watcherHolder);
        ListeningExecutor callbackExecutor = AdExecutors.CALLBACK_EXECUTOR;
        Set singleWatcher = Collections.singleton(new ListenerPair<>(loadWatcher, callbackExecutor));
        Objects.requireNonNull(singleWatcher, "Cannot return null from a non-@Nullable @Provides method");
        watchersBuilder.h(singleWatcher);
        com.google.android.gms.internal.ads.y2_2 renderTracker = renderTrackerProvider.get();
        watchersBuilder.g(new ListenerPair<>(renderTracker, callbackExecutor));
        com.google.android.gms.internal.ads.z6_2 watchers = watchersBuilder.i();
        WatcherSet watcherGroup = new WatcherSet(watchers);
        DismissEmitter dismissEmitter = dismissEmitterProvider.get();
        RenderHelper renderHelper = this.contextComponent.renderHelperProvider.get();
        AdEventRelay adEventRelay = adEventRelayProvider.get();
        ServerResponse sessionResponse = (ServerResponse) this.clock.serverResponse;
        Objects.requireNonNull(sessionResponse, "Cannot return null from a non-@Nullable @Provides method");
        SessionLogger sessionLogger = this.appComponent.sessionLoggerProvider.get();
        return new AdSession(sessionState, context, adapterInfo, moduleConfig, watcherGroup, dismissEmitter, renderHelper, adEventRelay, sessionResponse, sessionLogger);
    }

    @Override
    public final AdController getAdController() {
        return adControllerProvider.get();
    }

    @Override
    public final AdPresenter getAdPresenter() {
        return adPresenterProvider.get();
    }

    /**
     * getAdPresenter keeps one presenter built by MediationMetadata from these same eleven
     * providers in the same order. This method instead resolves each provider now and returns a
     * new DirectAdPresenter on every call. The emitters inside are still the shared wrapped
     * instances.
     */
    @Override
    public final DirectAdPresenter getDirectAdPresenter() {
        return new DirectAdPresenter(clickEmitterProvider.get(), metadataEmitterProvider.get(), loadEmitterProvider.get(), adEventEmitterProvider.get(), failureEmitterProvider.get(), dismissEmitterProvider.get(), contextComponent.formatHelperProvider.get(), delegateEmitterProvider.get(), overlayEmitterProvider.get(), contentEmitterProvider.get(), completionEmitterProvider.get());
    }
}
