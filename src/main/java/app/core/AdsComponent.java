/*
 * Builds an ad dependency graph when constructed, from providers taken from an AppComponent, an
 * AppModules object and a ClockModule, and keeps each link in a public final field. Most factories
 * are wrapped in DoubleCheckProvider unless they already are one, while some are kept bare.
 * Related contributors are merged through ListProvider2, and the merged set feeds a registry
 * factory such as bannerRegistry, nativeRegistry or rewardedRegistry. Each factory is handed
 * provider objects created by earlier statements, so statement order follows the dependencies. A
 * cycle around the native ad manager is closed through a DelegateProvider bound near the end, and
 * getRequestParams reads the manager through it.
 */
package app.core;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import collect.MapFactoryBuilder;
import factory.TripleProvider;
import listener.AdUnitItem;
import overlay.OverlayManager;
import time.TimeSource;

/**
 * Every field is public and final, so the graph is fixed once the constructor returns, and callers
 * can read any intermediate provider directly instead of rebuilding it.
 */
public final class AdsComponent extends ComponentBase2 {
	/**
	 * Source of shared infrastructure providers (executors, timer, request queue, ping client, web
	 * view pool, cookie store and others) that are handed to many factories below; it is also
	 * stored so later statements can read it through this.config.
	 */
	public final AppComponent config;
	/**
	 * Supplies the context and app-context providers and the module-contributed single
	 * contributors and sets that are merged with the locally built contributors in each
	 * ListProvider2 group.
	 */
	public final AppModules adRequestFactory;
	/**
	 * One instance, created first in the constructor, is shared by interstitialProvider,
	 * appOpenProvider and adUnitListProvider, so all three are built around the same
	 * MapFactoryBuilder object.
	 */
	public final MapFactoryBuilder lockFactory;
	/**
	 * Passed to ViewBuilder, NativeViewFactory and MediaContentFactory, so views, native view
	 * holders and media content are all created from this same dispatcher.
	 */
	public final Dispatcher dispatcher;
	/**
	 * Handed to UuidFactory, NetworkClientFactory, JsonProviderFactory, EventListenerFactory,
	 * NativeAssetsFactory and NativeLoaderFactory as their shared context argument.
	 */
	public final androidx.appcompat.widget.b0_2 context;
	public final Provider<SessionConfig> signalsProvider;
	/**
	 * Built directly from the ClockModule and left unwrapped; it is an input to more factories
	 * than any other local provider, from the URL builder up to the event hub and web session.
	 */
	public final Provider<Clock> clock;
	/**
	 * Feeds both urlBuilder and the native ad assembly, so those two reach the same unwrapped
	 * UuidFactory.
	 */
	public final Provider<JSONObject> uuidProvider;
	public final Provider<UrlBuilder> urlBuilder;
	public final Provider<NetworkClient> networkClient;
	public final Provider<JSONObject> requestJson;
	public final Provider<TokenHolder> headerProvider;
	public final Provider<ScriptLoader> storageProvider;
	public final Provider<ScriptResult> adLoaderFactory;
	public final Provider<com.google.android.gms.internal.ads.n2_2> adRequestStore;
	public final Provider<Set<Contributor<AdSignal>>> adRequestSetProvider;
	/**
	 * Declared with a raw Provider type, so its element type is not checked when it is passed to
	 * SignalsCollector and PairedProvider.
	 */
	public final Provider preferences;
	public final Provider<Contributor<AdSignal>> interstitialProvider;
	public final Provider<Set<Contributor<AdSignal>>> adListeners;
	public final Provider<AdConfig> adLoaderRegistry;
	public final Provider<com.google.android.gms.internal.ads.t2_2> webViewProvider;
	public final Provider<Contributor<SignalItem>> webViewListProvider;
	public final Provider<LayoutConfig> viewStateProvider;
	public final Provider<LayoutState> deviceInfoProvider;
	public final Provider<ViewConfig> viewFactory;
	public final Provider<View> viewProvider;
	public final Provider<com.google.android.gms.internal.ads.m2_2> bannerProvider;
	public final Provider<Contributor<SignalItem>> bannerListProvider;
	public final Provider<Set<Contributor<SignalItem>>> bannerSetProvider;
	public final Provider<BannerInfo> bannerRegistry;
	public final Provider<NativeInfo> nativeProvider;
	public final Provider<NativeBuilder> nativeFactory;
	public final Provider<Contributor<NativeItem>> nativeListProvider;
	public final Provider<Contributor<NativeItem>> nativeListener;
	public final Provider<Contributor<NativeItem>> nativeAdListener;
	public final Provider<Set<Contributor<NativeItem>>> nativeSetProvider;
	public final Provider<NativeStore> nativeRegistry;
	public final Provider<Set<Contributor<RewardedItem>>> rewardedSetProvider;
	public final Provider<Contributor<RewardedItem>> rewardedProvider;
	public final Provider<Contributor<RewardedItem>> rewardedFactory;
	public final Provider<Contributor<com.google.android.gms.internal.ads.r2_2>> sessionListProvider;
	public final Provider<com.google.android.gms.internal.ads.e4_2> sessionStore;
	public final Provider<Contributor<com.google.android.gms.internal.ads.r2_2>> sessionListener;
	public final Provider<Set<Contributor<com.google.android.gms.internal.ads.r2_2>>> sessionSetProvider;
	public final Provider<AdResult> sessionRegistry;
	public final Provider<Contributor<RewardedItem>> rewardedLoader;
	public final Provider<Contributor<RewardedItem>> rewardedAdListProvider;
	public final Provider<NativeViewHolder> nativeViewProvider;
	public final Provider<ViewBinder> viewBinderProvider;
	public final Provider<Contributor<RewardedItem>> rewardedEventProvider;
	public final Provider<Set<Contributor<RewardedItem>>> rewardedListeners;
	public final Provider<RewardedInfo> rewardedRegistry;
	public final Provider<TrackerItem> trackerItemProvider;
	public final Provider<Contributor<TrackerItem>> trackerProvider;
	public final Provider<Set<Contributor<TrackerItem>>> trackerSetProvider;
	public final Provider<TrackerInfo> trackerFactory;
	public final Provider<Contributor<EventItem>> eventProvider;
	public final Provider<Set<Contributor<EventItem>>> eventSetProvider;
	public final Provider<EventInfo> eventRegistry;
	public final Provider<Contributor<ContributorItem>> appOpenProvider;
	public final Provider<Contributor<ContributorItem>> appOpenListener;
	public final Provider<Set<Contributor<ContributorItem>>> appOpenSetProvider;
	public final Provider<AppOpenInfo> appOpenRegistry;
	/**
	 * Derived from bannerRegistry rather than from its own contributor set, so the ad unit chain
	 * depends on the whole banner chain being built first.
	 */
	public final Provider<AdUnitState> adUnitStateProvider;
	public final Provider<Contributor<AdUnitItem>> adUnitListProvider;
	public final Provider<Contributor<AdUnitItem>> adUnitListener;
	public final Provider<Set<Contributor<AdUnitItem>>> adUnitSetProvider;
	public final Provider<AdUnitInfo> adUnitRegistry;
	public final Provider<Set<Contributor<com.google.android.gms.ads.c_2.a_2>>> cacheSetProvider;
	public final Provider<com.google.android.gms.internal.ads.w2_2> cacheRegistry;
	public final Provider<Contributor<CacheEntryItem>> cacheEntryProvider;
	public final Provider<Set<Contributor<CacheEntryItem>>> cacheEntrySetProvider;
	public final Provider<CacheHolder> cacheStore;
	public final Provider<Contributor<IdentityItem>> identityProvider;
	public final Provider<Contributor<IdentityItem>> identityListener;
	public final Provider<Set<Contributor<IdentityItem>>> identitySetProvider;
	public final Provider<IdentityInfo> identityStore;
	public final Provider<Contributor<LocaleItem>> localeProvider;
	public final Provider<Set<Contributor<LocaleItem>>> localeSetProvider;
	public final Provider<LocaleHolder> localeStore;
	public final Provider<String> requestIdProvider;
	public final Provider<ResponseInfo> responseInfoProvider;
	public final Provider<Set<Contributor<ClickItem>>> clickSetProvider;
	public final Provider<ClickInfo> clickRegistry;
	public final Provider<AdEventHub> adEventHub;
	public final Provider<NativeAssets> nativeAssets;
	public final Provider<AssetLoader> assetLoader;
	public final Provider<Set<Contributor<WebItem>>> webListenerProvider;
	public final Provider<Set<Contributor<WebItem>>> webListenerSet;
	public final Provider<com.google.android.gms.internal.ads.v2_2> webComponent;
	public final Provider<com.google.android.gms.internal.ads.z2_2> nativeAdAssembly;
	public final Provider<NativeLoader> nativeLoader;
	public final Provider<TokenHolder> timeProvider;
	public final Provider<ScriptCache> scriptCache;
	public final Provider<ClickHandler> clickHandler;
	public final Provider<ImpressionHandler> impressionHandler;
	public final Provider<ViewTracker> viewTracker;
	public final Provider<ViewTrackerState> viewTrackerState;
	public final Provider<ImpressionTracker> impressionTracker;
	/**
	 * Holds a DelegateProvider rather than a factory; the real manager factory is attached only at
	 * the end of the constructor.
	 */
	public final Provider<NativeAdManager> nativeAdManager;
	public final Provider<OpenHandler> openHandler;
	public final Provider<CloseHandler> closeHandler;
	public final Provider<ClickEventHandler> clickEventHandler;
	public final Provider<VideoHandler> videoHandler;
	public final Provider<MediaHandler> mediaHandler;
	/**
	 * Stores the same MediaContentFactory instance that is passed by its concrete type to the
	 * native ad manager factory.
	 */
	public final Provider<MediaContent> mediaContent;
	public final Provider<NativeEventDispatcher> nativeEventDispatcher;
	public final Provider<com.google.android.gms.internal.ads.v2_2> webSession;
	public final Provider<SessionLoader> sessionLoader;
	public final Provider<NativeEventSink> nativeEventSink;

