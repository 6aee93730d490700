/*
 * Builds the dependency graph for one ad and hands out objects from it. The constructor turns the
 * app-level component, the ad-level module and the three passed-in holders into a long chain of
 * Provider fields, each built only from providers assigned before it. Most single objects come
 * from a factory class wrapped in a CachingProvider. Each listener kind (impression, result,
 * metadata, click, open, video, reward, close, event, app event, show, error, failure, debug,
 * paid, state) is merged by a SetFactory from individual entries and whole sets, then handed to
 * that kind's emitter factory. Emitters feed larger objects such as the failure emitter, the ads
 * service and the ad binder. The overridden getters read these providers, and createAdLoader also
 * reads the Clock and holders directly.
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

/**
 * Every field is public final and is assigned once in the constructor. The simple getters only
 * touch provider fields. createAdLoader also reaches into appComponent, adsModule, clock,
 * lifecycleHelper and storageHelper, so those five must stay populated after construction.
 */
public final class AdsComponent4 extends AdsComponentBase {

	/**
	 * Supplies the shared, app-wide providers used throughout the wiring: executors, scheduled
	 * executor, request dispatcher, URL pinger, ping client, task queue, version and client info,
	 * event registry and similar. createAdLoader also calls get on its pingClient and taskQueue
	 * directly.
	 */
	public final AppComponent appComponent;
	/**
	 * Supplies the per-ad providers: both context providers, the ad unit id, ad size info, and the
	 * externally contributed listener entries and sets. createAdLoader also reads its appModule,
	 * requestTiming and closeTracker.
	 */
	public final AdsModule adsModule;
	/**
	 * Created fresh for this component. It is shared by three factories: the impression listener,
	 * the module close listener and the click-handler event listener, so all three are built
	 * against the same module instance.
	 */
	public final listeners.ListenerModule listenerModule;
	/**
	 * The Clock does more than keep time here. It backs the server response, ad configuration and
	 * response info providers, and createAdLoader reads its adConfiguration, serverResponse and
	 * requestId fields and its getResponseInfo method directly.
	 */
	public final Clock clock;
	/**
	 * Holds the componentHolder argument. The constructor passes the parameter straight to several
	 * factories, while createAdLoader reads holderConfig and renderer through this field.
	 */
	public final ComponentHolder lifecycleHelper;
	/**
	 * Read only in createAdLoader, where its adFormat value is passed to the loader.
	 */
	public final holders.DependencyHolder storageHelper;
	/**
	 * Created here and passed only to the factory behind internalAdProvider.
	 */
	public final overlays.OverlayModule internalModule;
	/**
	 * Created here and passed only to the factory behind requestTrackerProvider.
	 */
	public final requests.RequestModule requestModule;
	/**
	 * Not wrapped in a CachingProvider. Many factories take this exact provider object, and
	 * createAdLoader bypasses it by reading clock.serverResponse itself.
	 */
	public final Provider<ServerResponse> serverResponseProvider;
	/**
	 * Kept as a raw Provider because the factory that feeds it is raw. Both the impression
	 * listener factory and the module close listener factory take it.
	 */
	public final Provider signalInputProvider;
	public final Provider<ListenerEntry<ImpressionListener>> impressionListenerProvider;
	public final Provider<AdSettings> adSettingsProvider;
	public final Provider<JSONObject> jsonProvider;
	public final Provider<NativeAssets> nativeAssetsProvider;
	public final Provider<AssetLoader> assetLoaderProvider;
	public final Provider<AssetParser> assetParserProvider;
	public final Provider<com.google.android.gms.internal.ads.n2_2> nativeAdProvider;
	/**
	 * Contributes a whole set, not a single entry, to impressionListenersProvider below.
	 */
	public final Provider<Set<ListenerEntry<ImpressionListener>>> nativeImpressionListenersProvider;
	public final Provider<Set<ListenerEntry<ImpressionListener>>> impressionListenersProvider;
	public final Provider<ImpressionEmitter> impressionEmitterProvider;
	public final Provider<com.google.android.gms.internal.ads.t2_2> listenerHubProvider;
	public final Provider<ListenerEntry<ClickListener>> hubClickListenerProvider;
	public final Provider<AdConfiguration> adConfigurationProvider;
	public final Provider<ResponseInfo> responseInfoProvider;
	public final Provider<ImpressionTracker> impressionTrackerProvider;
	public final Provider<View> adViewProvider;
	public final Provider<com.google.android.gms.internal.ads.m2_2> viewHandlerProvider;
	public final Provider<ListenerEntry<ClickListener>> viewClickListenerProvider;
	public final Provider<PingSender> pingSenderProvider;
	public final Provider<ClickReporter> clickReporterProvider;
	public final Provider<ListenerEntry<ResultListener>> pingResultListenerProvider;
	public final Provider<ListenerEntry<ResultListener>> hubResultListenerProvider;
	public final Provider<ListenerEntry<com.google.android.gms.internal.ads.r2_2>> hubMetadataListenerProvider;
	public final Provider<Set<ListenerEntry<com.google.android.gms.internal.ads.r2_2>>> metadataListenersProvider;
	public final Provider<LoadReporter> loadReporterProvider;
	public final Provider<ListenerEntry<ResultListener>> reporterResultListenerProvider;
	public final Provider<ListenerEntry<ResultListener>> viewResultListenerProvider;
	/**
	 * Like the native impression set, this contributes a whole set of result entries, drawn from
	 * the same native ad and JSON providers.
	 */
	public final Provider<Set<ListenerEntry<ResultListener>>> nativeResultListenersProvider;
	/**
	 * The merged set of result entries. adResultProvider is built from it, so the visibility
	 * monitor and getSignalsProvider both rest on this set.
	 */
	public final Provider<Set<ListenerEntry<ResultListener>>> resultListenersProvider;
	public final Provider<AdResult> adResultProvider;
	public final Provider<VisibilityMonitor> visibilityMonitorProvider;
	public final Provider<Set<ListenerEntry<ClickListener>>> visibilityClickListenersProvider;
	public final Provider<WebViewHolder> webViewHolderProvider;
	public final Provider<View> containerViewProvider;
	public final Provider<com.google.android.gms.internal.ads.y2_2> webViewControllerProvider;
	public final Provider<ListenerEntry<ClickListener>> webViewClickListenerProvider;
	public final Provider<Set<ListenerEntry<ClickListener>>> clickListenersProvider;
	public final Provider<ClickEmitter> clickEmitterProvider;
	public final Provider<ListenerEntry<AdOpenListener>> pingOpenListenerProvider;
	public final Provider<ListenerEntry<AdOpenListener>> hubOpenListenerProvider;
	public final Provider<ListenerEntry<AdOpenListener>> viewOpenListenerProvider;
	public final Provider<Set<ListenerEntry<AdOpenListener>>> openListenersProvider;
	public final Provider<AdOpenEmitter> openEmitterProvider;
	public final Provider<VideoListener> videoListenerProvider;
	public final Provider<ListenerEntry<VideoListener>> videoListenerEntryProvider;
	public final Provider<Set<ListenerEntry<VideoListener>>> videoListenersProvider;
	public final Provider<VideoEmitter> videoEmitterProvider;
	public final Provider<ListenerEntry<RewardListener>> hubRewardListenerProvider;
	public final Provider<Set<ListenerEntry<RewardListener>>> rewardListenersProvider;
	public final Provider<RewardEmitter> rewardEmitterProvider;
	public final Provider<ListenerEntry<CloseListener>> moduleCloseListenerProvider;
	public final Provider<ListenerEntry<CloseListener>> viewCloseListenerProvider;
	public final Provider<com.google.android.gms.internal.ads.e2_2> holderConfigProvider;
	public final Provider<ContentLoader> contentLoaderProvider;
	public final Provider<ListenerEntry<CloseListener>> contentCloseListenerProvider;
	public final Provider<ListenerEntry<CloseListener>> webCloseListenerProvider;
	public final Provider<Set<ListenerEntry<CloseListener>>> closeListenersProvider;
	public final Provider<CloseEmitter> closeEmitterProvider;
	public final Provider<ClickHandler> clickHandlerProvider;
	public final Provider<ListenerEntry<events.AdEventListener>> clickHandlerEventListenerProvider;
	public final Provider<ListenerEntry<events.AdEventListener>> hubEventListenerProvider;
	public final Provider<ListenerEntry<events.AdEventListener>> contentEventListenerProvider;
	public final Provider<Set<ListenerEntry<events.AdEventListener>>> eventListenersProvider;
	public final Provider<AdEventEmitter> eventEmitterProvider;
	/**
	 * Merged only from the ad module's set. There are no individual app event entries.
	 */
	public final Provider<Set<ListenerEntry<com.google.android.gms.ads.c_2.a_2>>> appEventListenersProvider;
	public final Provider<com.google.android.gms.internal.ads.w2_2> appEventEmitterProvider;
	public final Provider<ListenerEntry<ShowListener>> pingShowListenerProvider;
	public final Provider<Set<ListenerEntry<ShowListener>>> visibilityShowListenersProvider;
	public final Provider<Set<ListenerEntry<ShowListener>>> showListenersProvider;
	public final Provider<ShowEmitter> showEmitterProvider;
	public final Provider<ListenerEntry<ErrorListener>> hubErrorListenerProvider;
	public final Provider<ListenerEntry<ErrorListener>> viewErrorListenerProvider;
	public final Provider<Set<ListenerEntry<ErrorListener>>> visibilityErrorListenersProvider;
	public final Provider<Set<ListenerEntry<ErrorListener>>> errorListenersProvider;
	public final Provider<ErrorEmitter> errorEmitterProvider;
	public final Provider<ListenerEntry<FailureListener>> pingFailureListenerProvider;
	public final Provider<Set<ListenerEntry<FailureListener>>> failureListenersProvider;
	public final Provider<FailureEmitter> failureEmitterProvider;
	public final Provider<Set<ListenerEntry<DebugListener>>> nativeDebugListenersProvider;
	public final Provider<Set<ListenerEntry<DebugListener>>> debugListenersProvider;
	public final Provider<com.google.android.gms.internal.ads.v2_2> debugEmitterProvider;
	public final Provider<RequestTracker> requestTrackerProvider;
	public final Provider<com.google.android.gms.ads.internal.a_2> internalAdProvider;
	public final Provider<ListenerEntry<PaidListener>> paidListenerProvider;
	public final Provider<Set<ListenerEntry<PaidListener>>> paidListenersProvider;
	public final Provider<PaidEmitter> paidEmitterProvider;
	public final Provider<AdsService> adsServiceProvider;
	public final Provider<StateListener> stateListenerProvider;
	public final Provider<Set<ListenerEntry<StateListener>>> stateListenerEntriesProvider;
	public final Provider<Set<ListenerEntry<StateListener>>> stateListenersProvider;
	public final Provider<StateEmitter> stateEmitterProvider;
	/**
	 * The last provider assigned. It combines the event emitter with the state emitter.
	 */
	public final Provider<AdBinder> adBinderProvider;

