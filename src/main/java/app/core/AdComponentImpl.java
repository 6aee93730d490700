/*
 * Wires the object graph for one ad inside a single constructor. Each field is a provider built
 * from the app, core, view and data modules passed in, or from providers assigned earlier in the
 * same constructor. Listener contributions are gathered into SetProvider instances that merge
 * single contributors with whole contributed sets, and most of those sets feed an emitter
 * provider. The constructor never calls get(), so nothing is built until an accessor such as
 * adConfig(), adPresenter() or statusEmitter() asks for it. adPresenter() and statusEmitter()
 * assemble their results by hand from module fields and providers, rather than through
 * adPresenterProvider or statusEmitterProvider.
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

import events.AppEventListener;
import inject.TripleFactory;
import lists.ListBuilder;
import maps.MapFactoryBuilder;
import modules.ListenerSets;
import modules.ServiceModule;
import org.json.JSONObject;
import signals.SignalModule;

/**
 * Every field is final and is assigned exactly once in the constructor; the accessor methods below
 * only read fields and call get() on them.
 */
public final class AdComponentImpl extends AdComponent {
    public final AppComponent appModule;
    public final CoreModule coreModule;
    /**
     * Created here rather than taken from a module, and shared by configListenerProvider,
     * mappedStatusListenerProvider and mappedAppEventListenerProvider.
     */
    public final MapFactoryBuilder mapBuilder;
    public final ViewModule viewModule;
    public final Clock dataModule;
    /**
     * Read only when adInternalProvider is wired.
     */
    public final ServiceModule serviceModule;
    /**
     * Read only when signalCollectorProvider is wired.
     */
    public final SignalModule signalModule;
    public final Provider<AdResponseInfo> responseInfoProvider;
    /**
     * Raw-typed and shared by configListenerProvider and mappedStatusListenerProvider.
     */
    public final Provider contextBindingProvider;
    public final Provider<Contributor<ConfigListener>> configListenerProvider;
    public final Provider<ScriptHost> scriptHostProvider;
    public final Provider<JSONObject> responseJsonProvider;
    public final Provider<ResponseParser> responseParserProvider;
    public final Provider<ResponseLoader> responseLoaderProvider;
    public final Provider<ResponseHandler> responseHandlerProvider;
    public final Provider<com.google.android.gms.internal.ads.n2_2> pipelineProvider;
    public final Provider<Set<Contributor<ConfigListener>>> pipelineConfigListenersProvider;
    public final Provider<com.google.android.gms.internal.ads.e2_2> viewStateProvider;
    public final Provider<PageState> pageStateProvider;
    public final Provider<Contributor<ConfigListener>> pageConfigListenerProvider;
    public final Provider<Set<Contributor<ConfigListener>>> configListenersProvider;
    public final Provider<AdConfig> adConfigProvider;
    public final Provider<com.google.android.gms.internal.ads.t2_2> overlayProvider;
    public final Provider<Contributor<ImpressionListener>> overlayImpressionListenerProvider;
    public final Provider<AdRequestInfo> requestInfoProvider;
    public final Provider<AdSlotInfo> slotInfoProvider;
    public final Provider<AdSlotState> slotStateProvider;
    public final Provider<View> adViewProvider;
    public final Provider<com.google.android.gms.internal.ads.m2_2> adOverlayProvider;
    public final Provider<Contributor<ImpressionListener>> adOverlayImpressionListenerProvider;
    public final Provider<Set<Contributor<ImpressionListener>>> impressionListenersProvider;
    public final Provider<ImpressionEmitter> impressionEmitterProvider;
    public final Provider<EventRecorder> eventRecorderProvider;
    public final Provider<EventReporter> eventReporterProvider;
    public final Provider<Contributor<AdClickListener>> recorderClickListenerProvider;
    public final Provider<Contributor<AdClickListener>> overlayClickListenerProvider;
    public final Provider<Contributor<AdClickListener>> adOverlayClickListenerProvider;
    public final Provider<Set<Contributor<AdClickListener>>> clickListenersProvider;
    public final Provider<ClickEmitter> clickEmitterProvider;
    public final Provider<com.google.android.gms.internal.ads.q2_2> mediaContentProvider;
    public final Provider<Contributor<ContributorListener>> mediaContributorListenerProvider;
    public final Provider<Contributor<ContributorListener>> recorderContributorListenerProvider;
    public final Provider<Contributor<ContributorListener>> overlayContributorListenerProvider;
    public final Provider<Contributor<com.google.android.gms.internal.ads.r2_2>> overlayExternalEventListenerProvider;
    public final Provider<Set<Contributor<com.google.android.gms.internal.ads.r2_2>>> externalEventListenersProvider;
    public final Provider<ExternalEventEmitter> externalEventEmitterProvider;
    public final Provider<Contributor<ContributorListener>> externalContributorListenerProvider;
    public final Provider<Contributor<ContributorListener>> adOverlayContributorListenerProvider;
    public final Provider<Set<Contributor<ContributorListener>>> pipelineContributorListenersProvider;
    public final Provider<Set<Contributor<ContributorListener>>> contributorListenersProvider;
    public final Provider<ContributorBase> contributorBaseProvider;
    public final Provider<ShowTracker> showTrackerProvider;
    public final Provider<Contributor<ShowTracker>> showTrackerListenerProvider;
    public final Provider<Set<Contributor<ShowTracker>>> showTrackersProvider;
    public final Provider<ShowEmitter> showEmitterProvider;
    public final Provider<Contributor<DismissListener>> overlayDismissListenerProvider;
    public final Provider<Set<Contributor<DismissListener>>> dismissListenersProvider;
    public final Provider<DismissEmitter> dismissEmitterProvider;
    public final Provider<Contributor<LoadListener>> overlayLoadListenerProvider;
    public final Provider<Contributor<LoadListener>> externalLoadListenerProvider;
    public final Provider<Set<Contributor<LoadListener>>> loadListenersProvider;
    public final Provider<LoadEmitter> loadEmitterProvider;
    public final Provider<LoadMonitor> loadMonitorProvider;
    public final Provider<Contributor<StatusListener>> mappedStatusListenerProvider;
    public final Provider<ImpressionRecorder> impressionRecorderProvider;
    public final Provider<Contributor<AppEventListener>> mappedAppEventListenerProvider;
    public final Provider<Contributor<AppEventListener>> overlayAppEventListenerProvider;
    public final Provider<Set<Contributor<AppEventListener>>> appEventListenersProvider;
    public final Provider<AppEventEmitter> appEventEmitterProvider;
    public final Provider<Set<Contributor<com.google.android.gms.ads.c_2.a_2>>> gmsListenersProvider;
    public final Provider<com.google.android.gms.internal.ads.w2_2> appEventHubProvider;
    public final Provider<Contributor<VideoListener>> recorderVideoListenerProvider;
    public final Provider<Set<Contributor<VideoListener>>> videoListenersProvider;
    public final Provider<VideoEmitter> videoEmitterProvider;
    public final Provider<Contributor<OpenListener>> overlayOpenListenerProvider;
    public final Provider<Contributor<OpenListener>> adOverlayOpenListenerProvider;
    public final Provider<Set<Contributor<OpenListener>>> openListenersProvider;
    public final Provider<OpenEmitter> openEmitterProvider;
    public final Provider<Contributor<CloseListener>> recorderCloseListenerProvider;
    public final Provider<Set<Contributor<CloseListener>>> closeListenersProvider;
    public final Provider<CloseEmitter> closeEmitterProvider;
    public final Provider<Set<Contributor<StatusListener>>> loadMonitorStatusListenersProvider;
    public final Provider<Contributor<StatusListener>> mediaStatusListenerProvider;
    public final Provider<Contributor<StatusListener>> deviceStatusListenerProvider;
    public final Provider<Contributor<StatusListener>> adOverlayStatusListenerProvider;
    public final Provider<Set<Contributor<StatusListener>>> statusListenersProvider;
    public final Provider<StatusEmitter> statusEmitterProvider;
    public final Provider<String> slotNameProvider;
    public final Provider<ResponseDetails> responseDetailsProvider;
    public final Provider<Set<Contributor<MetadataListener>>> metadataListenersProvider;
    public final Provider<MetadataEmitter> metadataEmitterProvider;
    public final Provider<AdEventHub> adEventHubProvider;
    public final Provider<AdFormat> adFormatProvider;
    public final Provider<AdViewConfig> adViewConfigProvider;
    public final Provider<AdRenderer> adRendererProvider;
    /**
     * Raw-typed; its only consumer is adPresenterProvider, which binds it to viewModule.
     */
    public final Provider adPresenterFactoryProvider;
    public final Provider<AdPresenter> adPresenterProvider;
    public final Provider<Set<Contributor<ViewListener>>> loadMonitorViewListenersProvider;
    public final Provider<ViewTracker> viewTrackerProvider;
    public final Provider<ViewTrackerBridge> viewTrackerBridgeProvider;
    public final Provider<Contributor<ViewListener>> trackerViewListenerProvider;
    public final Provider<Set<Contributor<ViewListener>>> pipelineViewListenersProvider;
    public final Provider<Set<Contributor<ViewListener>>> viewListenersProvider;
    public final Provider<com.google.android.gms.internal.ads.v2_2> viewCoordinatorProvider;
    public final Provider<SignalCollector> signalCollectorProvider;
    public final Provider<com.google.android.gms.ads.internal.a_2> adInternalProvider;
    public final Provider<Contributor<RewardListener>> overlayRewardListenerProvider;
    public final Provider<Set<Contributor<RewardListener>>> rewardListenersProvider;
    public final Provider<RewardEmitter> rewardEmitterProvider;
    public final Provider<AdLoader> adLoaderProvider;