	/**
	 * The ClockModule is not kept as a field; it is used only here to build clock,
	 * viewStateProvider, deviceInfoProvider and requestIdProvider.
	 */
	public AdsComponent(AppComponent config, AppModules adRequestFactory, ClockModule clockModule, Dispatcher dispatcher, androidx.appcompat.widget.b0_2 context) {
		super();
		// Created before anything else so it exists when SignalsCollector, the app-open
		// PairedProvider and the ad unit PairedProvider are built from it.
		this.lockFactory = new MapFactoryBuilder(5);
		this.config = config;
		this.adRequestFactory = adRequestFactory;
		this.dispatcher = dispatcher;
		this.context = context;
		Provider<com.google.android.gms.internal.ads.y0_2> sessionSource = config.sessionSourceProvider;
		ProviderFactory sessionFactory = new ProviderFactory(sessionSource, 11);
		Object uninitialized = DoubleCheckProvider.UNINITIALIZED;
		// Casting to Object first lets the instanceof test compile whatever ProviderFactory's
		// declared type is; the raw Provider cast then lets the result be stored in the generic
		// field, so the element type is never checked at runtime.
		signalsProvider = (Object) sessionFactory instanceof DoubleCheckProvider ? (Provider<SessionConfig>) (Provider) sessionFactory : new DoubleCheckProvider<>(sessionFactory);
		clock = new AdRequestConfigProvider(clockModule);
		uuidProvider = new UuidFactory(context);
		// The URL factory combines the clock and the UUID source; networkClient, and through it
		// requestJson and headerProvider, are all built on top of it.
		Provider urlFactory = new CombinedFactory(clock, uuidProvider, 5);
		// Same wrap-once rule used throughout: a factory that already is a DoubleCheckProvider is
		// stored as is, anything else is wrapped, so no provider is wrapped twice.
		urlBuilder = !(urlFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(urlFactory) : urlFactory;
		// networkClient is left unwrapped and is reused by the JSON factory, the view binder, the
		// impression tracker and the native ad manager factory.
		this.networkClient = new NetworkClientFactory(context, urlBuilder);
		JsonProviderFactory jsonFactory = new JsonProviderFactory(context, this.networkClient);
		requestJson = (Object) jsonFactory instanceof DoubleCheckProvider ? (Provider<JSONObject>) (Provider) jsonFactory : new DoubleCheckProvider<>(jsonFactory);
		Provider<RequestQueue> requestQueue = config.requestQueueProvider;
		SignalSource signalSource = SignalSources.INSTANCE;
		// SignalSources.INSTANCE is kept in signalSource because the same object is also passed to
		// the token factory for timeProvider further down.
		ComputedProvider headerFactory = new ComputedProvider(clock, requestQueue, requestJson, signalSource, 0);
		headerProvider = (Object) headerFactory instanceof DoubleCheckProvider ? (Provider<TokenHolder>) (Provider) headerFactory : new DoubleCheckProvider<>(headerFactory);
		Provider<Context> storageContext = adRequestFactory.contextProvider;
		Provider storageFactory = new FilteredProvider(storageContext, headerProvider, 0);
		storageProvider = !(storageFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(storageFactory) : storageFactory;
		ConnectionMode connectionMode = ConnectionAdapter.INSTANCE;
		// Both headerProvider and signalsProvider must already be assigned here; reading a final
		// field before its assignment would not compile, so this order cannot be swapped.
		TripleProvider scriptFactory = new TripleProvider(headerProvider, signalsProvider, connectionMode, 4);
		adLoaderFactory = (Object) scriptFactory instanceof DoubleCheckProvider ? (Provider<ScriptResult>) (Provider) scriptFactory : new DoubleCheckProvider<>(scriptFactory);
		Provider<Executor> executor = config.executorProvider;
		Provider<TimeSource> timer = config.timerProvider;
		// adRequestStore sits on top of the first chain: session source to signals, clock and UUID
		// to URL, network client, JSON, header, then storage and script result.
		Provider requestFactory = new ResponseFactory(signalsProvider, storageProvider, executor, adLoaderFactory, timer, 1);
		this.adRequestStore = !(requestFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(requestFactory) : requestFactory;
		ClientExecutor clientExecutor = ClientAdapter.INSTANCE;
		// adRequestStore, clientExecutor and requestJson are combined again for
		// rewardedSetProvider and webListenerProvider; only the trailing integer differs between
		// the three.
		Provider adSignalFactory = new TripleProvider(this.adRequestStore, clientExecutor, requestJson, 6);
		this.adRequestSetProvider = !(adSignalFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adSignalFactory) : adSignalFactory;
		Provider<Context> appContext = adRequestFactory.appContextProvider;
		Provider<SignalStore> signalStore = config.signalStoreProvider;
		// The preferences provider joins the app context, clock and signal store; the interstitial
		// and app-open contributors are both built from it together with lockFactory.
		Provider preferencesFactory = new TripleProvider(appContext, clock, signalStore, 18);
		this.preferences = !(preferencesFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(preferencesFactory) : preferencesFactory;
		Provider interstitialFactory = new SignalsCollector(lockFactory, this.preferences);
		interstitialProvider = !(interstitialFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(interstitialFactory) : interstitialFactory;
		int marker = ListProvider2.MARKER;
		// first list holds single providers, second list holds providers of whole sets
		ArrayList adSignalProviders = new ArrayList<>(1);
		ArrayList adSignalSetProviders = new ArrayList<>(3);
		// This group merges the module's two ad signal sets and the local adRequestSetProvider
		// with one single contributor, interstitialProvider; each list's capacity matches its add
		// calls.
		adSignalSetProviders.add(adRequestFactory.adSignalSet);
		adSignalSetProviders.add(adRequestFactory.adSignalExtraSet);
		adSignalSetProviders.add(this.adRequestSetProvider);
		adSignalProviders.add(interstitialProvider);
		this.adListeners = new ListProvider2<>(adSignalProviders, adSignalSetProviders);
		// adLoaderRegistry is the registry read from this merged group, and it is one of the
		// inputs to adEventHub.
		Provider adConfigFactory = new ProviderFactory(this.adListeners, 19);
		adLoaderRegistry = !(adConfigFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adConfigFactory) : adConfigFactory;
		Provider pool = PoolHolder.INSTANCE;
		// The PoolHolder singleton is wrapped once here; webViewListProvider, the native,
		// rewarded, session, event, ad unit and identity contributors and adEventHub all reach it
		// through this same field.
		this.webViewProvider = !(pool instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(pool) : pool;
		Provider<Executor> webViewExecutor = config.executorProvider;
		WrappedProvider webViewListFactory = new WrappedProvider(this.webViewProvider, webViewExecutor, 4);
		this.webViewListProvider = (Object) webViewListFactory instanceof DoubleCheckProvider ? (Provider<Contributor<SignalItem>>) (Provider) webViewListFactory : new DoubleCheckProvider<>(webViewListFactory);
		this.viewStateProvider = new LayoutConfigFactory(clockModule);
		deviceInfoProvider = new LayoutStateFactory(clockModule);
		Provider<PingClient> pingClient = config.pingClientProvider;
		Provider<TaskQueue> taskQueue = config.taskQueueProvider;
		// layoutConfig is only an alias of viewStateProvider, used by the banner, native info and
		// native builder factories below.
		Provider<LayoutConfig> layoutConfig = this.viewStateProvider;
		Provider viewConfigFactory = new ComputedProvider(pingClient, taskQueue, clock, deviceInfoProvider, 28);
		viewFactory = !(viewConfigFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(viewConfigFactory) : viewConfigFactory;
		// ViewBuilder is stored through a raw cast, so its result type is not checked against View
		// here.
		viewProvider = (Provider<View>) (Provider) new ViewBuilder(dispatcher);
		Provider<Context> bannerContext = adRequestFactory.contextProvider;
		Provider<Executor> bannerExecutor = config.executorProvider;
		Provider<ScheduledExecutorService> scheduler = config.scheduledExecutorProvider;
		Provider<TaskRunner> taskRunner = adRequestFactory.taskRunnerProvider;
		Provider<WebViewPool> webViewPool = config.webViewPoolProvider;
		// These aliases keep references for later groups: requestStore and json feed
		// rewardedSetProvider, and webView becomes sharedWebView for the native, rewarded and
		// session contributors.
		Provider<com.google.android.gms.internal.ads.n2_2> requestStore = this.adRequestStore;
		Provider<NetworkPolicy> networkPolicy = adRequestFactory.networkPolicyProvider;
		Provider<JSONObject> json = requestJson;
		Provider<CookieStore> cookieStore = config.cookieStoreProvider;
		Provider<com.google.android.gms.internal.ads.t2_2> webView = this.webViewProvider;
		// The banner web view factory takes twelve providers, including viewFactory and
		// viewProvider, so those must be assigned before this line.
		Provider bannerFactory = new WebViewFactory(bannerContext, clientExecutor, bannerExecutor, scheduler, layoutConfig, clock, taskRunner, viewFactory, viewProvider, webViewPool, networkPolicy, cookieStore, 0);
		// bannerProvider is reused by bannerListProvider, nativeAdListener,
		// rewardedAdListProvider, appOpenListener and identityListener, so all of them build on
		// the same wrapped banner factory.
		bannerProvider = !(bannerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(bannerFactory) : bannerFactory;
		bannerListProvider = (Provider<Contributor<SignalItem>>) (Provider) new FilteredProvider(bannerProvider, clientExecutor, 2);
		ArrayList bannerListeners = new ArrayList<>(3);
		ArrayList bannerSets = new ArrayList<>(2);
		// The banner group has three single contributors (one from the module, the web view list
		// and the banner list) and two module sets.
		bannerListeners.add(adRequestFactory.signalListener);
		bannerSets.add(adRequestFactory.signalSet);
		bannerSets.add(adRequestFactory.signalExtraSet);
		bannerListeners.add(this.webViewListProvider);
		bannerListeners.add(bannerListProvider);
		bannerSetProvider = new ListProvider2<>(bannerListeners, bannerSets);
		Provider bannerInfoFactory = new ProviderFactory(bannerSetProvider, 20);
		bannerRegistry = !(bannerInfoFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(bannerInfoFactory) : bannerInfoFactory;
		Provider<Context> nativeContext = adRequestFactory.contextProvider;
		Provider<AdSizeInfo> adSizeInfo = config.adSizeInfoProvider;
		Provider<PreloadCache> preloadCache = config.preloadCacheProvider;
		Provider<PingClient> nativePingClient = config.pingClientProvider;
		// nativeProvider and nativeFactory are paired with clientExecutor in four TripleProviders,
		// giving nativeListProvider, rewardedProvider, cacheEntryProvider and localeProvider; only
		// the trailing integer differs.
		Provider nativeInfoFactory = new SextupleProvider(nativeContext, adSizeInfo, preloadCache, layoutConfig, clock, nativePingClient, 1);
		nativeProvider = !(nativeInfoFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(nativeInfoFactory) : nativeInfoFactory;
		Provider<Context> rendererContext = adRequestFactory.contextProvider;
		Provider<AdSizeInfo> rendererSizeInfo = this.config.adSizeInfoProvider;
		Provider<PingClient> rendererPingClient = this.config.pingClientProvider;
		Provider<EventLog> eventLog = this.config.eventLogProvider;
		Provider<String> requestTag = adRequestFactory.requestTagProvider;
		Provider nativeBuilderFactory = new RenderProvider(rendererContext, rendererSizeInfo, layoutConfig, clock, rendererPingClient, eventLog, requestTag, 2);
		nativeFactory = !(nativeBuilderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(nativeBuilderFactory) : nativeBuilderFactory;
		Provider nativeListFactory = new TripleProvider(nativeProvider, clientExecutor, nativeFactory, 15);
		nativeListProvider = !(nativeListFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(nativeListFactory) : nativeListFactory;
		Provider<Executor> nativeExecutor = this.config.executorProvider;
		Provider<com.google.android.gms.internal.ads.t2_2> sharedWebView;
		// The assignment inside the argument list stores the web view provider in sharedWebView,
		// which rewardedFactory and sessionListProvider reuse right after.
		Provider nativeListenerFactory = new FilteredProvider(sharedWebView = webView, nativeExecutor, 3);
		nativeListener = !(nativeListenerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(nativeListenerFactory) : nativeListenerFactory;
		nativeAdListener = (Provider<Contributor<NativeItem>>) (Provider) new CombinedFactory(bannerProvider, clientExecutor, 1);
		ArrayList nativeListeners = new ArrayList<>(5);
		ArrayList nativeSets = new ArrayList<>(2);
		// The native group has five single contributors (two from the module, then
		// nativeListProvider, nativeListener, nativeAdListener) and two module sets.
		nativeListeners.add(this.adRequestFactory.nativeItemListener);
		nativeListeners.add(this.adRequestFactory.nativeItemExtraListener);
		nativeSets.add(this.adRequestFactory.nativeItemSet);
		nativeSets.add(this.adRequestFactory.nativeItemExtraSet);
		nativeListeners.add(nativeListProvider);
		nativeListeners.add(nativeListener);
		nativeListeners.add(nativeAdListener);
		nativeSetProvider = new ListProvider2<>(nativeListeners, nativeSets);
		Provider nativeStoreFactory = new ProviderFactory(nativeSetProvider, 17);
		nativeRegistry = !(nativeStoreFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(nativeStoreFactory) : nativeStoreFactory;
		// Built from the requestStore and json aliases, which are adRequestStore and requestJson
		// under other names.
		Provider rewardedSetFactory = new TripleProvider(requestStore, clientExecutor, json, 5);
		rewardedSetProvider = !(rewardedSetFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(rewardedSetFactory) : rewardedSetFactory;
		Provider rewardedListFactory = new TripleProvider(nativeProvider, clientExecutor, nativeFactory, 16);
		rewardedProvider = !(rewardedListFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(rewardedListFactory) : rewardedListFactory;
		Provider<Executor> rewardedExecutor = this.config.executorProvider;
		Provider rewardedSource = new CombinedFactory(sharedWebView, rewardedExecutor, 3);
		rewardedFactory = !(rewardedSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(rewardedSource) : rewardedSource;
		Provider<Executor> sessionExecutor = this.config.executorProvider;
		Provider sessionListFactory = new CombinedFactory(sharedWebView, sessionExecutor, 4);
		sessionListProvider = !(sessionListFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(sessionListFactory) : sessionListFactory;
		Provider sessionDefaults = SessionDefaults.INSTANCE;
		// SessionDefaults.INSTANCE is wrapped once and shared by sessionListener and the native ad
		// manager factory.
		sessionStore = !(sessionDefaults instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(sessionDefaults) : sessionDefaults;
		sessionListener = (Provider<Contributor<com.google.android.gms.internal.ads.r2_2>>) (Provider) new FilteredProvider(sessionStore, clientExecutor, 9);
		ArrayList sessionListeners = new ArrayList<>(2);
		ArrayList sessionSets = new ArrayList<>(1);
		sessionSets.add(this.adRequestFactory.sessionSet);
		sessionListeners.add(sessionListProvider);
		sessionListeners.add(sessionListener);
		sessionSetProvider = new ListProvider2<>(sessionListeners, sessionSets);
		// The session registry is made from the session group plus the clock, and rewardedLoader
		// turns it into one of the rewarded contributors, so the rewarded group depends on the
		// session chain.
		Provider adResultFactory = new RecordProvider(sessionSetProvider, clock, 5);
		sessionRegistry = !(adResultFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adResultFactory) : adResultFactory;
		rewardedLoader = (Provider<Contributor<RewardedItem>>) (Provider) new FilteredProvider(sessionRegistry, clientExecutor, 1);
		rewardedAdListProvider = (Provider<Contributor<RewardedItem>>) (Provider) new RecordProvider(bannerProvider, clientExecutor, 3);
		// nativeViewProvider is left unwrapped and is passed to the view binder, view tracker,
		// impression tracker, all four handlers, the assembly and the manager factory.
		nativeViewProvider = new NativeViewFactory(dispatcher);
		Provider viewBinderFactory = new WrappedProvider(nativeViewProvider, this.networkClient, 8);
		viewBinderProvider = !(viewBinderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(viewBinderFactory) : viewBinderFactory;
		rewardedEventProvider = (Provider<Contributor<RewardedItem>>) (Provider) new EventListenerFactory(context, viewBinderProvider);
		ArrayList rewardedListenerList = new ArrayList<>(7);
		ArrayList rewardedSets = new ArrayList<>(3);
		// The rewarded group is the largest: seven single contributors (two from the module, five
		// local) and three sets, the last of which is rewardedSetProvider.
		rewardedListenerList.add(this.adRequestFactory.rewardedListener);
		rewardedListenerList.add(this.adRequestFactory.rewardedExtraListener);
		rewardedSets.add(this.adRequestFactory.rewardedSet);
		rewardedSets.add(this.adRequestFactory.rewardedExtraSet);
		rewardedSets.add(rewardedSetProvider);
		rewardedListenerList.add(rewardedProvider);
		rewardedListenerList.add(rewardedFactory);
		rewardedListenerList.add(rewardedLoader);
		rewardedListenerList.add(rewardedAdListProvider);
		rewardedListenerList.add(rewardedEventProvider);
		rewardedListeners = new ListProvider2<>(rewardedListenerList, rewardedSets);
		Provider rewardedInfoFactory = new ProviderFactory(rewardedListeners, 18);
		rewardedRegistry = !(rewardedInfoFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(rewardedInfoFactory) : rewardedInfoFactory;
		Provider<TaskQueue> trackerTaskQueue = this.config.taskQueueProvider;
		// Tracker items come from the clock and task queue, and trackerProvider pairs them with
		// clientExecutor as the group's only single contributor.
		Provider trackerItemFactory = new FilteredProvider(clock, trackerTaskQueue, 6);
		trackerItemProvider = !(trackerItemFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(trackerItemFactory) : trackerItemFactory;
		trackerProvider = (Provider<Contributor<TrackerItem>>) (Provider) new RecordProvider(trackerItemProvider, clientExecutor, 2);
		ArrayList trackerListeners = new ArrayList<>(1);
		ArrayList trackerSets = new ArrayList<>(1);
		trackerSets.add(this.adRequestFactory.trackerSet);
		trackerListeners.add(trackerProvider);
		trackerSetProvider = new ListProvider2<>(trackerListeners, trackerSets);
		// Tracker and event registries use SingleSourceProvider over their merged groups instead
		// of ProviderFactory.
		Provider trackerInfoFactory = new SingleSourceProvider(trackerSetProvider, 1);
		this.trackerFactory = !(trackerInfoFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(trackerInfoFactory) : trackerInfoFactory;
		Provider<Executor> eventExecutor = this.config.executorProvider;
		Provider eventListFactory = new FilteredProvider(this.webViewProvider, eventExecutor, 5);
		eventProvider = !(eventListFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(eventListFactory) : eventListFactory;
		ArrayList eventListeners = new ArrayList<>(1);
		ArrayList eventSets = new ArrayList<>(1);
		eventSets.add(this.adRequestFactory.eventSet);
		eventListeners.add(eventProvider);
		eventSetProvider = new ListProvider2<>(eventListeners, eventSets);
		Provider eventInfoFactory = new SingleSourceProvider(eventSetProvider, 0);
		eventRegistry = !(eventInfoFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(eventInfoFactory) : eventInfoFactory;
		// Pairs the same lockFactory and preferences used by interstitialProvider, so the app-open
		// and ad signal groups are built from the same two inputs.
		Provider appOpenFactory = new PairedProvider(lockFactory, this.preferences, 1);
		appOpenProvider = !(appOpenFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(appOpenFactory) : appOpenFactory;
		appOpenListener = (Provider<Contributor<ContributorItem>>) (Provider) new CombinedFactory(bannerProvider, clientExecutor, 2);
		ArrayList appOpenListeners = new ArrayList<>(6);
		ArrayList appOpenSets = new ArrayList<>(3);
		// The app-open group has six single contributors (four from the module, two local) and
		// three module sets; the adds are split, but the resulting list order is the order of
		// these calls.
		appOpenListeners.add(this.adRequestFactory.appOpenListener);
		appOpenListeners.add(this.adRequestFactory.appOpenSecondListener);
		appOpenListeners.add(this.adRequestFactory.appOpenThirdListener);
		appOpenSets.add(this.adRequestFactory.appOpenSet);
		appOpenSets.add(this.adRequestFactory.appOpenSecondSet);
		appOpenSets.add(this.adRequestFactory.appOpenThirdSet);
		appOpenListeners.add(this.adRequestFactory.appOpenFourthListener);
		appOpenListeners.add(appOpenProvider);
		appOpenListeners.add(appOpenListener);
		appOpenSetProvider = new ListProvider2<>(appOpenListeners, appOpenSets);
		ProviderFactory appOpenInfoFactory = new ProviderFactory(appOpenSetProvider, 21);
		appOpenRegistry = (Object) appOpenInfoFactory instanceof DoubleCheckProvider ? (Provider<AppOpenInfo>) (Provider) appOpenInfoFactory : new DoubleCheckProvider<>(appOpenInfoFactory);
		Provider adUnitStateFactory = new ProviderFactory(bannerRegistry, 15);
		this.adUnitStateProvider = !(adUnitStateFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adUnitStateFactory) : adUnitStateFactory;
		// Left unwrapped; it pairs lockFactory with adUnitStateProvider and is the first single
		// contributor of the ad unit group.
		this.adUnitListProvider = new PairedProvider(lockFactory, this.adUnitStateProvider, 0);
		Provider<Executor> adUnitExecutor = this.config.executorProvider;
		Provider adUnitListenerFactory = new WrappedProvider(this.webViewProvider, adUnitExecutor, 5);
		adUnitListener = !(adUnitListenerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adUnitListenerFactory) : adUnitListenerFactory;
		ArrayList adUnitListeners = new ArrayList<>(2);
		ArrayList adUnitSets = new ArrayList<>(1);
		adUnitSets.add(this.adRequestFactory.adUnitSet);
		adUnitListeners.add(this.adUnitListProvider);
		adUnitListeners.add(adUnitListener);
		adUnitSetProvider = new ListProvider2<>(adUnitListeners, adUnitSets);
		Provider adUnitInfoFactory = new ProviderFactory(adUnitSetProvider, 24);
		this.adUnitRegistry = !(adUnitInfoFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adUnitInfoFactory) : adUnitInfoFactory;
		// The cache group has no single contributors, so its merged set comes only from the
		// module's cache set.
		List cacheListeners = Collections.emptyList();
		ArrayList cacheSets = new ArrayList<>(1);
		cacheSets.add(this.adRequestFactory.cacheSet);
		cacheSetProvider = new ListProvider2<>(cacheListeners, cacheSets);
		Provider cacheFactory = new ListenerSetProvider(cacheSetProvider);
		this.cacheRegistry = !(cacheFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(cacheFactory) : cacheFactory;
		Provider cacheEntryFactory = new TripleProvider(nativeProvider, clientExecutor, nativeFactory, 14);
		this.cacheEntryProvider = !(cacheEntryFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(cacheEntryFactory) : cacheEntryFactory;
		ArrayList cacheEntryListeners = new ArrayList<>(1);
		// The cache entry group is the reverse case: one local contributor and no set providers.
		List cacheEntrySets = Collections.emptyList();
		cacheEntryListeners.add(this.cacheEntryProvider);
		cacheEntrySetProvider = new ListProvider2<>(cacheEntryListeners, cacheEntrySets);
		Provider cacheHolderFactory = new ProviderFactory(cacheEntrySetProvider, 26);
		cacheStore = !(cacheHolderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(cacheHolderFactory) : cacheHolderFactory;
		Provider<Executor> identityExecutor = this.config.executorProvider;
		Provider identityListFactory = new RecordProvider(this.webViewProvider, identityExecutor, 4);
		identityProvider = !(identityListFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(identityListFactory) : identityListFactory;
		identityListener = (Provider<Contributor<IdentityItem>>) (Provider) new WrappedProvider(bannerProvider, clientExecutor, 3);
		ArrayList identityListeners = new ArrayList<>(2);
		ArrayList identitySets = new ArrayList<>(1);
		identitySets.add(this.adRequestFactory.identitySet);
		identityListeners.add(identityProvider);
		identityListeners.add(identityListener);
		identitySetProvider = new ListProvider2<>(identityListeners, identitySets);
		// identityStore is left unwrapped and is the first input to localeStore, so the locale
		// chain depends on the identity chain.
		identityStore = new IdentityInfoFactory(identitySetProvider);
		Provider localeListFactory = new TripleProvider(nativeProvider, clientExecutor, nativeFactory, 13);
		localeProvider = !(localeListFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(localeListFactory) : localeListFactory;
		ArrayList localeListeners = new ArrayList<>(1);
		List localeSets = Collections.emptyList();
		localeListeners.add(localeProvider);
		localeSetProvider = new ListProvider2<>(localeListeners, localeSets);
		Provider<ScheduledExecutorService> localeScheduler = this.config.scheduledExecutorProvider;
		// The locale holder joins identityStore, the locale group, clientExecutor and the
		// scheduled executor provider from config.
		Provider localeHolderFactory = new ComputedProvider(identityStore, localeSetProvider, clientExecutor, localeScheduler, 5);
		localeStore = !(localeHolderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(localeHolderFactory) : localeHolderFactory;
		// requestIdProvider comes from the ClockModule and is shared by responseInfoProvider and
		// the open, close and click event handlers.
		requestIdProvider = new RequestIdFactory(clockModule);
		Provider<ResponseParser> responseParser = this.adRequestFactory.responseParserProvider;
		responseInfoProvider = new ResponseInfoFactory(clock, requestIdProvider, responseParser, deviceInfoProvider);
		ArrayList clickListeners = new ArrayList<>(1);
		ArrayList clickSets = new ArrayList<>(1);
		clickSets.add(this.adRequestFactory.clickSet);
		clickListeners.add(this.adRequestFactory.clickListener);
		clickSetProvider = new ListProvider2<>(clickListeners, clickSets);
		clickRegistry = new ClickInfoFactory(clickSetProvider);
		Provider<EventBus> eventBus = this.adRequestFactory.eventBusProvider;
		// adEventHub reaches back across the graph: view state, clock, adLoaderRegistry,
		// appOpenRegistry, the event bus, response info, web view and click registry all must
		// exist here; it is later passed to the native ad manager factory.
		adEventHub = new AdEventHubFactory(this.viewStateProvider, clock, adLoaderRegistry, appOpenRegistry, eventBus, responseInfoProvider, this.webViewProvider, clickRegistry);
		nativeAssets = new NativeAssetsFactory(context);
		Provider<TimeSource> assetTimer = this.config.timerProvider;
		Provider assetLoaderFactory = new WrappedProvider(nativeAssets, assetTimer, 7);
		assetLoader = !(assetLoaderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(assetLoaderFactory) : assetLoaderFactory;
		Provider webListenerFactory = new TripleProvider(this.adRequestStore, clientExecutor, requestJson, 7);
		webListenerProvider = !(webListenerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(webListenerFactory) : webListenerFactory;
		// The web listener group has no single contributors and two sets: the module's set and the
		// local webListenerProvider.
		List webListeners = Collections.emptyList();
		ArrayList webSets = new ArrayList<>(2);
		webSets.add(this.adRequestFactory.webListenerSet);
		webSets.add(webListenerProvider);
		webListenerSet = new ListProvider2<>(webListeners, webSets);
		Provider<Context> webContext = this.adRequestFactory.appContextProvider;
		Provider webComponentFactory = new TripleProvider(webContext, webListenerSet, clock, 19);
		webComponent = !(webComponentFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(webComponentFactory) : webComponentFactory;
		Provider<Context> assemblyContext = this.adRequestFactory.appContextProvider;
		Provider<NativeOptions> nativeOptions = this.adRequestFactory.nativeOptionsProvider;
		Provider<WebViewPool> assemblyWebViewPool = this.config.webViewPoolProvider;
		Provider<RequestQueue> assemblyRequestQueue = this.config.requestQueueProvider;
		Provider<RequestContext> requestContext = this.adRequestFactory.requestContextProvider;
		Provider<TimeSource> assemblyTimer = this.config.timerProvider;
		Provider<TaskQueue> assemblyTaskQueue = this.config.taskQueueProvider;
		// The native assembly needs rewardedRegistry, nativeRegistry, eventRegistry, assetLoader
		// and webComponent, so those chains must all be complete before this line.
		Provider assemblyFactory = new AdAssemblyProvider(assemblyContext, nativeOptions, uuidProvider, nativeAssets, nativeViewProvider, assemblyWebViewPool, rewardedRegistry, nativeRegistry, eventRegistry, clock, assemblyRequestQueue, requestContext, this.adRequestStore, assetLoader, assemblyTimer, webComponent, assemblyTaskQueue, 0);
		nativeAdAssembly = !(assemblyFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(assemblyFactory) : assemblyFactory;
		nativeLoader = new NativeLoaderFactory(context, nativeAdAssembly);
		Provider<RequestQueue> timeRequestQueue = this.config.requestQueueProvider;
		// timeProvider also reuses signalSource, giving a second TokenHolder provider next to
		// headerProvider; scriptCache is built on this one.
		WrappedProvider timeFactory = new WrappedProvider(timeRequestQueue, signalSource, 6);
		timeProvider = (Object) timeFactory instanceof DoubleCheckProvider ? (Provider<TokenHolder>) (Provider) timeFactory : new DoubleCheckProvider<>(timeFactory);
		Provider<Executor> scriptExecutor = this.config.executorProvider;
		Provider<Context> scriptContext = this.adRequestFactory.appContextProvider;
		Provider<TimeSource> scriptTimer = this.config.timerProvider;
		Provider scriptCacheFactory = new ComputedProvider(timeProvider, scriptExecutor, scriptContext, scriptTimer, 7);
		scriptCache = !(scriptCacheFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(scriptCacheFactory) : scriptCacheFactory;
		Provider<GestureTracker> gestureTracker = this.adRequestFactory.gestureTrackerProvider;
		// clickHandler is left unwrapped and depends on scriptCache and nativeLoader, so it is
		// assigned only after both.
		clickHandler = (Provider<ClickHandler>) (Provider) new ComputedProvider(gestureTracker, nativeAssets, scriptCache, nativeLoader, 8);
		Provider<GestureTracker> impressionGestureTracker = this.adRequestFactory.gestureTrackerProvider;
		impressionHandler = (Provider<ImpressionHandler>) (Provider) new FilteredProvider(impressionGestureTracker, nativeAssets, 10);
		viewTracker = new ViewTrackerFactory(nativeViewProvider);
		Provider viewTrackerStateFactory = new SingleSourceProvider(viewTracker, 7);
		viewTrackerState = !(viewTrackerStateFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(viewTrackerStateFactory) : viewTrackerStateFactory;
		Provider<OverlayManager> overlayManager = this.adRequestFactory.overlayManagerProvider;
		Provider<RequestContext> trackerRequestContext = this.adRequestFactory.requestContextProvider;
		Provider<Executor> trackerExecutor = this.config.executorProvider;
		// The impression tracker joins overlay, request context, network client, native views, the
		// click and impression handlers, both executors and viewTrackerState; it feeds
		// mediaHandler and the manager factory.
		impressionTracker = new ImpressionTrackerFactory(overlayManager, trackerRequestContext, this.networkClient, nativeViewProvider, clickHandler, impressionHandler, trackerExecutor, (Provider) clientExecutor, viewTrackerState);
		// bound below, once the handlers that depend on it exist
		nativeAdManager = new DelegateProvider<>();
		// These handlers take nativeAdManager while it is still an unbound delegate; the manager
		// factory below in turn takes the handlers, and the delegate is what lets this cycle be
		// built at all.
		Provider openHandlerFactory = new TripleProvider(requestIdProvider, nativeAdManager, nativeViewProvider, 23);
		openHandler = !(openHandlerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(openHandlerFactory) : openHandlerFactory;
		Provider closeHandlerFactory = new TripleProvider(requestIdProvider, nativeAdManager, nativeViewProvider, 22);
		closeHandler = !(closeHandlerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(closeHandlerFactory) : closeHandlerFactory;
		Provider clickEventHandlerFactory = new TripleProvider(requestIdProvider, nativeAdManager, nativeViewProvider, 24);
		clickEventHandler = !(clickEventHandlerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(clickEventHandlerFactory) : clickEventHandlerFactory;
		// The video handler needs only the delegate and native views; like the others it is
		// created before the manager exists.
		RecordProvider videoHandlerFactory = new RecordProvider(nativeAdManager, nativeViewProvider, 6);
		videoHandler = (Object) videoHandlerFactory instanceof DoubleCheckProvider ? (Provider<VideoHandler>) (Provider) videoHandlerFactory : new DoubleCheckProvider<>(videoHandlerFactory);
		Provider<Context> handlerContext = this.adRequestFactory.contextProvider;
		// mediaHandler also takes nativeAdManager and impressionTracker, so it closes the same
		// cycle through the delegate.
		Provider mediaHandlerFactory = new ComputedProvider(handlerContext, nativeViewProvider, impressionTracker, nativeAdManager, 9);
		this.mediaHandler = !(mediaHandlerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(mediaHandlerFactory) : mediaHandlerFactory;
		Provider<Context> mediaContext = this.adRequestFactory.contextProvider;
		Provider<RequestContext> mediaRequestContext = this.adRequestFactory.requestContextProvider;
		MediaContentFactory mediaContentFactory;
		// The chained assignment keeps one MediaContentFactory instance both in the field and in a
		// local of the concrete type for the manager factory call.
		mediaContent = mediaContentFactory = new MediaContentFactory(dispatcher, mediaContext, mediaRequestContext);
		Provider<Executor> managerExecutor = this.config.executorProvider;
		Provider<NativeOptions> managerOptions = this.adRequestFactory.nativeOptionsProvider;
		Provider<WebViewPool> managerWebViewPool = this.config.webViewPoolProvider;
		Provider<RequestQueue> managerRequestQueue = this.config.requestQueueProvider;
		Provider<Context> managerContext = this.adRequestFactory.contextProvider;
		Provider<ImageLoader> imageLoader = this.config.imageLoaderProvider;
		// The manager factory takes nineteen providers, among them adEventHub, the four handlers,
		// mediaContentFactory, viewTrackerState and sessionStore, so every one of them must be
		// assigned before this line.
		Provider managerFactory = new NativeAdManagerFactory(adEventHub, managerExecutor, nativeViewProvider, nativeLoader, impressionTracker, this.networkClient, managerOptions, openHandler, closeHandler, clickEventHandler, videoHandler, this.mediaHandler, mediaContentFactory, managerWebViewPool, managerRequestQueue, managerContext, viewTrackerState, sessionStore, imageLoader);
		// Binding the delegate to the wrapped manager factory completes the cycle; from here on,
		// nativeAdManager and the handlers built on it reach the real manager.
		DelegateProvider.setDelegate(nativeAdManager, !(managerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(managerFactory) : managerFactory);
		Provider<ListenerRegistry> listenerRegistry = this.adRequestFactory.listenerRegistryProvider;
		Provider<ImpressionRegistry> impressionRegistry = this.adRequestFactory.impressionRegistryProvider;
		// The dispatcher and nativeEventSink share five inputs (nativeRegistry, bannerRegistry,
		// listenerRegistry, adUnitRegistry, impressionRegistry); the dispatcher adds clock and
		// deviceInfoProvider, the sink adds eventRegistry.
		Provider dispatcherFactory = new RenderProvider(nativeRegistry, bannerRegistry, listenerRegistry, this.adUnitRegistry, impressionRegistry, clock, deviceInfoProvider, 0);
		this.nativeEventDispatcher = !(dispatcherFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(dispatcherFactory) : dispatcherFactory;
		Provider<Context> sessionContext = this.adRequestFactory.appContextProvider;
		// webSession joins the app context and clock, and sessionLoader then combines it with
		// scriptCache and the executor provider.
		Provider webSessionFactory = new FilteredProvider(sessionContext, clock, 8);
		this.webSession = !(webSessionFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(webSessionFactory) : webSessionFactory;
		Provider<Executor> loaderExecutor = this.config.executorProvider;
		Provider sessionLoaderFactory = new TripleProvider(loaderExecutor, scriptCache, this.webSession, 21);
		this.sessionLoader = !(sessionLoaderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(sessionLoaderFactory) : sessionLoaderFactory;
		Provider<ListenerRegistry> sinkListenerRegistry = this.adRequestFactory.listenerRegistryProvider;
		Provider<ImpressionRegistry> sinkImpressionRegistry = this.adRequestFactory.impressionRegistryProvider;
		Provider sinkFactory = new SextupleProvider(nativeRegistry, bannerRegistry, sinkListenerRegistry, this.adUnitRegistry, sinkImpressionRegistry, eventRegistry, 0);
		nativeEventSink = !(sinkFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(sinkFactory) : sinkFactory;
	}

	/**
	 * Gets the manager through the delegate bound at the end of the constructor, so it relies on
	 * construction having finished.
	 */
	@Override
	public final NativeAdManager getRequestParams() {
		return nativeAdManager.get();
	}

	@Override
	public final AdConfig getAdConfig() {
		throw null;
	}

	@Override
	public final LoadTask getLoadTask() {
		throw null;
	}

	@Override
	public final LoadResult getLoadResult() {
		throw null;
	}
}