	/**
	 * Field assignment order is a hard rule. Each factory captures the provider references passed
	 * to it when it is constructed. If a provider were created before a field it uses had been
	 * assigned, that factory would silently hold null. New providers must therefore be placed
	 * after everything they take.
	 */
	public AdsComponent4(
			AppComponent appComponent,
			AdsModule adsModule,
			Clock clock,
			ComponentHolder componentHolder,
			holders.DependencyHolder dependencyHolder) {
		this.appComponent = appComponent;
		this.adsModule = adsModule;
		// A new module per component. Nothing else in this class creates another one, so the three
		// factories that take listenerModule all share it.
		listenerModule = new listeners.ListenerModule(5);
		this.clock = clock;
		this.lifecycleHelper = componentHolder;
		this.storageHelper = dependencyHolder;
		this.internalModule = new overlays.OverlayModule(3);
		requestModule = new requests.RequestModule(5);
		// Created first because most of the graph takes it: the signal input, JSON, native assets,
		// impression tracker, view handler, ping sender, click reporter, load reporter, visibility
		// monitor, video listener, content loader, web close listener, debug emitter and request
		// tracker.
		serverResponseProvider = new ServerResponseProvider(clock);
		Provider<Context> appContext = adsModule.appContext;
		Provider<SdkSettings> sdkSettings = appComponent.sdkSettings;
		// Raw Provider types drop generic checking. The typed fields are therefore filled through
		// raw assignments or double casts later in the constructor.
		Provider signalInputFactory = new factories.ThreeArgFactory(appContext, serverResponseProvider, sdkSettings, 18);
		// read for its class initialisation only
		Object uninitialized = CachingProvider.UNINITIALIZED;
		// This is the wrapping rule repeated for almost every provider: wrap the factory in a
		// CachingProvider unless it already is one, so no provider is ever wrapped twice. A
		// provider assigned without this check, such as the SetFactory results, is used exactly as
		// constructed.
		this.signalInputProvider = !(signalInputFactory instanceof CachingProvider) ? new CachingProvider<>(signalInputFactory) : signalInputFactory;
		// Takes the already wrapped signalInputProvider, so the field must be set before this
		// factory is built.
		Provider impressionFactory = new ImpressionListenerFactory(listenerModule, this.signalInputProvider);
		impressionListenerProvider = !(impressionFactory instanceof CachingProvider) ? new CachingProvider<>(impressionFactory) : impressionFactory;
		Provider<com.google.android.gms.internal.ads.y0_2> adSignals = appComponent.adSignals;
		SingleArgFactory adSettingsFactory = new SingleArgFactory(adSignals, 11);
		// Casting to Object lets the instanceof check compile even when the static type
		// SingleArgFactory has no subtype relation to CachingProvider. The raw Provider cast in
		// the middle is what allows the result to be retyped as Provider<AdSettings>.
		adSettingsProvider = (Object) adSettingsFactory instanceof CachingProvider ? (Provider<AdSettings>) (Provider) adSettingsFactory : new CachingProvider<>(adSettingsFactory);
		SingleArgFactory jsonFactory = new SingleArgFactory(serverResponseProvider, 12);
		jsonProvider = (Object) jsonFactory instanceof CachingProvider ? (Provider<JSONObject>) (Provider) jsonFactory : new CachingProvider<>(jsonFactory);
		Provider<VersionInfo> versionInfo = appComponent.versionInfo;
		JsonParserProvider jsonParser = JsonParserProviders.INSTANCE;
		// An alias for the same jsonProvider object. The native impression and native result
		// factories take it.
		Provider<JSONObject> json = jsonProvider;
		// The native assets depend on the server response, version info, parsed JSON and a shared
		// parser. Both the asset loader and the asset parser below take the cached result.
		QuadFactory nativeAssetsFactory = new QuadFactory(serverResponseProvider, versionInfo, jsonProvider, jsonParser, 0);
		nativeAssetsProvider = (Object) nativeAssetsFactory instanceof CachingProvider ? nativeAssetsFactory : new CachingProvider<>(nativeAssetsFactory);
		Provider<Context> context = adsModule.context;
		Provider assetLoaderFactory = new DualFactory(context, nativeAssetsProvider, 0);
		this.assetLoaderProvider = !(assetLoaderFactory instanceof CachingProvider) ? new CachingProvider<>(assetLoaderFactory) : assetLoaderFactory;
		AssetExecutorProvider assetExecutor = AssetExecutorProviders.INSTANCE;
		Provider assetParserFactory = new factories.ThreeArgFactory(nativeAssetsProvider, adSettingsProvider, assetExecutor, 4);
		this.assetParserProvider = !(assetParserFactory instanceof CachingProvider) ? new CachingProvider<>(assetParserFactory) : assetParserFactory;
		Provider<Executor> executor = appComponent.executor;
		Provider<timing.TimeSource> timeSource = appComponent.timeSource;
		// Combines ad settings, the asset loader, the app executor, the asset parser and the time
		// source. The cached result is consumed by the native impression, native result and native
		// debug factories, and by the ads service.
		FiveArgFactory nativeAdFactory = new FiveArgFactory(adSettingsProvider, this.assetLoaderProvider, executor, this.assetParserProvider, timeSource, 1);
		this.nativeAdProvider = (Object) nativeAdFactory instanceof CachingProvider ? (Provider<com.google.android.gms.internal.ads.n2_2>) (Provider) nativeAdFactory : new CachingProvider<>(nativeAdFactory);
		// A shared main-thread executor provider. It is paired with most of the listener entries
		// below and passed to the view handler, visibility monitor and failure emitter.
		ExecutorProvider mainExecutor = MainExecutorProviders.INSTANCE;
		Provider nativeImpressionFactory = new factories.ThreeArgFactory(this.nativeAdProvider, mainExecutor, json, 6);
		nativeImpressionListenersProvider = !(nativeImpressionFactory instanceof CachingProvider) ? new CachingProvider<>(nativeImpressionFactory) : nativeImpressionFactory;
		// read for its class initialisation only
		int setMarker = SetFactory.MARKER;
		// SetFactory takes two lists: providers of single entries and providers of whole sets.
		// Here that is one entry (impressionListenerProvider) and three sets (the two module sets
		// plus the native one). The ArrayList capacities are only sizing hints. Only the order
		// within each list matters, not how add calls on the two lists interleave.
		ArrayList impressionProviders = new ArrayList<>(1);
		ArrayList impressionSetProviders = new ArrayList<>(3);
		impressionSetProviders.add(adsModule.impressionListenerSet);
		impressionSetProviders.add(adsModule.extraImpressionListenerSet);
		impressionProviders.add(impressionListenerProvider);
		impressionSetProviders.add(nativeImpressionListenersProvider);
		// Used directly, without a CachingProvider. Both the impression emitter and, through it,
		// the state listener chain depend on this merged set.
		this.impressionListenersProvider = new SetFactory<>(impressionProviders, impressionSetProviders);
		Provider impressionEmitterFactory = new SingleArgFactory(this.impressionListenersProvider, 19);
		impressionEmitterProvider = !(impressionEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(impressionEmitterFactory) : impressionEmitterFactory;
		Provider listenerHub = ListenerHubProviders.INSTANCE;
		// One hub provider is shared by the click, result, metadata, open, reward, event and error
		// listener entries. createAdLoader also reads it, so all of them work with the hub that
		// this provider yields.
		listenerHubProvider = !(listenerHub instanceof CachingProvider) ? new CachingProvider<>(listenerHub) : listenerHub;
		Provider<Executor> executor1 = appComponent.executor;
		ListenerFactory hubClickFactory = new ListenerFactory(listenerHubProvider, executor1, 4);
		this.hubClickListenerProvider = (Object) hubClickFactory instanceof CachingProvider ? (Provider<ListenerEntry<ClickListener>>) (Provider) hubClickFactory : new CachingProvider<>(hubClickFactory);
		// Neither this provider nor responseInfoProvider is cached. Both read from the Clock each
		// time the factories that take them ask.
		this.adConfigurationProvider = new AdConfigurationProvider(clock);
		responseInfoProvider = new ResponseInfoProvider(clock);
		Provider<RequestDispatcher> requestDispatcher = appComponent.requestDispatcher;
		Provider<UrlPinger> urlPinger = appComponent.urlPinger;
		// These locals alias fields. adConfiguration goes to the view handler, ping sender and
		// click reporter factories, and hubClickListener goes into the click set.
		Provider<AdConfiguration> adConfiguration = this.adConfigurationProvider;
		Provider<ListenerEntry<ClickListener>> hubClickListener = this.hubClickListenerProvider;
		// Built from the request dispatcher, URL pinger, server response and response info. It is
		// passed only into the view handler factory.
		Provider impressionTrackerFactory = new QuadFactory(requestDispatcher, urlPinger, serverResponseProvider, responseInfoProvider, 28);
		impressionTrackerProvider = !(impressionTrackerFactory instanceof CachingProvider) ? new CachingProvider<>(impressionTrackerFactory) : impressionTrackerFactory;
		// Retyped through a raw Provider. The view comes from the component holder rather than
		// from the ad module.
		adViewProvider = (Provider<View>) (Provider) new AdViewProvider(componentHolder);
		Provider<Context> context1 = adsModule.context;
		Provider<Executor> executor2 = appComponent.executor;
		Provider<ScheduledExecutorService> scheduledExecutor = appComponent.scheduledExecutor;
		Provider<AdTracker> adTracker = adsModule.adTracker;
		Provider<EventRegistry> eventRegistry = appComponent.eventRegistry;
		Provider<ClickSignals> clickSignals = adsModule.clickSignals;
		Provider<com.google.android.gms.internal.ads.n2_2> nativeAd = this.nativeAdProvider;
		Provider<MetricsReporter> metricsReporter = appComponent.metricsReporter;
		// The widest view-side factory: twelve providers and a trailing int. Its cached handler is
		// the source of five listener entries: click, result, open, close and error, each paired
		// with the main executor.
		Provider viewHandlerFactory = new ViewHandlerFactory(context1, mainExecutor, executor2, scheduledExecutor, adConfiguration, serverResponseProvider, adTracker, impressionTrackerProvider, adViewProvider, eventRegistry, clickSignals, metricsReporter, 0);
		viewHandlerProvider = !(viewHandlerFactory instanceof CachingProvider) ? new CachingProvider<>(viewHandlerFactory) : viewHandlerFactory;
		// Not cached. The DualFactory itself is the provider that goes into the click set under
		// the alias viewClickListener.
		viewClickListenerProvider = (Provider<ListenerEntry<ClickListener>>) (Provider) new DualFactory(viewHandlerProvider, mainExecutor, 2);
		Provider<Context> context2 = adsModule.context;
		Provider<AdFormatHelper> adFormatHelper = appComponent.adFormatHelper;
		Provider<PingClient> pingClient = appComponent.pingClient;
		Provider<RequestDispatcher> requestDispatcher1 = appComponent.requestDispatcher;
		// The ping sender and the click reporter below are always used as a pair. Together with
		// the main executor, they back the result, open, show and failure listener entries.
		Provider pingSenderFactory = new PingSenderFactory(context2, adFormatHelper, pingClient, adConfiguration, serverResponseProvider, requestDispatcher1, 1);
		pingSenderProvider = !(pingSenderFactory instanceof CachingProvider) ? new CachingProvider<>(pingSenderFactory) : pingSenderFactory;
		Provider<Context> context3 = adsModule.context;
		Provider<AdFormatHelper> adFormatHelper1 = appComponent.adFormatHelper;
		Provider<RequestDispatcher> requestDispatcher2 = appComponent.requestDispatcher;
		Provider<TaskQueue> taskQueue = appComponent.taskQueue;
		Provider<String> adUnitId = adsModule.adUnitId;
		Provider<ListenerEntry<ClickListener>> viewClickListener = viewClickListenerProvider;
		Provider clickReporterFactory = new ClickReporterFactory(context3, adFormatHelper1, adConfiguration, serverResponseProvider, requestDispatcher2, taskQueue, adUnitId, 2);
		clickReporterProvider = !(clickReporterFactory instanceof CachingProvider) ? new CachingProvider<>(clickReporterFactory) : clickReporterFactory;
		// This provider and the ping open, ping show and ping failure providers take identical
		// inputs and differ only in the final int given to ThreeArgFactory.
		Provider pingResultFactory = new factories.ThreeArgFactory(pingSenderProvider, mainExecutor, clickReporterProvider, 16);
		pingResultListenerProvider = !(pingResultFactory instanceof CachingProvider) ? new CachingProvider<>(pingResultFactory) : pingResultFactory;
		Provider<Executor> executor3 = appComponent.executor;
		// The result and metadata entries from the hub share the same factory class and inputs.
		// Only the trailing int differs.
		Provider hubResultFactory = new EventListenerFactory(listenerHubProvider, executor3, 3);
		hubResultListenerProvider = !(hubResultFactory instanceof CachingProvider) ? new CachingProvider<>(hubResultFactory) : hubResultFactory;
		Provider<Executor> executor4 = appComponent.executor;
		Provider hubMetadataFactory = new EventListenerFactory(listenerHubProvider, executor4, 4);
		hubMetadataListenerProvider = !(hubMetadataFactory instanceof CachingProvider) ? new CachingProvider<>(hubMetadataFactory) : hubMetadataFactory;
		// Holds one individual entry (the hub metadata listener) and one set from the ad module.
		ArrayList metadataProviders = new ArrayList<>(1);
		ArrayList metadataSetProviders = new ArrayList<>(1);
		metadataSetProviders.add(adsModule.metadataListenerSet);
		metadataProviders.add(hubMetadataListenerProvider);
		metadataListenersProvider = new SetFactory<>(metadataProviders, metadataSetProviders);
		// The load reporter takes the merged metadata set and the server response. Its entry is
		// then paired with the main executor and added to the result set.
		Provider loadReporterFactory = new BinaryFactory(metadataListenersProvider, serverResponseProvider, 5);
		loadReporterProvider = !(loadReporterFactory instanceof CachingProvider) ? new CachingProvider<>(loadReporterFactory) : loadReporterFactory;
		reporterResultListenerProvider = (Provider<ListenerEntry<ResultListener>>) (Provider) new DualFactory(loadReporterProvider, mainExecutor, 1);
		// Not cached. This is one of the five entries derived from the view handler.
		viewResultListenerProvider = (Provider<ListenerEntry<ResultListener>>) (Provider) new BinaryFactory(viewHandlerProvider, mainExecutor, 3);
		Provider<com.google.android.gms.internal.ads.m2_2> viewHandler = viewHandlerProvider;
		Provider nativeResultFactory = new factories.ThreeArgFactory(nativeAd, mainExecutor, json, 5);
		nativeResultListenersProvider = !(nativeResultFactory instanceof CachingProvider) ? new CachingProvider<>(nativeResultFactory) : nativeResultFactory;
		// There are six individual result entries: two from the module, then ping, hub, reporter
		// and view. There are three sets: two from the module, then native. The capacities 6 and 3
		// match these counts exactly.
		ArrayList resultProviders = new ArrayList<>(6);
		ArrayList resultSetProviders = new ArrayList<>(3);
		resultProviders.add(adsModule.resultListener);
		resultProviders.add(adsModule.extraResultListener);
		resultSetProviders.add(adsModule.resultListenerSet);
		resultSetProviders.add(adsModule.extraResultListenerSet);
		resultProviders.add(pingResultListenerProvider);
		resultProviders.add(hubResultListenerProvider);
		resultProviders.add(reporterResultListenerProvider);
		resultProviders.add(viewResultListenerProvider);
		resultSetProviders.add(nativeResultListenersProvider);
		resultListenersProvider = new SetFactory<>(resultProviders, resultSetProviders);
		// Everything that needs result notifications reaches them through this provider: the
		// visibility monitor and getSignalsProvider.
		SingleArgFactory adResultFactory = new SingleArgFactory(resultListenersProvider, 18);
		adResultProvider = (Object) adResultFactory instanceof CachingProvider ? (Provider<AdResult>) (Provider) adResultFactory : new CachingProvider<>(adResultFactory);
		Provider<ScheduledExecutorService> scheduledExecutor1 = appComponent.scheduledExecutor;
		// The visibility monitor takes the ad result, server response, scheduled executor and main
		// executor. The click, show and error set contributions below are all derived from it.
		Provider visibilityMonitorFactory = new QuadFactory(adResultProvider, serverResponseProvider, scheduledExecutor1, mainExecutor, 4);
		visibilityMonitorProvider = !(visibilityMonitorFactory instanceof CachingProvider) ? new CachingProvider<>(visibilityMonitorFactory) : visibilityMonitorFactory;
		// VisibilityListenerFactory takes the same holder and monitor here as for the show set
		// later. Only the trailing int differs, 1 here and 0 there.
		visibilityClickListenersProvider = (Provider<Set<ListenerEntry<ClickListener>>>) (Provider) new VisibilityListenerFactory(componentHolder, visibilityMonitorProvider, 1);
		Provider<Context> context4 = adsModule.context;
		Provider<AdSizeInfo> adSizeInfo = this.adsModule.adSizeInfo;
		// Not cached. The web view controller factory takes it together with the container view.
		webViewHolderProvider = new WebViewHolderFactory(componentHolder, context4, adSizeInfo);
		containerViewProvider = new ContainerViewProvider(componentHolder);
		Provider<Context> context5 = this.adsModule.context;
		Provider<com.google.android.gms.internal.ads.n1_2> webViewSupport = this.appComponent.webViewSupport;
		ExecutorProvider viewExecutor = ViewExecutorProviders.INSTANCE;
		// The web view controller is built from the web view holder, context, web view support,
		// container view and a view executor. Its only consumer is the web view click entry.
		Provider webViewControllerFactory = new FiveArgFactory(webViewHolderProvider, context5, webViewSupport, containerViewProvider, viewExecutor, 4);
		webViewControllerProvider = !(webViewControllerFactory instanceof CachingProvider) ? new CachingProvider<>(webViewControllerFactory) : webViewControllerFactory;
		// ModuleBoundFactory appears twice in this class: here bound to the component holder, and
		// later bound to internalModule for the internal ad.
		webViewClickListenerProvider = (Provider<ListenerEntry<ClickListener>>) (Provider) new ModuleBoundFactory(componentHolder, webViewControllerProvider, mainExecutor);
		// There are four individual click entries: the module's, hub, view and web view. There are
		// three sets: two from the module plus the visibility monitor's.
		ArrayList clickProviders = new ArrayList<>(4);
		ArrayList clickSetProviders = new ArrayList<>(3);
		clickProviders.add(this.adsModule.clickListener);
		clickSetProviders.add(this.adsModule.clickListenerSet);
		clickSetProviders.add(this.adsModule.extraClickListenerSet);
		clickProviders.add(hubClickListener);
		clickProviders.add(viewClickListener);
		clickSetProviders.add(visibilityClickListenersProvider);
		clickProviders.add(webViewClickListenerProvider);
		clickListenersProvider = new SetFactory<>(clickProviders, clickSetProviders);
		// The cached click emitter is consumed twice: once by the click handler, and once by the
		// ads service.
		SingleArgFactory clickEmitterFactory = new SingleArgFactory(clickListenersProvider, 20);
		clickEmitterProvider = (Object) clickEmitterFactory instanceof CachingProvider ? (Provider<ClickEmitter>) (Provider) clickEmitterFactory : new CachingProvider<>(clickEmitterFactory);
		Provider pingOpenFactory = new factories.ThreeArgFactory(pingSenderProvider, mainExecutor, clickReporterProvider, 15);
		pingOpenListenerProvider = !(pingOpenFactory instanceof CachingProvider) ? new CachingProvider<>(pingOpenFactory) : pingOpenFactory;
		Provider<Executor> executor5 = this.appComponent.executor;
		Provider hubOpenFactory = new DualFactory(listenerHubProvider, executor5, 3);
		hubOpenListenerProvider = !(hubOpenFactory instanceof CachingProvider) ? new CachingProvider<>(hubOpenFactory) : hubOpenFactory;
		viewOpenListenerProvider = (Provider<ListenerEntry<AdOpenListener>>) (Provider) new EventListenerFactory(viewHandler, mainExecutor, 1);
		// There are five individual open entries: two from the module, then ping, hub and view.
		// There are two module sets.
		ArrayList openProviders = new ArrayList<>(5);
		ArrayList openSetProviders = new ArrayList<>(2);
		openProviders.add(this.adsModule.openListener);
		openProviders.add(this.adsModule.extraOpenListener);
		openSetProviders.add(this.adsModule.openListenerSet);
		openSetProviders.add(this.adsModule.extraOpenListenerSet);
		openProviders.add(pingOpenListenerProvider);
		openProviders.add(hubOpenListenerProvider);
		openProviders.add(viewOpenListenerProvider);
		openListenersProvider = new SetFactory<>(openProviders, openSetProviders);
		Provider openEmitterFactory = new SingleArgFactory(openListenersProvider, 17);
		openEmitterProvider = !(openEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(openEmitterFactory) : openEmitterFactory;
		Provider<UrlPinger> urlPinger1 = this.appComponent.urlPinger;
		// The video listener needs only the server response and the URL pinger. Its entry, paired
		// with the main executor, is the single individual entry in the video set.
		Provider videoFactory = new DualFactory(serverResponseProvider, urlPinger1, 6);
		videoListenerProvider = !(videoFactory instanceof CachingProvider) ? new CachingProvider<>(videoFactory) : videoFactory;
		videoListenerEntryProvider = (Provider<ListenerEntry<VideoListener>>) (Provider) new BinaryFactory(videoListenerProvider, mainExecutor, 2);
		ArrayList videoProviders = new ArrayList<>(1);
		ArrayList videoSetProviders = new ArrayList<>(1);
		videoSetProviders.add(this.adsModule.videoListenerSet);
		videoProviders.add(videoListenerEntryProvider);
		videoListenersProvider = new SetFactory<>(videoProviders, videoSetProviders);
		Provider videoEmitterFactory = new UnaryFactory(videoListenersProvider, 1);
		videoEmitterProvider = !(videoEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(videoEmitterFactory) : videoEmitterFactory;
		Provider<Executor> executor6 = this.appComponent.executor;
		// The reward set is the hub entry plus the module's reward set. The reward emitter goes
		// only to the ads service.
		Provider hubRewardFactory = new DualFactory(listenerHubProvider, executor6, 5);
		hubRewardListenerProvider = !(hubRewardFactory instanceof CachingProvider) ? new CachingProvider<>(hubRewardFactory) : hubRewardFactory;
		ArrayList rewardProviders = new ArrayList<>(1);
		ArrayList rewardSetProviders = new ArrayList<>(1);
		rewardSetProviders.add(this.adsModule.rewardListenerSet);
		rewardProviders.add(hubRewardListenerProvider);
		rewardListenersProvider = new SetFactory<>(rewardProviders, rewardSetProviders);
		Provider rewardEmitterFactory = new UnaryFactory(rewardListenersProvider, 0);
		rewardEmitterProvider = !(rewardEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(rewardEmitterFactory) : rewardEmitterFactory;
		// Shares both listenerModule and signalInputProvider with the impression listener factory.
		// Only the trailing int differs.
		ListenerModuleFactory moduleCloseFactory = new ListenerModuleFactory(listenerModule, this.signalInputProvider, 1);
		moduleCloseListenerProvider = (Object) moduleCloseFactory instanceof CachingProvider ? (Provider<ListenerEntry<CloseListener>>) (Provider) moduleCloseFactory : new CachingProvider<>(moduleCloseFactory);
		viewCloseListenerProvider = (Provider<ListenerEntry<CloseListener>>) (Provider) new EventListenerFactory(viewHandler, mainExecutor, 2);
		// Not cached. The content loader takes it together with the context, server response,
		// version info and view executor.
		holderConfigProvider = new HolderConfigProvider(componentHolder);
		Provider<Context> context6 = this.adsModule.context;
		Provider<VersionInfo> versionInfo1 = this.appComponent.versionInfo;
		FiveArgFactory contentLoaderFactory = new FiveArgFactory(context6, holderConfigProvider, serverResponseProvider, versionInfo1, viewExecutor, 3);
		this.contentLoaderProvider = (Object) contentLoaderFactory instanceof CachingProvider ? (Provider<ContentLoader>) (Provider) contentLoaderFactory : new CachingProvider<>(contentLoaderFactory);
		// The cached content loader feeds two entries: this close entry and, later, a content
		// event entry.
		this.contentCloseListenerProvider = new HolderFactory(componentHolder, this.contentLoaderProvider, 0);
		Provider<Context> appContext1 = this.adsModule.appContext;
		Provider<VersionInfo> versionInfo2 = this.appComponent.versionInfo;
		Provider<AdSizeInfo> adSizeInfo1 = this.adsModule.adSizeInfo;
		Provider<ListenerEntry<CloseListener>> contentCloseListener = this.contentCloseListenerProvider;
		// ModuleFactory is used here with the component holder, and later with requestModule for
		// the request tracker. The inputs differ in the last provider, ad size info here and
		// client info there.
		webCloseListenerProvider = new ModuleFactory(componentHolder, appContext1, versionInfo2, serverResponseProvider, adSizeInfo1);
		// There are eight individual close entries: four from the module, then module, view,
		// content and web. There are three module sets. The capacities match these counts.
		ArrayList closeProviders = new ArrayList<>(8);
		ArrayList closeSetProviders = new ArrayList<>(3);
		closeProviders.add(this.adsModule.closeListener);
		closeProviders.add(this.adsModule.secondCloseListener);
		closeProviders.add(this.adsModule.thirdCloseListener);
		closeSetProviders.add(this.adsModule.closeListenerSet);
		closeSetProviders.add(this.adsModule.secondCloseListenerSet);
		closeSetProviders.add(this.adsModule.thirdCloseListenerSet);
		closeProviders.add(this.adsModule.fourthCloseListener);
		closeProviders.add(moduleCloseListenerProvider);
		closeProviders.add(viewCloseListenerProvider);
		closeProviders.add(contentCloseListener);
		closeProviders.add(webCloseListenerProvider);
		closeListenersProvider = new SetFactory<>(closeProviders, closeSetProviders);
		Provider closeEmitterFactory = new SingleArgFactory(closeListenersProvider, 21);
		closeEmitterProvider = !(closeEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(closeEmitterFactory) : closeEmitterFactory;
		// The click handler is derived from the click emitter. The listenerModule then wraps it as
		// an ad event entry, so click emission also reaches the event set.
		Provider clickHandlerFactory = new SingleArgFactory(clickEmitterProvider, 15);
		clickHandlerProvider = !(clickHandlerFactory instanceof CachingProvider) ? new CachingProvider<>(clickHandlerFactory) : clickHandlerFactory;
		this.clickHandlerEventListenerProvider = new ListenerModuleFactory(listenerModule, clickHandlerProvider, 0);
		Provider<Executor> executor7 = this.appComponent.executor;
		Provider hubEventFactory = new ListenerFactory(listenerHubProvider, executor7, 5);
		this.hubEventListenerProvider = !(hubEventFactory instanceof CachingProvider) ? new CachingProvider<>(hubEventFactory) : hubEventFactory;
		this.contentEventListenerProvider = (Provider<ListenerEntry<events.AdEventListener>>) (Provider) new ContentListenerFactory(componentHolder, this.contentLoaderProvider);
		// There are three individual event entries (click handler, hub and content) and one module
		// set. The resulting event emitter is used by the ads service and the ad binder.
		ArrayList eventProviders = new ArrayList<>(3);
		ArrayList eventSetProviders = new ArrayList<>(1);
		eventSetProviders.add(this.adsModule.adEventListenerSet);
		eventProviders.add(this.clickHandlerEventListenerProvider);
		eventProviders.add(this.hubEventListenerProvider);
		eventProviders.add(this.contentEventListenerProvider);
		eventListenersProvider = new SetFactory<>(eventProviders, eventSetProviders);
		Provider eventEmitterFactory = new SingleArgFactory(eventListenersProvider, 24);
		eventEmitterProvider = !(eventEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(eventEmitterFactory) : eventEmitterFactory;
		// Collections.emptyList is immutable, so this SetFactory takes whole sets only, here just
		// the module's app event set.
		List appEventProviders = Collections.emptyList();
		ArrayList appEventSetProviders = new ArrayList<>(1);
		appEventSetProviders.add(this.adsModule.appEventListenerSet);
		appEventListenersProvider = new SetFactory<>(appEventProviders, appEventSetProviders);
		Provider appEventEmitterFactory = new AppEventEmitterFactory(appEventListenersProvider);
		appEventEmitterProvider = !(appEventEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(appEventEmitterFactory) : appEventEmitterFactory;
		Provider pingShowFactory = new factories.ThreeArgFactory(pingSenderProvider, mainExecutor, clickReporterProvider, 14);
		pingShowListenerProvider = !(pingShowFactory instanceof CachingProvider) ? new CachingProvider<>(pingShowFactory) : pingShowFactory;
		// The visibility show set is built from the same holder and monitor as the click set, with
		// trailing int 0.
		visibilityShowListenersProvider = new VisibilityListenerFactory(componentHolder, visibilityMonitorProvider, 0);
		ArrayList showProviders = new ArrayList<>(1);
		ArrayList showSetProviders = new ArrayList<>(1);
		showProviders.add(pingShowListenerProvider);
		showSetProviders.add(visibilityShowListenersProvider);
		showListenersProvider = new SetFactory<>(showProviders, showSetProviders);
		Provider showEmitterFactory = new SingleArgFactory(showListenersProvider, 26);
		showEmitterProvider = !(showEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(showEmitterFactory) : showEmitterFactory;
		Provider<Executor> executor8 = this.appComponent.executor;
		Provider hubErrorFactory = new BinaryFactory(listenerHubProvider, executor8, 4);
		hubErrorListenerProvider = !(hubErrorFactory instanceof CachingProvider) ? new CachingProvider<>(hubErrorFactory) : hubErrorFactory;
		viewErrorListenerProvider = (Provider<ListenerEntry<ErrorListener>>) (Provider) new ListenerFactory(viewHandlerProvider, mainExecutor, 3);
		// The error set merges hub and view entries with the visibility monitor's error set and
		// the module's error set.
		visibilityErrorListenersProvider = new ErrorListenerFactory(componentHolder, visibilityMonitorProvider, 0);
		ArrayList errorProviders = new ArrayList<>(2);
		ArrayList errorSetProviders = new ArrayList<>(2);
		errorSetProviders.add(this.adsModule.errorListenerSet);
		errorProviders.add(hubErrorListenerProvider);
		errorProviders.add(viewErrorListenerProvider);
		errorSetProviders.add(visibilityErrorListenersProvider);
		errorListenersProvider = new SetFactory<>(errorProviders, errorSetProviders);
		// Not cached. The failure emitter takes it directly, so errors and failures are tied
		// together there.
		errorEmitterProvider = new ErrorEmitterFactory(errorListenersProvider);
		Provider pingFailureFactory = new factories.ThreeArgFactory(pingSenderProvider, mainExecutor, clickReporterProvider, 13);
		pingFailureListenerProvider = !(pingFailureFactory instanceof CachingProvider) ? new CachingProvider<>(pingFailureFactory) : pingFailureFactory;
		ArrayList failureProviders = new ArrayList<>(1);
		// Failures have no set contributions. The ping failure entry is the only member source.
		List failureSetProviders = Collections.emptyList();
		failureProviders.add(pingFailureListenerProvider);
		failureListenersProvider = new SetFactory<>(failureProviders, failureSetProviders);
		Provider<ScheduledExecutorService> scheduledExecutor2 = this.appComponent.scheduledExecutor;
		// Combines the error emitter, the failure set, the main executor and the scheduled
		// executor. createAdLoader fetches the result and passes it into every new AdLoaderImpl.
		Provider failureEmitterFactory = new QuadFactory(errorEmitterProvider, failureListenersProvider, mainExecutor, scheduledExecutor2, 5);
		failureEmitterProvider = !(failureEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(failureEmitterFactory) : failureEmitterFactory;
		Provider nativeDebugFactory = new factories.ThreeArgFactory(this.nativeAdProvider, mainExecutor, jsonProvider, 7);
		nativeDebugListenersProvider = !(nativeDebugFactory instanceof CachingProvider) ? new CachingProvider<>(nativeDebugFactory) : nativeDebugFactory;
		// Debug entries come only from sets: the module's set and the native debug set.
		List debugProviders = Collections.emptyList();
		ArrayList debugSetProviders = new ArrayList<>(2);
		debugSetProviders.add(this.adsModule.debugListenerSet);
		debugSetProviders.add(nativeDebugListenersProvider);
		debugListenersProvider = new SetFactory<>(debugProviders, debugSetProviders);
		Provider<Context> appContext2 = this.adsModule.appContext;
		// The debug emitter also needs the application context and the server response. It goes
		// only to the ads service.
		factories.ThreeArgFactory debugEmitterFactory = new factories.ThreeArgFactory(appContext2, debugListenersProvider, serverResponseProvider, 19);
		debugEmitterProvider = (Object) debugEmitterFactory instanceof CachingProvider ? (Provider<com.google.android.gms.internal.ads.v2_2>) (Provider) debugEmitterFactory : new CachingProvider<>(debugEmitterFactory);
		Provider<Context> appContext3 = this.adsModule.appContext;
		Provider<VersionInfo> versionInfo3 = this.appComponent.versionInfo;
		Provider<clientinfo.ClientInfo> clientInfo = this.appComponent.clientInfo;
		// The request tracker feeds both the internal ad provider and the ads service directly.
		ModuleFactory requestTrackerFactory = new ModuleFactory(requestModule, appContext3, versionInfo3, serverResponseProvider, clientInfo);
		requestTrackerProvider = (Object) requestTrackerFactory instanceof CachingProvider ? (Provider<RequestTracker>) (Provider) requestTrackerFactory : new CachingProvider<>(requestTrackerFactory);
		Provider<Context> appContext4 = this.adsModule.appContext;
		ModuleBoundFactory internalAdFactory = new ModuleBoundFactory(this.internalModule, appContext4, requestTrackerProvider);
		internalAdProvider = (Object) internalAdFactory instanceof CachingProvider ? (Provider<com.google.android.gms.ads.internal.a_2>) (Provider) internalAdFactory : new CachingProvider<>(internalAdFactory);
		Provider<Executor> executor9 = this.appComponent.executor;
		// The paid listener entry comes from the component holder with the app executor. It is not
		// cached, and it is the only individual member of the paid set.
		paidListenerProvider = (Provider<ListenerEntry<PaidListener>>) (Provider) new HolderFactory(componentHolder, executor9, 1);
		ArrayList paidProviders = new ArrayList<>(1);
		ArrayList paidSetProviders = new ArrayList<>(1);
		paidSetProviders.add(this.adsModule.paidListenerSet);
		paidProviders.add(paidListenerProvider);
		paidListenersProvider = new SetFactory<>(paidProviders, paidSetProviders);
		Provider paidEmitterFactory = new SingleArgFactory(paidListenersProvider, 25);
		paidEmitterProvider = !(paidEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(paidEmitterFactory) : paidEmitterFactory;
		Provider<OverlayEmitter> overlayEmitter = this.adsModule.overlayEmitter;
		Provider<ViewEmitter> viewEmitter = this.adsModule.viewEmitter;
		Provider<Executor> executor10 = this.appComponent.executor;
		Provider<EventRegistry> eventRegistry1 = this.appComponent.eventRegistry;
		Provider<RequestDispatcher> requestDispatcher3 = this.appComponent.requestDispatcher;
		Provider<UrlPinger> urlPinger2 = this.appComponent.urlPinger;
		Provider<PingClient> pingClient1 = this.appComponent.pingClient;
		Provider<TaskQueue> taskQueue1 = this.appComponent.taskQueue;
		// The ads service takes seventeen providers and a trailing int. Every emitter it takes
		// (open, click, event, debug, paid, reward) and the native ad, internal ad and request
		// tracker must already be assigned above this line.
		Provider adsServiceFactory = new AdsServiceFactory(openEmitterProvider, clickEmitterProvider, overlayEmitter, eventEmitterProvider, viewEmitter, executor10, debugEmitterProvider, this.nativeAdProvider, internalAdProvider, requestTrackerProvider, eventRegistry1, paidEmitterProvider, requestDispatcher3, urlPinger2, pingClient1, taskQueue1, rewardEmitterProvider, 1);
		adsServiceProvider = !(adsServiceFactory instanceof CachingProvider) ? new CachingProvider<>(adsServiceFactory) : adsServiceFactory;
		// The state chain starts at the impression emitter. It wraps into a state listener, then
		// into a set of entries, then into a state set with no individual entries, and finally
		// into the state emitter.
		Provider stateFactory = new UnaryFactory(impressionEmitterProvider, 5);
		stateListenerProvider = !(stateFactory instanceof CachingProvider) ? new CachingProvider<>(stateFactory) : stateFactory;
		stateListenerEntriesProvider = (Provider<Set<ListenerEntry<StateListener>>>) (Provider) new UnaryFactory(stateListenerProvider, 3);
		List stateProviders = Collections.emptyList();
		ArrayList stateSetProviders = new ArrayList<>(1);
		stateSetProviders.add(stateListenerEntriesProvider);
		stateListenersProvider = new SetFactory<>(stateProviders, stateSetProviders);
		Provider stateEmitterFactory = new SingleArgFactory(stateListenersProvider, 29);
		stateEmitterProvider = !(stateEmitterFactory instanceof CachingProvider) ? new CachingProvider<>(stateEmitterFactory) : stateEmitterFactory;
		// The ad binder joins the event emitter and the state emitter. getConfigBundle returns it.
		Provider adBinderFactory = new DualFactory(eventEmitterProvider, stateEmitterProvider, 7);
		adBinderProvider = !(adBinderFactory instanceof CachingProvider) ? new CachingProvider<>(adBinderFactory) : adBinderFactory;
	}

	/**
	 * Returns the object from adResultProvider, the one built from the merged result listener set,
	 * regardless of the method's name.
	 */
	@Override
	public final AdResult getSignalsProvider() {
		return adResultProvider.get();
	}

	@Override
	public final AdLoaderImpl createAdLoader() {
		// The configuration is read straight from the Clock, not through adConfigurationProvider.
		// requireNonNull throws NullPointerException with this message if the field is null.
		AdConfiguration adConfiguration = (AdConfiguration) this.clock.adConfiguration;
		Objects.requireNonNull(adConfiguration, "Cannot return null from a non-@Nullable @Provides method");
		// The server response is read from the Clock here and again for signalResponse. Each read
		// is checked on its own, so both null checks run.
		ServerResponse serverResponse = (ServerResponse) this.clock.serverResponse;
		Objects.requireNonNull(serverResponse, "Cannot return null from a non-@Nullable @Provides method");
		// Both emitters come from the graph's providers, so the loader works with the same emitter
		// providers as the rest of the component.
		ImpressionEmitter impressionEmitter = impressionEmitterProvider.get();
		CloseEmitter closeEmitter = closeEmitterProvider.get();
		// Taken from the app module without a null check, unlike the values around it.
		AdapterRegistry adapterRegistry = this.adsModule.appModule.adapterRegistry;
		ServerResponse signalResponse = (ServerResponse) this.clock.serverResponse;
		Objects.requireNonNull(signalResponse, "Cannot return null from a non-@Nullable @Provides method");
		// Passed as is with the request timing and response info to build the signal list.
		String requestId = (String) this.clock.requestId;
		RequestTiming requestTiming = this.adsModule.requestTiming.get();
		ResponseInfo responseInfo = this.clock.getResponseInfo();
		AdSignalList signalList = new AdSignalList(signalResponse, requestId, requestTiming, responseInfo);
		// The same hub provider backs every hub listener entry in the constructor.
		com.google.android.gms.internal.ads.t2_2 listenerHub = listenerHubProvider.get();
		int emptySize = com.google.android.gms.internal.ads.z6_2.h;
		// The builder receives the app module's default listeners, then an entry pairing the close
		// tracker with the background executor. Its result becomes closeListenerEntries.
		com.google.android.gms.internal.ads.y6_2 listenerBuilder = new com.google.android.gms.internal.ads.y6_2<>(2);
		listenerBuilder.h(this.adsModule.appModule.defaultListeners);
		CloseTracker closeTracker = this.adsModule.closeTracker.get();
		// A shared static executor. It is checked for null before it is paired with the close
		// tracker.
		ListeningExecutor backgroundExecutor = BackgroundExecutors.DEFAULT;
		Objects.requireNonNull(backgroundExecutor, "Cannot return null from a non-@Nullable @Provides method");
		listenerBuilder.g(new ListenerEntry<>(closeTracker, backgroundExecutor));
		com.google.android.gms.internal.ads.z6_2 closeListenerEntries = listenerBuilder.i();
		ListenerSet listenerSet = new ListenerSet(closeListenerEntries);
		// Bundles the configuration, response, two emitters, adapter registry, signal list, hub
		// and listener set into one init object for the loader.
		AdLoaderInit2 loaderInit = new AdLoaderInit2(adConfiguration, serverResponse, impressionEmitter, closeEmitter, adapterRegistry, signalList, listenerHub, listenerSet);
		Context context = this.adsModule.appContext.get();
		// holderConfig is passed without a null check, while renderer below is checked.
		com.google.android.gms.internal.ads.e2_2 holderConfig = lifecycleHelper.holderConfig;
		int adFormat = storageHelper.adFormat;
		PingClient pingClient = this.appComponent.pingClient.get();
		// A third read of clock.adConfiguration, checked separately and used only for the helper
		// built from the ping client and task queue.
		AdConfiguration pingConfiguration = (AdConfiguration) this.clock.adConfiguration;
		Objects.requireNonNull(pingConfiguration, "Cannot return null from a non-@Nullable @Provides method");
		TaskQueue taskQueue = this.appComponent.taskQueue.get();
		com.google.android.gms.internal.ads.f1_2 pingHelper = new com.google.android.gms.internal.ads.f1_2(pingClient, pingConfiguration, taskQueue);
		AdRenderer renderer = lifecycleHelper.renderer;
		Objects.requireNonNull(renderer, "Cannot return null from a non-@Nullable @Provides method");
		// Each call builds a new AdLoaderImpl from fresh reads, and only the values fetched
		// through providers come from the shared graph.
		FailureEmitter failureEmitter = failureEmitterProvider.get();
		return new AdLoaderImpl(loaderInit, context, holderConfig, adFormat, pingHelper, renderer, failureEmitter);
	}

	/**
	 * Returns the ad binder from adBinderProvider.
	 */
	@Override
	public final AdBinder getConfigBundle() {
		return adBinderProvider.get();
	}

	/**
	 * Returns the AdsService from adsServiceProvider, whatever the method name suggests.
	 */
	@Override
	public final AdsService getRenderer() {
		return adsServiceProvider.get();
	}
}