    /**
     * Fields are assigned in dependency order. Java rejects reading a blank final field by its
     * simple name before it is definitely assigned, so a provider can only be passed to factories
     * created after it. The one cycle, between the renderer and the presenter, is broken with
     * DelegateProvider. No get() call runs here, so wiring a provider neither builds its object
     * nor reads the modules' values.
     */
    public AdComponentImpl(AppComponent appModule, CoreModule coreModule, Clock dataModule, ViewModule viewModule) {
        this.appModule = appModule;
        this.coreModule = coreModule;
        mapBuilder = new MapFactoryBuilder(5);
        // Kept as a local rather than a field, because pageConfigListenerProvider is its only
        // user.
        ListBuilder listBuilder = new ListBuilder(4);
        this.viewModule = viewModule;
        this.dataModule = dataModule;
        serviceModule = new ServiceModule(3);
        signalModule = new SignalModule(5);
        // Left unwrapped and read by many bindings below: parser, slot state, overlay, recorder,
        // reporter, media content, show tracker, load monitor, view coordinator, signal collector
        // and the response details.
        responseInfoProvider = new ResponseInfoProvider(dataModule);
        // Each binding is wrapped in a DoubleCheckProvider unless it already is one.
        Provider binding = new TripleFactory(coreModule.contextProvider, responseInfoProvider, appModule.sdkContextProvider, 18);
        // The instanceof test keeps an existing DoubleCheckProvider from being wrapped a second
        // time. Both forms are stored as a plain Provider, so consumers cannot tell which one they
        // hold.
        contextBindingProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new ModuleBoundFactory(mapBuilder, contextBindingProvider);
        configListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new SingleFactory(appModule.scriptEngineProvider, 11);
        scriptHostProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new SingleFactory(responseInfoProvider, 12);
        responseJsonProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new QuadFactory(responseInfoProvider, appModule.versionInfoProvider, responseJsonProvider, ParserFactories.INSTANCE, 0);
        responseParserProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new PairFactory(coreModule.applicationContextProvider, responseParserProvider, 0);
        responseLoaderProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new TripleFactory(responseParserProvider, scriptHostProvider, HandlerFactories.INSTANCE, 4);
        responseHandlerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // The pipeline later backs three set contributions, for config, contributor and view
        // listeners, each through a TripleFactory with responseJsonProvider. It is also passed to
        // adLoaderProvider, so it has to be wired before all four.
        binding = new PipelineFactory(scriptHostProvider, responseLoaderProvider, appModule.executorProvider, responseHandlerProvider, appModule.clockProvider, 1);
        pipelineProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // One shared instance, passed as a provider argument to many bindings. The adOverlay-based
        // contributions pair adOverlayProvider with this factory, while the overlay-based ones use
        // appModule.executorProvider instead.
        ExecutorFactory executorFactory = ExecutorFactories.INSTANCE;
        binding = new TripleFactory(pipelineProvider, executorFactory, responseJsonProvider, 6);
        pipelineConfigListenersProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // viewStateProvider and pageStateProvider are not wrapped in DoubleCheckProvider, unlike
        // most bindings here.
        viewStateProvider = new ViewStateProvider(viewModule);
        pageStateProvider = new PageStateFactory(viewStateProvider);
        // The cast goes through the raw Provider type so the factory can be stored under the
        // generic field type. The compiler cannot check this cast, and the result is not wrapped.
        pageConfigListenerProvider = (Provider<Contributor<ConfigListener>>) (Provider) new ConfigListenerFactory(listBuilder, pageStateProvider);
        // Each listener set is built from two lists: single contributor providers, and providers
        // of whole sets. The capacities match what is added below, 2 singles and 3 sets here.
        // ArrayList grows past its initial capacity, so adding a contribution only needs another
        // add call on the right list.
        ArrayList configListeners = new ArrayList<>(2);
        ArrayList configListenerSets = new ArrayList<>(3);
        configListenerSets.add(coreModule.configListenersProvider);
        configListenerSets.add(coreModule.additionalConfigListenersProvider);
        configListeners.add(configListenerProvider);
        configListenerSets.add(pipelineConfigListenersProvider);
        configListeners.add(pageConfigListenerProvider);
        // SetProvider receives both lists as they were filled above; adConfigProvider then depends
        // on the merged set.
        configListenersProvider = new SetProvider<>(configListeners, configListenerSets);
        binding = new SingleFactory(configListenersProvider, 19);
        adConfigProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // The singleton instance is wrapped like other bindings. The wrapped overlay feeds
        // impression, click, contributor, external-event, dismiss, load, app-event and open
        // contributions, and also adEventHubProvider and adPresenter().
        binding = OverlayProviders.INSTANCE;
        overlayProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new DualFactory(overlayProvider, appModule.executorProvider, 4);
        overlayImpressionListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        requestInfoProvider = new RequestInfoProvider(dataModule);
        slotInfoProvider = new SlotInfoProvider(dataModule);
        binding = new QuadFactory(appModule.telemetryProvider, appModule.requestTrackerProvider, responseInfoProvider, slotInfoProvider, 28);
        slotStateProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        adViewProvider = new AdViewProvider(viewModule);
        // Combines application context, both executors, request and response info, scheduler
        // config, slot state, the ad view, asset cache, flag store and image loader. Its
        // contributions to the impression, click, contributor, open and status sets are all paired
        // with executorFactory and left unwrapped.
        binding = new AdOverlayFactory(coreModule.applicationContextProvider, executorFactory, appModule.executorProvider, appModule.scheduledExecutorProvider, requestInfoProvider, responseInfoProvider, coreModule.schedulerConfigProvider, slotStateProvider, adViewProvider, appModule.assetCacheProvider, coreModule.flagStoreProvider, appModule.imageLoaderProvider, 0);
        adOverlayProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        adOverlayImpressionListenerProvider = (Provider<Contributor<ImpressionListener>>) (Provider) new PairFactory(adOverlayProvider, executorFactory, 2);
        // Worked sizes: 3 single contributions (core, overlay, adOverlay) and 2 core sets.
        ArrayList impressionListeners = new ArrayList<>(3);
        ArrayList impressionListenerSets = new ArrayList<>(2);
        impressionListeners.add(coreModule.impressionListenerProvider);
        impressionListenerSets.add(coreModule.impressionListenersProvider);
        impressionListenerSets.add(coreModule.additionalImpressionListenersProvider);
        impressionListeners.add(overlayImpressionListenerProvider);
        impressionListeners.add(adOverlayImpressionListenerProvider);
        impressionListenersProvider = new SetProvider<>(impressionListeners, impressionListenerSets);
        binding = new SingleFactory(impressionListenersProvider, 20);
        impressionEmitterProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // The recorder and the reporter are combined by four TripleFactory bindings below, feeding
        // the click, contributor, video and close sets. Those bindings differ only in their
        // trailing number.
        binding = new RecorderFactory(coreModule.applicationContextProvider, appModule.clientInfoProvider, appModule.connectionMonitorProvider, requestInfoProvider, responseInfoProvider, appModule.telemetryProvider, 1);
        eventRecorderProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new ReporterFactory(coreModule.applicationContextProvider, appModule.clientInfoProvider, requestInfoProvider, responseInfoProvider, appModule.telemetryProvider, appModule.reportSenderProvider, coreModule.adUnitIdProvider, 2);
        eventReporterProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new TripleFactory(eventRecorderProvider, executorFactory, eventReporterProvider, 15);
        recorderClickListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new PairFactory(overlayProvider, appModule.executorProvider, 3);
        overlayClickListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        adOverlayClickListenerProvider = (Provider<Contributor<AdClickListener>>) (Provider) new BiFactory(adOverlayProvider, executorFactory, 1);
        // 5 single contributions (two from core, plus recorder, overlay and adOverlay) and 2 core
        // sets.
        ArrayList clickListeners = new ArrayList<>(5);
        ArrayList clickListenerSets = new ArrayList<>(2);
        clickListeners.add(coreModule.clickListenerProvider);
        clickListeners.add(coreModule.secondaryClickListenerProvider);
        clickListenerSets.add(coreModule.clickListenersProvider);
        clickListenerSets.add(coreModule.additionalClickListenersProvider);
        clickListeners.add(recorderClickListenerProvider);
        clickListeners.add(overlayClickListenerProvider);
        clickListeners.add(adOverlayClickListenerProvider);
        clickListenersProvider = new SetProvider<>(clickListeners, clickListenerSets);
        binding = new SingleFactory(clickListenersProvider, 17);
        clickEmitterProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new QuadFactory(coreModule.applicationContextProvider, viewStateProvider, responseInfoProvider, appModule.versionInfoProvider, 3);
        mediaContentProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // Unlike its neighbours, this contribution is built through viewModule and is not wrapped.
        mediaContributorListenerProvider = (Provider<Contributor<ContributorListener>>) (Provider) new ViewModuleBinding(viewModule, mediaContentProvider);
        binding = new TripleFactory(eventRecorderProvider, executorFactory, eventReporterProvider, 16);
        recorderContributorListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new BiFactory(overlayProvider, appModule.executorProvider, 3);
        overlayContributorListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new BiFactory(overlayProvider, appModule.executorProvider, 4);
        overlayExternalEventListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // One single contribution from the overlay and one core set.
        ArrayList externalEventListeners = new ArrayList<>(1);
        ArrayList externalEventListenerSets = new ArrayList<>(1);
        externalEventListenerSets.add(coreModule.externalEventListenersProvider);
        externalEventListeners.add(overlayExternalEventListenerProvider);
        externalEventListenersProvider = new SetProvider<>(externalEventListeners, externalEventListenerSets);
        // Wired before both of its consumers: the contributor-listener contribution just below and
        // the load-listener contribution further down.
        binding = new TwinFactory(externalEventListenersProvider, responseInfoProvider, 5);
        externalEventEmitterProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        externalContributorListenerProvider = (Provider<Contributor<ContributorListener>>) (Provider) new PairFactory(externalEventEmitterProvider, executorFactory, 1);
        adOverlayContributorListenerProvider = (Provider<Contributor<ContributorListener>>) (Provider) new TwinFactory(adOverlayProvider, executorFactory, 3);
        binding = new TripleFactory(pipelineProvider, executorFactory, responseJsonProvider, 5);
        pipelineContributorListenersProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // 7 single contributions and 3 sets, the third coming from the pipeline.
        ArrayList contributorListeners = new ArrayList<>(7);
        ArrayList contributorListenerSets = new ArrayList<>(3);
        contributorListeners.add(coreModule.contributorListenerProvider);
        contributorListeners.add(coreModule.secondaryContributorListenerProvider);
        contributorListenerSets.add(coreModule.contributorListenersProvider);
        contributorListenerSets.add(coreModule.additionalContributorListenersProvider);
        contributorListeners.add(mediaContributorListenerProvider);
        contributorListeners.add(recorderContributorListenerProvider);
        contributorListeners.add(overlayContributorListenerProvider);
        contributorListeners.add(externalContributorListenerProvider);
        contributorListeners.add(adOverlayContributorListenerProvider);
        contributorListenerSets.add(pipelineContributorListenersProvider);
        contributorListenersProvider = new SetProvider<>(contributorListeners, contributorListenerSets);
        // Shared by loadMonitorProvider, the contributorBase() accessor and both helper objects
        // built by the accessors below.
        binding = new SingleFactory(contributorListenersProvider, 18);
        contributorBaseProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new PairFactory(responseInfoProvider, appModule.requestTrackerProvider, 6);
        showTrackerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        showTrackerListenerProvider = (Provider<Contributor<ShowTracker>>) (Provider) new TwinFactory(showTrackerProvider, executorFactory, 2);
        // Show trackers follow the same pattern at its smallest: one single contribution and one
        // core set, feeding showEmitterProvider, which in turn goes to the presenter.
        ArrayList showTrackers = new ArrayList<>(1);
        ArrayList showTrackerSets = new ArrayList<>(1);
        showTrackerSets.add(coreModule.showTrackersProvider);
        showTrackers.add(showTrackerListenerProvider);
        showTrackersProvider = new SetProvider<>(showTrackers, showTrackerSets);
        binding = new EmitterFactory(showTrackersProvider, 1);
        showEmitterProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new PairFactory(overlayProvider, appModule.executorProvider, 5);
        overlayDismissListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // One overlay contribution plus the core dismiss set; the resulting emitter reaches
        // adLoaderProvider and both helper objects.
        ArrayList dismissListeners = new ArrayList<>(1);
        ArrayList dismissListenerSets = new ArrayList<>(1);
        dismissListenerSets.add(coreModule.dismissListenersProvider);
        dismissListeners.add(overlayDismissListenerProvider);
        dismissListenersProvider = new SetProvider<>(dismissListeners, dismissListenerSets);
        binding = new EmitterFactory(dismissListenersProvider, 0);
        dismissEmitterProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new PairFactory(overlayProvider, appModule.executorProvider, 4);
        overlayLoadListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        externalLoadListenerProvider = (Provider<Contributor<LoadListener>>) (Provider) new DualFactory(externalEventEmitterProvider, executorFactory, 1);
        // 2 single contributions, from the overlay and the external event emitter, and one core
        // set.
        ArrayList loadListeners = new ArrayList<>(2);
        ArrayList loadListenerSets = new ArrayList<>(1);
        loadListenerSets.add(coreModule.loadListenersProvider);
        loadListeners.add(overlayLoadListenerProvider);
        loadListeners.add(externalLoadListenerProvider);
        loadListenersProvider = new SetProvider<>(loadListeners, loadListenerSets);
        binding = new SingleFactory(loadListenersProvider, 23);
        loadEmitterProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // Depends on contributorBaseProvider and loadEmitterProvider, so it must follow both sets.
        // The load monitor is reused in the status listener set, in the view listener set and, on
        // the SERIAL runner, in statusEmitter().
        binding = new TripleFactory(responseInfoProvider, contributorBaseProvider, loadEmitterProvider, 11);
        loadMonitorProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new MappedFactory(mapBuilder, contextBindingProvider, 1);
        mappedStatusListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new SingleFactory(impressionEmitterProvider, 15);
        impressionRecorderProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // Unwrapped. The chain runs impressionEmitterProvider to impressionRecorderProvider to
        // this mapped app-event contribution.
        mappedAppEventListenerProvider = new MappedFactory(mapBuilder, impressionRecorderProvider, 0);
        binding = new DualFactory(overlayProvider, appModule.executorProvider, 5);
        overlayAppEventListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        ArrayList appEventListeners = new ArrayList<>(2);
        ArrayList appEventListenerSets = new ArrayList<>(1);
        appEventListenerSets.add(coreModule.appEventListenersProvider);
        appEventListeners.add(mappedAppEventListenerProvider);
        appEventListeners.add(overlayAppEventListenerProvider);
        appEventListenersProvider = new SetProvider<>(appEventListeners, appEventListenerSets);
        binding = new SingleFactory(appEventListenersProvider, 24);
        appEventEmitterProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // Collections.emptyList() is immutable, and add on it throws
        // UnsupportedOperationException. Adding a single contribution here means replacing it with
        // an ArrayList; for now the set comes only from the core module.
        List gmsListeners = Collections.emptyList();
        ArrayList gmsListenerSets = new ArrayList<>(1);
        gmsListenerSets.add(coreModule.gmsListenersProvider);
        gmsListenersProvider = new SetProvider<>(gmsListeners, gmsListenerSets);
        binding = new AppEventHubFactory(gmsListenersProvider);
        appEventHubProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new TripleFactory(eventRecorderProvider, executorFactory, eventReporterProvider, 14);
        recorderVideoListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        ArrayList videoListeners = new ArrayList<>(1);
        // Only the recorder contribution feeds the video set; there are no set contributions. As
        // with the list above, the immutable empty list cannot be added to.
        List videoListenerSets = Collections.emptyList();
        videoListeners.add(recorderVideoListenerProvider);
        videoListenersProvider = new SetProvider<>(videoListeners, videoListenerSets);
        binding = new SingleFactory(videoListenersProvider, 26);
        videoEmitterProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new TwinFactory(overlayProvider, appModule.executorProvider, 4);
        overlayOpenListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        adOverlayOpenListenerProvider = (Provider<Contributor<OpenListener>>) (Provider) new DualFactory(adOverlayProvider, executorFactory, 3);
        ArrayList openListeners = new ArrayList<>(2);
        ArrayList openListenerSets = new ArrayList<>(1);
        openListenerSets.add(coreModule.openListenersProvider);
        openListeners.add(overlayOpenListenerProvider);
        openListeners.add(adOverlayOpenListenerProvider);
        openListenersProvider = new SetProvider<>(openListeners, openListenerSets);
        // Unwrapped; closeEmitterProvider is its only consumer here.
        openEmitterProvider = new OpenEmitterFactory(openListenersProvider);
        binding = new TripleFactory(eventRecorderProvider, executorFactory, eventReporterProvider, 13);
        recorderCloseListenerProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        ArrayList closeListeners = new ArrayList<>(1);
        // The close set holds only the recorder contribution.
        List closeListenerSets = Collections.emptyList();
        closeListeners.add(recorderCloseListenerProvider);
        closeListenersProvider = new SetProvider<>(closeListeners, closeListenerSets);
        // The close emitter combines the open emitter, the close listener set, executorFactory and
        // the scheduled executor.
        binding = new QuadFactory(openEmitterProvider, closeListenersProvider, executorFactory, appModule.scheduledExecutorProvider, 5);
        closeEmitterProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        loadMonitorStatusListenersProvider = new ViewListenerFactory(viewModule, loadMonitorProvider, 0);
        mediaStatusListenerProvider = (Provider<Contributor<StatusListener>>) (Provider) new ModuleBoundFactory(viewModule, mediaContentProvider);
        deviceStatusListenerProvider = new ContextFactory(viewModule, coreModule.contextProvider, appModule.versionInfoProvider, responseInfoProvider, coreModule.deviceStateProvider);
        adOverlayStatusListenerProvider = (Provider<Contributor<StatusListener>>) (Provider) new BiFactory(adOverlayProvider, executorFactory, 2);
        // 8 single contributions and 4 set contributions. statusEmitter() builds a separate
        // collection by hand from a comparable mix of core, load monitor, media, device, mapped
        // and adOverlay sources.
        ArrayList statusListeners = new ArrayList<>(8);
        ArrayList statusListenerSets = new ArrayList<>(4);
        statusListeners.add(coreModule.statusListenerProvider);
        statusListeners.add(coreModule.mediationStatusListenerProvider);
        statusListeners.add(coreModule.overlayStatusListenerProvider);
        statusListenerSets.add(coreModule.statusListenersProvider);
        statusListenerSets.add(coreModule.mediationStatusListenersProvider);
        statusListenerSets.add(coreModule.overlayStatusListenersProvider);
        // The late listener is added after the three core sets. Only the order within each of the
        // two lists matters to SetProvider, not how adds to the two lists interleave.
        statusListeners.add(coreModule.lateStatusListenerProvider);
        statusListenerSets.add(loadMonitorStatusListenersProvider);
        statusListeners.add(mediaStatusListenerProvider);
        statusListeners.add(deviceStatusListenerProvider);
        statusListeners.add(mappedStatusListenerProvider);
        statusListeners.add(adOverlayStatusListenerProvider);
        statusListenersProvider = new SetProvider<>(statusListeners, statusListenerSets);
        // Unwrapped and consumed only by adEventHubProvider. statusEmitter() does not go through
        // it.
        statusEmitterProvider = new ViewBoundFactory(viewModule, statusListenersProvider, 0);
        slotNameProvider = new SlotNameProvider(dataModule);
        // adPresenter() builds a ResponseDetails from the same four kinds of input, read directly
        // from dataModule and the permission checker.
        responseDetailsProvider = new ResponseDetailsFactory(responseInfoProvider, slotNameProvider, coreModule.permissionCheckerProvider, slotInfoProvider);
        ArrayList metadataListeners = new ArrayList<>(1);
        ArrayList metadataListenerSets = new ArrayList<>(1);
        metadataListenerSets.add(coreModule.metadataListenersProvider);
        metadataListeners.add(coreModule.metadataListenerProvider);
        metadataListenersProvider = new SetProvider<>(metadataListeners, metadataListenerSets);
        metadataEmitterProvider = new MetadataEmitterFactory(metadataListenersProvider);
        // Takes the same eight inputs, in the same order, that adPresenter() passes to the
        // AdEventHub constructor.
        adEventHubProvider = new AdEventHubFactory(requestInfoProvider, responseInfoProvider, adConfigProvider, statusEmitterProvider, coreModule.requestParamsProvider, responseDetailsProvider, overlayProvider, metadataEmitterProvider);
        adFormatProvider = new AdFormatProvider(viewModule);
        adViewConfigProvider = new AdViewConfigProvider(viewModule);
        // The renderer and the presenter depend on each other, so the renderer is bound later.
        adRendererProvider = new DelegateProvider<>();
        adPresenterFactoryProvider = new AdPresenterFactory(adEventHubProvider, coreModule.contextProvider, adFormatProvider, adViewProvider, viewStateProvider, adViewConfigProvider, coreModule.measurementSessionProvider, showEmitterProvider, adRendererProvider, appModule.executorProvider);
        adPresenterProvider = new AdPresenterProvider(viewModule, adPresenterFactoryProvider);
        // The delegate is set only after adPresenterProvider exists, closing the cycle. This
        // ordering works because nothing in the constructor calls get(); a get() on
        // adRendererProvider moved above this line would run before any delegate is set.
        DelegateProvider.setDelegate(adRendererProvider, new QuadFactory(coreModule.contextProvider, coreModule.webViewFactoryProvider, coreModule.deviceStateProvider, adPresenterProvider, 19));
        // Raw cast again: the load monitor reaches the view listener set as a whole-set
        // contribution.
        loadMonitorViewListenersProvider = (Provider<Set<Contributor<ViewListener>>>) (Provider) new ViewBoundFactory(viewModule, loadMonitorProvider, 1);
        viewTrackerProvider = new ViewTrackerProvider(viewModule, coreModule.applicationContextProvider, coreModule.deviceStateProvider);
        binding = new SingleFactory(viewTrackerProvider, 13);
        viewTrackerBridgeProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        trackerViewListenerProvider = new ModuleFactory(viewModule, viewTrackerBridgeProvider, executorFactory);
        binding = new TripleFactory(pipelineProvider, executorFactory, responseJsonProvider, 7);
        pipelineViewListenersProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // One single contribution from the view tracker and 3 set contributions: core, load
        // monitor and pipeline.
        ArrayList viewListeners = new ArrayList<>(1);
        ArrayList viewListenerSets = new ArrayList<>(3);
        viewListenerSets.add(coreModule.viewListenersProvider);
        viewListenerSets.add(loadMonitorViewListenersProvider);
        viewListeners.add(trackerViewListenerProvider);
        viewListenerSets.add(pipelineViewListenersProvider);
        viewListenersProvider = new SetProvider<>(viewListeners, viewListenerSets);
        // The view coordinator merges the view listener set with context and response info, and is
        // passed on to adLoaderProvider.
        binding = new TripleFactory(coreModule.contextProvider, viewListenersProvider, responseInfoProvider, 19);
        viewCoordinatorProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // The signal collector is used twice: once inside adInternalProvider and once directly by
        // adLoaderProvider.
        binding = new ContextFactory(signalModule, coreModule.contextProvider, appModule.versionInfoProvider, responseInfoProvider, appModule.signalConfigProvider);
        signalCollectorProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        binding = new ModuleFactory(serviceModule, coreModule.contextProvider, signalCollectorProvider);
        adInternalProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // Built from viewModule and the core overlay state, and cast through the raw type into the
        // reward listener set.
        overlayRewardListenerProvider = (Provider<Contributor<RewardListener>>) (Provider) new ViewListenerFactory(viewModule, coreModule.overlayStateProvider, 1);
        ArrayList rewardListeners = new ArrayList<>(1);
        ArrayList rewardListenerSets = new ArrayList<>(1);
        rewardListenerSets.add(coreModule.rewardListenersProvider);
        rewardListeners.add(overlayRewardListenerProvider);
        rewardListenersProvider = new SetProvider<>(rewardListeners, rewardListenerSets);
        binding = new SingleFactory(rewardListenersProvider, 25);
        rewardEmitterProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
        // This binding takes emitters and services from most groups above, so it has to stay after
        // every one of its inputs.
        binding = new AdLoaderFactory(clickEmitterProvider, impressionEmitterProvider, coreModule.lifecycleMonitorProvider, appEventEmitterProvider, coreModule.interactionEmitterProvider, appModule.executorProvider, viewCoordinatorProvider, pipelineProvider, adInternalProvider, signalCollectorProvider, appModule.assetCacheProvider, rewardEmitterProvider, appModule.telemetryProvider, appModule.requestTrackerProvider, appModule.connectionMonitorProvider, appModule.reportSenderProvider, dismissEmitterProvider, 1);
        adLoaderProvider = !(binding instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(binding) : binding;
    }

    @Override
    public final ContributorBase contributorBase() {
        return contributorBaseProvider.get();
    }

    @Override
    public final AdConfig adConfig() {
        return adConfigProvider.get();
    }

    @Override
    public final voidHelper createVoidHelper() {
        return new voidHelper(clickEmitterProvider.get(), dismissEmitterProvider.get(), contributorBaseProvider.get(), impressionEmitterProvider.get(), statusEmitter(), coreModule.interactionEmitterProvider.get(), appEventEmitterProvider.get(), appEventHubProvider.get(), videoEmitterProvider.get(), closeEmitterProvider.get());
    }

    @Override
    public final ListenerBundle createListenerBundle() {
        return new ListenerBundle(clickEmitterProvider.get(), dismissEmitterProvider.get(), contributorBaseProvider.get(), impressionEmitterProvider.get(), statusEmitter(), coreModule.interactionEmitterProvider.get(), appEventEmitterProvider.get(), appEventHubProvider.get(), videoEmitterProvider.get(), closeEmitterProvider.get());
    }

    @Override
    public final AdPresenter adPresenter() {
        AdRequestInfo requestInfo = (AdRequestInfo) dataModule.requestInfo;
        // requireNonNull throws NullPointerException with this message when dataModule.requestInfo
        // is null, so the presenter cannot be built before the data module holds its request and
        // response info.
        Objects.requireNonNull(requestInfo, "Cannot return null from a non-@Nullable @Provides method");
        AdResponseInfo responseInfo = (AdResponseInfo) dataModule.responseInfo;
        Objects.requireNonNull(responseInfo, "Cannot return null from a non-@Nullable @Provides method");
        AdConfig config = adConfigProvider.get();
        StatusEmitter statusEmitter = statusEmitter();
        AdRequestParams requestParams = coreModule.requestModule.requestParams;
        // The response info is read from dataModule a second time for the details object, and
        // checked again.
        AdResponseInfo detailsResponseInfo = (AdResponseInfo) dataModule.responseInfo;
        Objects.requireNonNull(detailsResponseInfo, "Cannot return null from a non-@Nullable @Provides method");
        String slotName = (String) dataModule.slotName;
        PermissionChecker permissionChecker = coreModule.permissionCheckerProvider.get();
        AdSlotInfo slotInfo = dataModule.slotInfo();
        // Mirrors responseDetailsProvider, but takes the slot name and slot info straight from
        // dataModule, and the slot name is not null-checked.
        ResponseDetails responseDetails = new ResponseDetails(detailsResponseInfo, slotName, permissionChecker, slotInfo);
        com.google.android.gms.internal.ads.t2_2 overlay = overlayProvider.get();
        com.google.android.gms.internal.ads.y6_2 metadataListeners = new com.google.android.gms.internal.ads.y6_2<>(2);
        // Metadata listeners come from the core request module's set plus one contributor that
        // wraps the event logger on the DIRECT runner. This differs from
        // metadataListenersProvider, which draws on coreModule's metadata providers.
        metadataListeners.h(coreModule.requestModule.metadataListeners);
        EventLogger eventLogger = coreModule.eventLoggerProvider.get();
        TaskRunner directRunner = ListenerExecutors.DIRECT;
        Objects.requireNonNull(directRunner, "Cannot return null from a non-@Nullable @Provides method");
        metadataListeners.g(new Contributor<>(eventLogger, directRunner));
        com.google.android.gms.internal.ads.z6_2 metadataListenerSet = metadataListeners.i();
        MetadataEmitter metadataEmitter = new MetadataEmitter(metadataListenerSet);
        // Argument order matches adEventHubProvider's inputs. statusEmitter() is called here too,
        // so this hub gets its own newly assembled status emitter.
        AdEventHub eventHub = new AdEventHub(requestInfo, responseInfo, config, statusEmitter, requestParams, responseDetails, overlay, metadataEmitter);
        Context context = coreModule.contextProvider.get();
        AdFormat adFormat = viewModule.adFormat;
        Objects.requireNonNull(adFormat, "Cannot return null from a non-@Nullable @Provides method");
        View adView = viewModule.adView;
        Objects.requireNonNull(adView, "Cannot return null from a non-@Nullable @Provides method");
        ViewModule module = viewModule;
        // viewState is passed on without a null check, unlike adFormat, adView and viewConfig.
        com.google.android.gms.internal.ads.e2_2 viewState = module.viewState;
        AdViewConfig viewConfig = module.viewConfig;
        Objects.requireNonNull(viewConfig, "Cannot return null from a non-@Nullable @Provides method");
        MeasurementSession measurementSession = (MeasurementSession) coreModule.measurementModule.measurementSession;
        Objects.requireNonNull(measurementSession, "Cannot return null from a non-@Nullable @Provides method");
        ShowEmitter showEmitter = showEmitterProvider.get();
        // The renderer is passed as a Lazy and not resolved here. The renderer's own binding
        // depends on adPresenterProvider, so resolving it eagerly would re-enter the presenter
        // cycle.
        Lazy adRenderer = DoubleCheckProvider.lazy(adRendererProvider);
        Executor executor = appModule.executorProvider.get();
        // The executor is the app module's, the same one the presenter factory binding receives.
        return new DefaultAdPresenter(eventHub, context, adFormat, adView, viewState, viewConfig, measurementSession, showEmitter, adRenderer, executor);
    }

    /**
     * Rebuilds the status listener collection on every call, and is called by both helper
     * accessors and by adPresenter(). Each source is paired with a runner: DIRECT for the registry
     * set and the ad overlay, SERIAL for the load monitor, BACKGROUND for media content. The
     * finished collection is handed to viewModule.statusEmitter.
     */
    public final StatusEmitter statusEmitter() {
        ViewModule module = viewModule;
        com.google.android.gms.internal.ads.y6_2 statusListeners = new com.google.android.gms.internal.ads.y6_2<>(12);
        statusListeners.g((Contributor<StatusListener>) coreModule.statusListenerProvider.get());
        statusListeners.g((Contributor<StatusListener>) coreModule.mediationStatusListenerProvider.get());
        statusListeners.g((Contributor<StatusListener>) coreModule.overlayStatusListenerProvider.get());
        com.google.android.gms.internal.ads.j3_2 listenerRegistry = coreModule.listenerRegistryProvider.get();
        TaskRunner directRunner = ListenerExecutors.DIRECT;
        // The DIRECT runner is checked once and reused for the registry set and for the ad overlay
        // contribution at the end.
        Objects.requireNonNull(directRunner, "Cannot return null from a non-@Nullable @Provides method");
        // The listener registry is turned into a set of contributors that all run on the DIRECT
        // runner; a null result is rejected on the next line.
        Set registryListeners = ListenerSets.create(listenerRegistry, directRunner);
        Objects.requireNonNull(registryListeners, "Cannot return null from a non-@Nullable @Provides method");
        statusListeners.h(registryListeners);
        statusListeners.h(coreModule.requestModule.statusListeners);
        // An empty set adds no listener, so this step changes nothing in the result.
        Set emptyListeners = Collections.emptySet();
        Objects.requireNonNull(emptyListeners, "Cannot return null from a non-@Nullable @Provides method");
        statusListeners.h(emptyListeners);
        // The late listener comes after the registry and request-module sets, matching its place
        // after the core sets in the constructor's list.
        statusListeners.g((Contributor<StatusListener>) coreModule.lateStatusListenerProvider.get());
        LoadMonitor loadMonitor = loadMonitorProvider.get();
        // The load monitor is wrapped as a one-element set on the SERIAL runner, instead of the
        // contribution loadMonitorStatusListenersProvider would supply.
        Set loadMonitorListeners = Collections.singleton(new Contributor<>(loadMonitor, ListenerExecutors.SERIAL));
        Objects.requireNonNull(loadMonitorListeners, "Cannot return null from a non-@Nullable @Provides method");
        statusListeners.h(loadMonitorListeners);
        com.google.android.gms.internal.ads.q2_2 mediaContent = mediaContentProvider.get();
        // Media content is delivered on the BACKGROUND runner.
        statusListeners.g(new Contributor<>(mediaContent, ListenerExecutors.BACKGROUND));
        Context context = coreModule.contextProvider.get();
        VersionInfo versionInfo = appModule.versionModule.versionInfo;
        Objects.requireNonNull(versionInfo, "Cannot return null from a non-@Nullable @Provides method");
        AdResponseInfo responseInfo = (AdResponseInfo) dataModule.responseInfo;
        Objects.requireNonNull(responseInfo, "Cannot return null from a non-@Nullable @Provides method");
        // The device-status contributor is built through the static ViewModule.statusListener from
        // context, version info, response info and request settings read from
        // coreModule.settingsModule. The version and response info are null-checked just above.
        statusListeners.g(ViewModule.statusListener(context, versionInfo, responseInfo, RequestSettings.from(coreModule.settingsModule)));
        statusListeners.g(mappedStatusListenerProvider.get());
        com.google.android.gms.internal.ads.m2_2 adOverlay = adOverlayProvider.get();
        statusListeners.g(new Contributor<>(adOverlay, directRunner));
        // The emitter is created by the same viewModule instance that statusEmitterProvider is
        // bound to, but from this freshly assembled collection.
        return module.statusEmitter(statusListeners.i());
    }
}
