/*
 * Wires the object graph for one ad request and hands out the objects it builds. The constructor
 * takes app-wide providers from appComponent and context-level providers from contextModule, adds
 * request-level providers on top in dependency order, and stores each result in a final field. The
 * request values held by clock and componentHolder also feed in. Many bindings are wrapped for
 * scoping, and several element kinds are merged from single contributors plus whole sets into one
 * collection provider each. The accessor methods at the end call get on these fields, except
 * buildAdLoader, which assembles a new loader on every call.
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
 * Provider graph for a single ad request. Scoped bindings are wrapped in a
 * {@link DoubleCheckProvider}, multibindings are gathered with {@link ListProvider2}.
 */
public final class AdsComponent2 extends AdsComponentBase {
    /**
     * Source of app-wide providers such as the executor, scheduled executor, network client, view
     * tracker, event logger, registries and ping sender; the graph only reads them.
     */
    public final AppComponent appComponent;
    /**
     * Source of context-level providers and of the base and extra contributions that most merged
     * collections start from; buildAdLoader also reads its baseModule and several of its providers
     * directly.
     */
    public final ContextModule contextModule;
    /**
     * Built once in the constructor and shared by three consumers: the SignalsCollector, the
     * ContributorSource behind signalClickContributorProvider and the ContributorSource behind
     * timingContributorProvider.
     */
    public final mapping.MapFactoryBuilder mapFactoryBuilder;
    /**
     * Carries request values: the constructor hands it to AdRequestHolder, LayoutState and
     * PacingState, and buildAdLoader reads its layoutConfig, adRequestConfig and requestKey fields
     * and calls layoutHolder() on it.
     */
    public final Clock clock;
    /**
     * Passed to many sources in the constructor (client, view, cache sets, web view pool, storage
     * and click contributors); buildAdLoader also reads adsClient and adEventListener from it and
     * asks it for view event contributors.
     */
    public final ComponentHolder componentHolder;
    /**
     * Read only when the factory behind adsInternalProvider is built.
     */
    public final sequence.IdSequence idSequence;
    /**
     * Read only by the ClickFactory behind poolWrapperProvider.
     */
    public final listeners.ListenerFactoryBuilder listenerFactoryBuilder;
    /**
     * Stored without a scoping wrapper; it is an input to many providers, from the token chain
     * through view, render, consent, cache, storage, click and load state.
     */
    public final Provider<AdRequestConfig> adRequestConfigProvider;
    /**
     * Declared raw so the wrapped CombinedProvider can be stored without a cast; SignalsCollector
     * and the click ContributorSource both read this same object, so whatever the wrapper holds is
     * shared by both.
     */
    public final Provider combinedSignalProvider;
    public final Provider<Contributor<AdSignal>> adSignalContributorProvider;
    public final Provider<SessionConfig> sessionConfigProvider;
    public final Provider<JSONObject> responseJsonProvider;
    public final Provider<TokenHolder> tokenHolderProvider;
    public final Provider<ServerConfig> serverConfigProvider;
    public final Provider<ScriptResult> scriptResultProvider;
    /**
     * Fed by the session config, server config, executor, script result and time providers; five
     * consumers read it: the response signal, slot, item and log item sets and the AdComposer.
     */
    public final Provider<com.google.android.gms.internal.ads.n2_2> responseProvider;
    public final Provider<Set<Contributor<AdSignal>>> responseSignalSetProvider;
    /**
     * Stored unwrapped and built from componentHolder; settingsHolderProvider and the storage
     * ResponseFactory both take it.
     */
    public final Provider<com.google.android.gms.internal.ads.e2_2> clientProvider;
    public final Provider<SettingsHolder> settingsHolderProvider;
    public final Provider<Contributor<AdSignal>> settingsSignalContributorProvider;
    public final Provider<Set<Contributor<AdSignal>>> adSignalSetProvider;
    public final Provider<AdConfig> adConfigProvider;
    /**
     * A shared INSTANCE wrapped once here; seven executor-paired contributors take it (signal
     * items, slots, ad loaders, events, banners, contributor items and click targets), and
     * buildAdLoader reads it too.
     */
    public final Provider<com.google.android.gms.internal.ads.t2_2> httpClientProvider;
    /**
     * Pairs the HTTP client with the executor and joins the signal item collection as a single
     * contributor.
     */
    public final Provider<Contributor<SignalItem>> signalItemContributorProvider;
    public final Provider<LayoutConfig> layoutConfigProvider;
    public final Provider<LayoutHolder> layoutHolderProvider;
    public final Provider<ViewConfig> viewConfigProvider;
    public final Provider<View> viewProvider;
    /**
     * Wrapped result of the WebViewFactory; five unwrapped contributors pair it with the shared
     * ResponseAdapter, one each for signal items, slots, events, clicks and click targets.
     */
    public final Provider<com.google.android.gms.internal.ads.m2_2> adResponseProvider;
    public final Provider<Contributor<SignalItem>> adResponseSignalContributorProvider;
    public final Provider<RenderConfig> renderConfigProvider;
    /**
     * Read together with renderConfigProvider and the shared adapter by four CombinedProviders:
     * the render slot, render event, render ad unit and retry item contributors.
     */
    public final Provider<ContextHolder> contextHolderProvider;
    public final Provider<Contributor<SlotItem>> renderSlotContributorProvider;
    public final Provider<Contributor<SlotItem>> executorSlotContributorProvider;
    public final Provider<Contributor<com.google.android.gms.internal.ads.r2_2>> adLoaderContributorProvider;
    public final Provider<Set<Contributor<com.google.android.gms.internal.ads.r2_2>>> adLoaderContributorSetProvider;
    /**
     * Built from the merged ad loader collection and the request config, then paired with the
     * shared adapter to make a slot contributor.
     */
    public final Provider<ListenerHolder> listenerHolderProvider;
    public final Provider<Contributor<SlotItem>> listenerSlotContributorProvider;
    public final Provider<Contributor<SlotItem>> adResponseSlotContributorProvider;
    public final Provider<Set<Contributor<SlotItem>>> responseSlotSetProvider;
    public final Provider<Set<Contributor<SlotItem>>> slotSetProvider;
    public final Provider<AdResult> adResultProvider;
    /**
     * Drives three unwrapped collection sources (signal items, ad units, click targets) and is
     * read once more in buildAdLoader to obtain the view event contributors.
     */
    public final Provider<CacheHolder> cacheHolderProvider;
    public final Provider<Set<Contributor<SignalItem>>> cacheSignalSetProvider;
    /**
     * Its only reader is the factory behind adViewStateProvider, which also takes
     * containerViewProvider.
     */
    public final Provider<WebViewPool> webViewPoolProvider;
    public final Provider<View> containerViewProvider;
    /**
     * Read both by adViewSignalContributorProvider and directly in buildAdLoader, where its
     * instance is paired with FactoryHolders.secondary.
     */
    public final Provider<com.google.android.gms.internal.ads.y2_2> adViewStateProvider;
    public final Provider<Contributor<SignalItem>> adViewSignalContributorProvider;
    public final Provider<Set<Contributor<SignalItem>>> signalItemSetProvider;
    /**
     * Derived from the merged signal item collection; timingHolderProvider, AdComposer and both
     * scope methods read it.
     */
    public final Provider<EventHolder> eventHolderProvider;
    public final Provider<Contributor<EventItem>> renderEventContributorProvider;
    public final Provider<Contributor<EventItem>> executorEventContributorProvider;
    public final Provider<Contributor<EventItem>> adResponseEventContributorProvider;
    public final Provider<Set<Contributor<EventItem>>> eventItemSetProvider;
    public final Provider<ScriptHolder> scriptHolderProvider;
    public final Provider<ConsentItem> consentItemProvider;
    public final Provider<Contributor<ConsentItem>> consentContributorProvider;
    public final Provider<Set<Contributor<ConsentItem>>> consentSetProvider;
    /**
     * Derived only from the merged consent collection and returned by sessionStateHolder.
     */
    public final Provider<SessionStateHolder> sessionStateHolderProvider;
    public final Provider<Contributor<BannerItem>> bannerContributorProvider;
    public final Provider<Set<Contributor<BannerItem>>> bannerSetProvider;
    public final Provider<ClickHolder> clickHolderProvider;
    public final Provider<Contributor<ClickItem>> signalClickContributorProvider;
    public final Provider<Contributor<ClickItem>> adResponseClickContributorProvider;
    /**
     * Read by two contributors, one joining the click collection and one joining the contributor
     * item collection.
     */
    public final Provider<StorageHolder> storageHolderProvider;
    public final Provider<Contributor<ClickItem>> storageClickContributorProvider;
    public final Provider<Contributor<ClickItem>> contextClickContributorProvider;
    public final Provider<Set<Contributor<ClickItem>>> clickItemSetProvider;
    public final Provider<ResponseState> responseStateProvider;
    /**
     * Derived from the event holder and passed both to a ContributorSource and, in buildAdLoader,
     * to the loader.
     */
    public final Provider<TimingHolder> timingHolderProvider;
    public final Provider<Contributor<contrib.ContributorItem>> timingContributorProvider;
    public final Provider<Contributor<contrib.ContributorItem>> executorItemContributorProvider;
    public final Provider<Set<Contributor<contrib.ContributorItem>>> responseItemSetProvider;
    public final Provider<Contributor<contrib.ContributorItem>> storageItemContributorProvider;
    public final Provider<Set<Contributor<contrib.ContributorItem>>> contributorItemSetProvider;
    public final Provider<ResponseSetHolder> responseSetHolderProvider;
    /**
     * Built only from contextModule's callback set, with an empty list of single contributors.
     */
    public final Provider<Set<Contributor<com.google.android.gms.ads.c_2.a_2>>> adsCallbackSetProvider;
    public final Provider<com.google.android.gms.internal.ads.w2_2> adsCallbackProvider;
    public final Provider<Contributor<AdUnit>> renderAdUnitContributorProvider;
    public final Provider<Set<Contributor<AdUnit>>> cacheAdUnitSetProvider;
    public final Provider<Set<Contributor<AdUnit>>> adUnitSetProvider;
    /**
     * Derived from the merged ad unit collection and read only by the two scope methods.
     */
    public final Provider<AdUnitHolder> adUnitHolderProvider;
    public final Provider<Contributor<ClickTarget>> executorClickTargetContributorProvider;
    public final Provider<Contributor<ClickTarget>> adResponseClickTargetContributorProvider;
    public final Provider<Set<Contributor<ClickTarget>>> cacheClickTargetSetProvider;
    public final Provider<Set<Contributor<ClickTarget>>> clickTargetSetProvider;
    /**
     * Unlike its neighbours, this RecordFactory is stored without a DoubleCheckProvider wrapper;
     * retryStateProvider is its only reader in this graph.
     */
    public final Provider<ClickTargetHolder> clickTargetHolderProvider;
    public final Provider<Contributor<RetryItem>> retryItemContributorProvider;
    public final Provider<Set<Contributor<RetryItem>>> retryItemSetProvider;
    /**
     * Read by buildAdLoader and both scope methods.
     */
    public final Provider<RetryState> retryStateProvider;
    public final Provider<LogHolder> logHolderProvider;
    public final Provider<Set<Contributor<LogHolder>>> logHolderSetProvider;
    public final Provider<Set<Contributor<LogHolder>>> logSetProvider;
    public final Provider<LogState> logStateProvider;
    /**
     * Combines the response set holder with the log state and is returned by deviceInfo.
     */
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<Set<Contributor<LogItem>>> logItemSetProvider;
    public final Provider<Set<Contributor<LogItem>>> allLogItemSetProvider;
    public final Provider<com.google.android.gms.internal.ads.v2_2> loadStateProvider;
    /**
     * Passed both to the LinkedProvider behind adsInternalProvider and to AdComposer.
     */
    public final Provider<PoolWrapper> poolWrapperProvider;
    public final Provider<com.google.android.gms.ads.internal.a_2> adsInternalProvider;
    public final Provider<Contributor<WebItem>> webItemContributorProvider;
    public final Provider<Set<Contributor<WebItem>>> webItemSetProvider;
    public final Provider<AdManagerState> adManagerStateProvider;
    /**
     * Top of the graph: built from seventeen providers and handed out by initializerHolder.
     */
    public final Provider<InitializerHolder> initializerHolderProvider;

    /**
     * Builds every field in dependency order, because each factory receives the provider objects
     * it needs at construction; a provider therefore has to exist before any line that passes it
     * on, and moving a line above the line that builds its input breaks the wiring. Whenever a
     * factory is not already a DoubleCheckProvider it is wrapped in one; results stored without
     * that check keep their factory's own behaviour.
     */
    public AdsComponent2(AppComponent appComponent, ContextModule contextModule, Clock clock, ComponentHolder componentHolder) {
        this.appComponent = appComponent;
        this.contextModule = contextModule;
        // Kept in a field because three factories below share this one builder.
        mapFactoryBuilder = new mapping.MapFactoryBuilder(5);
        // Local because the settings signal contributor is its only user.
        signals.SignalContributorModule signalContributorModule = new signals.SignalContributorModule(4);
        this.clock = clock;
        this.componentHolder = componentHolder;
        this.idSequence = new sequence.IdSequence(3);
        listenerFactoryBuilder = new listeners.ListenerFactoryBuilder(5);
        // Unwrapped holder over clock; it is the root of the chain that leads through response
        // JSON and token holder to the response.
        this.adRequestConfigProvider = new AdRequestHolder(clock);
        Provider<Context> applicationContext = contextModule.applicationContextProvider;
        Provider<SignalConfig> signalConfig = appComponent.signalConfigProvider;
        // The trailing int here and in later factory calls is passed through as given; the same
        // factory classes recur with different values and argument sets.
        Provider combinedSignalFactory = new combine.CombinedProvider(applicationContext, this.adRequestConfigProvider, signalConfig, 18);
        Object obj = DoubleCheckProvider.UNINITIALIZED;
        // The instanceof check keeps an already wrapped provider from being wrapped a second time;
        // the same pattern repeats for every scoped binding below.
        combinedSignalProvider = !(combinedSignalFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(combinedSignalFactory) : combinedSignalFactory;
        SignalsCollector signalsCollector = new SignalsCollector(mapFactoryBuilder, combinedSignalProvider);
        // The cast to Object makes the instanceof test legal whatever SignalsCollector's declared
        // type is; the cast through raw Provider stores the result under the field's generic type
        // as an unchecked conversion, so a wrong element type would only surface as a
        // ClassCastException where the value is used.
        this.adSignalContributorProvider = (Object) signalsCollector instanceof DoubleCheckProvider ? (Provider<Contributor<AdSignal>>) (Provider) signalsCollector : new DoubleCheckProvider<>(signalsCollector);
        Provider<com.google.android.gms.internal.ads.y0_2> sdkSettings = appComponent.sdkSettingsProvider;
        ProviderFactory sessionConfigFactory = new ProviderFactory(sdkSettings, 11);
        sessionConfigProvider = (Object) sessionConfigFactory instanceof DoubleCheckProvider ? (Provider<SessionConfig>) (Provider) sessionConfigFactory : new DoubleCheckProvider<>(sessionConfigFactory);
        // Response JSON is derived from the request config alone and is then shared by the token
        // holder and by the response-based sets built later.
        ProviderFactory responseJsonFactory = new ProviderFactory(this.adRequestConfigProvider, 12);
        this.responseJsonProvider = (Object) responseJsonFactory instanceof DoubleCheckProvider ? (Provider<JSONObject>) (Provider) responseJsonFactory : new DoubleCheckProvider<>(responseJsonFactory);
        Provider<NetworkClient> networkClient = appComponent.networkClientProvider;
        NetworkAdapter networkAdapter = NetworkAdapterHolder.INSTANCE;
        Provider<SessionConfig> sessionConfig = sessionConfigProvider;
        Provider<JSONObject> responseJson;
        // The assignment inside the argument list keeps the JSON provider in responseJson, which
        // is copied to savedResponseJson for the response slot set.
        Provider tokenHolderFactory = new FilteredProvider(this.adRequestConfigProvider, networkClient, responseJson = this.responseJsonProvider, networkAdapter, 0);
        tokenHolderProvider = !(tokenHolderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(tokenHolderFactory) : tokenHolderFactory;
        Provider<Context> context = contextModule.contextProvider;
        // Server config comes from the context plus the token holder, so the chain runs request
        // config, response JSON, token holder, then server config and script result, then the
        // response.
        PairProvider serverConfigFactory = new PairProvider(context, tokenHolderProvider, 0);
        serverConfigProvider = (Object) serverConfigFactory instanceof DoubleCheckProvider ? serverConfigFactory : new DoubleCheckProvider<>(serverConfigFactory);
        JsonResponseProcessor jsonResponseProcessor = ConnectionAdapterHolder.INSTANCE;
        combine.CombinedProvider scriptResultFactory = new combine.CombinedProvider(tokenHolderProvider, sessionConfig, jsonResponseProcessor, 4);
        this.scriptResultProvider = (Object) scriptResultFactory instanceof DoubleCheckProvider ? (Provider<ScriptResult>) (Provider) scriptResultFactory : new DoubleCheckProvider<>(scriptResultFactory);
        Provider<Executor> executor = appComponent.executorProvider;
        Provider<timing.TimeProvider> timeProvider = appComponent.timeProvider;
        // Because sessionConfig, serverConfig and scriptResult are each wrapped above, the
        // response receives the same wrapped objects that the rest of the graph reads.
        ResponseFactory responseFactory = new ResponseFactory(sessionConfig, serverConfigProvider, executor, this.scriptResultProvider, timeProvider, 1);
        this.responseProvider = (Object) responseFactory instanceof DoubleCheckProvider ? (Provider<com.google.android.gms.internal.ads.n2_2>) (Provider) responseFactory : new DoubleCheckProvider<>(responseFactory);
        ResponseAdapter responseAdapter = ClientAdapter.INSTANCE;
        Provider<JSONObject> savedResponseJson;
        // Four CombinedProviders are built from these same three inputs, differing only in the
        // trailing int (6 here, then 5, 8 and 7) and in the set type they are stored as.
        Provider responseSignalSetFactory = new combine.CombinedProvider(this.responseProvider, responseAdapter, savedResponseJson = responseJson, 6);
        this.responseSignalSetProvider = !(responseSignalSetFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(responseSignalSetFactory) : responseSignalSetFactory;
        // Unwrapped; the client comes from componentHolder and is the sole input of
        // settingsHolderProvider.
        clientProvider = new ClientSource(componentHolder);
        this.settingsHolderProvider = new SettingsSource(clientProvider);
        // Settings become a single ad signal contributor, the second of the two single
        // contributors merged below.
        settingsSignalContributorProvider = (Provider<Contributor<AdSignal>>) (Provider) new SignalContributorFactory(signalContributorModule, this.settingsHolderProvider);
        int defaultCapacity = ListProvider2.DEFAULT_CAPACITY;
        // Capacities match exactly what is added: two single contributors (collector and settings)
        // and three sets (base, extra, response), so neither list has to grow.
        ArrayList adSignalContributors = new ArrayList<>(2);
        ArrayList adSignalSets = new ArrayList<>(3);
        adSignalSets.add(contextModule.baseAdSignalSetProvider);
        adSignalSets.add(contextModule.extraAdSignalSetProvider);
        adSignalContributors.add(this.adSignalContributorProvider);
        adSignalSets.add(this.responseSignalSetProvider);
        adSignalContributors.add(settingsSignalContributorProvider);
        // Merges single contributors with whole-set providers into one collection provider; the ad
        // config below is derived only from this merged collection.
        adSignalSetProvider = new ListProvider2<>(adSignalContributors, adSignalSets);
        // AdConfig reads the merged signal collection and logHolderProvider later reads AdConfig,
        // so the log chain depends on every ad signal contribution listed above.
        Provider adConfigFactory = new ProviderFactory(adSignalSetProvider, 19);
        this.adConfigProvider = !(adConfigFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adConfigFactory) : adConfigFactory;
        Provider httpClientSource = HttpClientSource.INSTANCE;
        // HttpClientSource is a shared INSTANCE; unless it already is a DoubleCheckProvider, this
        // graph gets a new wrapper around it.
        this.httpClientProvider = !(httpClientSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(httpClientSource) : httpClientSource;
        Provider<Executor> signalItemExecutor = appComponent.executorProvider;
        // Pairs the HTTP client with the app executor; the same pairing recurs through other
        // factory classes for slots, ad loaders, events, banners, items and click targets.
        WrappedProvider signalItemFactory = new WrappedProvider(this.httpClientProvider, signalItemExecutor, 4);
        this.signalItemContributorProvider = (Object) signalItemFactory instanceof DoubleCheckProvider ? (Provider<Contributor<SignalItem>>) (Provider) signalItemFactory : new DoubleCheckProvider<>(signalItemFactory);
        // Both layout providers take clock and stay unwrapped; layoutConfig is the local alias
        // later passed to the view, render and context holder factories.
        this.layoutConfigProvider = new LayoutState(clock);
        layoutHolderProvider = new PacingState(clock);
        Provider<ViewTracker> viewTracker = appComponent.viewTrackerProvider;
        Provider<EventLogger> eventLogger = appComponent.eventLoggerProvider;
        Provider<LayoutConfig> layoutConfig = this.layoutConfigProvider;
        // View config combines view tracking, event logging, the request config and
        // layoutHolderProvider.
        Provider viewConfigFactory = new FilteredProvider(viewTracker, eventLogger, this.adRequestConfigProvider, layoutHolderProvider, 28);
        viewConfigProvider = !(viewConfigFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(viewConfigFactory) : viewConfigFactory;
        viewProvider = (Provider<View>) (Provider) new ViewBuilder(componentHolder);
        Provider<Context> adResponseContext = contextModule.contextProvider;
        Provider<Executor> adResponseExecutor = appComponent.executorProvider;
        Provider<ScheduledExecutorService> scheduledExecutor = appComponent.scheduledExecutorProvider;
        Provider<RequestTracer> requestTracer = contextModule.requestTracerProvider;
        Provider<QueueManager> queueManager = appComponent.queueManagerProvider;
        Provider<Contributor<SignalItem>> signalItemContributor = this.signalItemContributorProvider;
        Provider<ScreenMetrics> screenMetrics = contextModule.screenMetricsProvider;
        Provider<WebViewSettings> webViewSettings = appComponent.webViewSettingsProvider;
        // Takes eleven providers plus the shared ResponseAdapter, among them the view config and
        // the view; its wrapped result feeds the five adResponse contributors.
        Provider adResponseFactory = new WebViewFactory(adResponseContext, responseAdapter, adResponseExecutor, scheduledExecutor, layoutConfig, this.adRequestConfigProvider, requestTracer, viewConfigProvider, viewProvider, queueManager, screenMetrics, webViewSettings, 0);
        adResponseProvider = !(adResponseFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adResponseFactory) : adResponseFactory;
        ResponseAdapter sharedAdapter;
        // The inline assignment names the adapter sharedAdapter; every later factory that takes an
        // adapter receives this one object.
        adResponseSignalContributorProvider = (Provider<Contributor<SignalItem>>) (Provider) new PairProvider(adResponseProvider, sharedAdapter = responseAdapter, 2);
        Provider<Context> renderContext = contextModule.contextProvider;
        Provider<AdapterRegistry> adapterRegistry = appComponent.adapterRegistryProvider;
        Provider<RenderRegistry> renderRegistry = appComponent.renderRegistryProvider;
        Provider<ViewTracker> renderViewTracker = appComponent.viewTrackerProvider;
        // Render config and the context holder below read the same layout, request and view
        // tracker providers; with the shared adapter they feed four CombinedProviders that differ
        // only in trailing int (16, 15, 14 and 13).
        Provider renderConfigFactory = new RenderProvider(renderContext, adapterRegistry, renderRegistry, layoutConfig, this.adRequestConfigProvider, renderViewTracker, 1);
        renderConfigProvider = !(renderConfigFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(renderConfigFactory) : renderConfigFactory;
        Provider<Context> holderContext = contextModule.contextProvider;
        Provider<AdapterRegistry> holderAdapterRegistry = appComponent.adapterRegistryProvider;
        Provider<ViewTracker> holderViewTracker = appComponent.viewTrackerProvider;
        Provider<PingSender> pingSender = appComponent.pingSenderProvider;
        Provider<String> requestString = contextModule.stringProvider;
        // Takes the render inputs minus the render registry, plus the ping sender and
        // contextModule's string provider.
        Provider contextHolderFactory = new ContextHolderProvider(holderContext, holderAdapterRegistry, layoutConfig, this.adRequestConfigProvider, holderViewTracker, pingSender, requestString, 2);
        contextHolderProvider = !(contextHolderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(contextHolderFactory) : contextHolderFactory;
        Provider renderSlotFactory = new combine.CombinedProvider(renderConfigProvider, sharedAdapter, contextHolderProvider, 16);
        renderSlotContributorProvider = !(renderSlotFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(renderSlotFactory) : renderSlotFactory;
        Provider<Executor> slotExecutor = appComponent.executorProvider;
        // Slot and ad loader contributors come from the same MappedContributor class with the same
        // client and executor, differing only in trailing int; each gets its own wrapper.
        Provider executorSlotFactory = new MappedContributor(this.httpClientProvider, slotExecutor, 3);
        executorSlotContributorProvider = !(executorSlotFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(executorSlotFactory) : executorSlotFactory;
        Provider<Executor> adLoaderExecutor = appComponent.executorProvider;
        Provider adLoaderFactory = new MappedContributor(this.httpClientProvider, adLoaderExecutor, 4);
        adLoaderContributorProvider = !(adLoaderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adLoaderFactory) : adLoaderFactory;
        ArrayList adLoaderContributors = new ArrayList<>(1);
        ArrayList adLoaderSets = new ArrayList<>(1);
        adLoaderSets.add(contextModule.adEventListenerSetProvider);
        adLoaderContributors.add(adLoaderContributorProvider);
        // Ad loader contributions are one single contributor and contextModule's listener set; the
        // listener holder reads this merged collection together with the request config.
        adLoaderContributorSetProvider = new ListProvider2<>(adLoaderContributors, adLoaderSets);
        Provider listenerHolderFactory = new ListenerProvider(adLoaderContributorSetProvider, this.adRequestConfigProvider, 5);
        listenerHolderProvider = !(listenerHolderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(listenerHolderFactory) : listenerHolderFactory;
        // Unwrapped pair of the listener holder and the shared adapter, added to the slot
        // collection.
        listenerSlotContributorProvider = (Provider<Contributor<SlotItem>>) (Provider) new PairProvider(listenerHolderProvider, sharedAdapter, 1);
        adResponseSlotContributorProvider = (Provider<Contributor<SlotItem>>) (Provider) new ListenerProvider(adResponseProvider, sharedAdapter, 3);
        Provider responseSlotSetFactory = new combine.CombinedProvider(this.responseProvider, sharedAdapter, savedResponseJson, 5);
        responseSlotSetProvider = !(responseSlotSetFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(responseSlotSetFactory) : responseSlotSetFactory;
        // Six single contributors (base, extra, render, executor, listener, ad response) and three
        // sets (base, extra, response) are added, matching both capacities.
        ArrayList slotContributors = new ArrayList<>(6);
        ArrayList slotSets = new ArrayList<>(3);
        slotContributors.add(this.contextModule.baseSlotContributorProvider);
        slotContributors.add(this.contextModule.extraSlotContributorProvider);
        slotSets.add(this.contextModule.baseSlotSetProvider);
        slotSets.add(this.contextModule.extraSlotSetProvider);
        slotContributors.add(renderSlotContributorProvider);
        slotContributors.add(executorSlotContributorProvider);
        slotContributors.add(listenerSlotContributorProvider);
        slotContributors.add(adResponseSlotContributorProvider);
        slotSets.add(responseSlotSetProvider);
        slotSetProvider = new ListProvider2<>(slotContributors, slotSets);
        // The ad result is built only from the merged slot collection, and the cache holder then
        // reads the ad result.
        ProviderFactory adResultFactory = new ProviderFactory(slotSetProvider, 18);
        adResultProvider = (Object) adResultFactory instanceof DoubleCheckProvider ? (Provider<AdResult>) (Provider) adResultFactory : new DoubleCheckProvider<>(adResultFactory);
        Provider<ScheduledExecutorService> cacheScheduledExecutor = this.appComponent.scheduledExecutorProvider;
        // Cache holder takes the ad result, request config, scheduled executor and shared adapter;
        // three cache-derived collections and buildAdLoader read it.
        Provider cacheHolderFactory = new FilteredProvider(adResultProvider, this.adRequestConfigProvider, cacheScheduledExecutor, sharedAdapter, 4);
        cacheHolderProvider = !(cacheHolderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(cacheHolderFactory) : cacheHolderFactory;
        // Cache-derived signal items join the signal item collection as a set, not a single
        // contributor; the same CacheSetProvider class with trailing 0 later supplies the ad unit
        // set.
        cacheSignalSetProvider = (Provider<Set<Contributor<SignalItem>>>) (Provider) new CacheSetProvider(componentHolder, cacheHolderProvider, 1);
        Provider<Context> poolContext = this.contextModule.contextProvider;
        Provider<VersionInfo> versionInfo = this.contextModule.versionInfoProvider;
        // The web view pool and container view are unwrapped sources over componentHolder; the ad
        // view state below is the only binding that reads them.
        webViewPoolProvider = new WebViewPoolProvider(componentHolder, poolContext, versionInfo);
        containerViewProvider = new ViewSource(componentHolder);
        Provider<Context> adViewContext = this.contextModule.contextProvider;
        Provider<com.google.android.gms.internal.ads.n1_2> deviceState = this.appComponent.deviceStateProvider;
        // TimeSources.INSTANCE is reused for the storage factory further down.
        TimeSource timeSource = TimeSources.INSTANCE;
        // ResponseFactory serves three bindings with different argument lists: the response, this
        // ad view state and storage, with trailing ints 1, 4 and 3.
        Provider adViewStateFactory = new ResponseFactory(webViewPoolProvider, adViewContext, deviceState, containerViewProvider, timeSource, 4);
        adViewStateProvider = !(adViewStateFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adViewStateFactory) : adViewStateFactory;
        adViewSignalContributorProvider = (Provider<Contributor<SignalItem>>) (Provider) new LinkedProvider(componentHolder, adViewStateProvider, sharedAdapter);
        // Five single contributors (base, extra, executor-paired signal item, ad response, ad
        // view) and three sets (base, extra, cache) are added, so the capacities fit exactly.
        ArrayList signalItemContributors = new ArrayList<>(5);
        ArrayList signalItemSets = new ArrayList<>(3);
        signalItemContributors.add(this.contextModule.baseSignalItemContributorProvider);
        signalItemSets.add(this.contextModule.baseSignalItemSetProvider);
        signalItemSets.add(this.contextModule.extraSignalItemSetProvider);
        signalItemContributors.add(this.contextModule.extraSignalItemContributorProvider);
        signalItemContributors.add(signalItemContributor);
        signalItemContributors.add(adResponseSignalContributorProvider);
        signalItemSets.add(cacheSignalSetProvider);
        signalItemContributors.add(adViewSignalContributorProvider);
        signalItemSetProvider = new ListProvider2<>(signalItemContributors, signalItemSets);
        // Event holder is derived from the merged signal item collection; the timing holder
        // derives from it in turn.
        ProviderFactory eventHolderFactory = new ProviderFactory(signalItemSetProvider, 20);
        eventHolderProvider = (Object) eventHolderFactory instanceof DoubleCheckProvider ? (Provider<EventHolder>) (Provider) eventHolderFactory : new DoubleCheckProvider<>(eventHolderFactory);
        Provider renderEventFactory = new combine.CombinedProvider(renderConfigProvider, sharedAdapter, contextHolderProvider, 15);
        renderEventContributorProvider = !(renderEventFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(renderEventFactory) : renderEventFactory;
        Provider<Executor> eventExecutor = this.appComponent.executorProvider;
        Provider executorEventFactory = new PairProvider(this.httpClientProvider, eventExecutor, 3);
        executorEventContributorProvider = !(executorEventFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(executorEventFactory) : executorEventFactory;
        adResponseEventContributorProvider = (Provider<Contributor<EventItem>>) (Provider) new MappedContributor(adResponseProvider, sharedAdapter, 1);
        // Five single contributors (base, extra, render, executor, ad response) and two
        // contextModule sets match the capacities 5 and 2.
        ArrayList eventContributors = new ArrayList<>(5);
        ArrayList eventSets = new ArrayList<>(2);
        eventContributors.add(this.contextModule.baseEventContributorProvider);
        eventContributors.add(this.contextModule.extraEventContributorProvider);
        eventSets.add(this.contextModule.baseEventSetProvider);
        eventSets.add(this.contextModule.extraEventSetProvider);
        eventContributors.add(renderEventContributorProvider);
        eventContributors.add(executorEventContributorProvider);
        eventContributors.add(adResponseEventContributorProvider);
        eventItemSetProvider = new ListProvider2<>(eventContributors, eventSets);
        // The script holder is derived from the merged event collection and is returned by
        // scriptHolder and by both scope methods.
        Provider scriptHolderFactory = new ProviderFactory(eventItemSetProvider, 17);
        scriptHolderProvider = !(scriptHolderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(scriptHolderFactory) : scriptHolderFactory;
        Provider<EventLogger> consentEventLogger = this.appComponent.eventLoggerProvider;
        // Consent item combines the request config with the event logger; it reaches the session
        // state holder only through the merged consent collection.
        Provider consentItemFactory = new PairProvider(this.adRequestConfigProvider, consentEventLogger, 6);
        consentItemProvider = !(consentItemFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(consentItemFactory) : consentItemFactory;
        consentContributorProvider = (Provider<Contributor<ConsentItem>>) (Provider) new ListenerProvider(consentItemProvider, sharedAdapter, 2);
        ArrayList consentContributors = new ArrayList<>(1);
        ArrayList consentSets = new ArrayList<>(1);
        consentSets.add(this.contextModule.consentSetProvider);
        consentContributors.add(consentContributorProvider);
        consentSetProvider = new ListProvider2<>(consentContributors, consentSets);
        // GroupProvider recurs with trailing 1 here, 0 for the click holder, and 5 and 3 on the
        // log chain.
        Provider sessionStateFactory = new GroupProvider(consentSetProvider, 1);
        sessionStateHolderProvider = !(sessionStateFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(sessionStateFactory) : sessionStateFactory;
        Provider<Executor> bannerExecutor = this.appComponent.executorProvider;
        // Banner contributor pairs the client and executor; the click holder below is built from
        // the merged banner collection, not from the click contributors.
        Provider bannerFactory = new PairProvider(this.httpClientProvider, bannerExecutor, 5);
        bannerContributorProvider = !(bannerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(bannerFactory) : bannerFactory;
        ArrayList bannerContributors = new ArrayList<>(1);
        ArrayList bannerSets = new ArrayList<>(1);
        bannerSets.add(this.contextModule.bannerSetProvider);
        bannerContributors.add(bannerContributorProvider);
        bannerSetProvider = new ListProvider2<>(bannerContributors, bannerSets);
        Provider clickHolderFactory = new GroupProvider(bannerSetProvider, 0);
        clickHolderProvider = !(clickHolderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(clickHolderFactory) : clickHolderFactory;
        // Shares combinedSignalProvider and mapFactoryBuilder with the SignalsCollector, so click
        // items and ad signals draw on the same combined signal object.
        ContributorSource signalClickFactory = new ContributorSource(mapFactoryBuilder, combinedSignalProvider, 1);
        signalClickContributorProvider = (Object) signalClickFactory instanceof DoubleCheckProvider ? (Provider<Contributor<ClickItem>>) (Provider) signalClickFactory : new DoubleCheckProvider<>(signalClickFactory);
        this.adResponseClickContributorProvider = (Provider<Contributor<ClickItem>>) (Provider) new MappedContributor(adResponseProvider, sharedAdapter, 2);
        Provider<Context> storageContext = this.contextModule.contextProvider;
        Provider<NetworkClient> storageNetworkClient = this.appComponent.networkClientProvider;
        // Storage holder takes context, client, request config, network client and the shared time
        // source; two contributors read it, one for clicks and one for contributor items.
        ResponseFactory storageFactory = new ResponseFactory(storageContext, clientProvider, this.adRequestConfigProvider, storageNetworkClient, timeSource, 3);
        this.storageHolderProvider = (Object) storageFactory instanceof DoubleCheckProvider ? (Provider<StorageHolder>) (Provider) storageFactory : new DoubleCheckProvider<>(storageFactory);
        this.storageClickContributorProvider = new SessionFactory(componentHolder, this.storageHolderProvider, 0);
        Provider<Context> clickContext = this.contextModule.applicationContextProvider;
        Provider<NetworkClient> clickNetworkClient = this.appComponent.networkClientProvider;
        Provider<VersionInfo> clickVersionInfo = this.contextModule.versionInfoProvider;
        Provider<Contributor<ClickItem>> storageClickContributor = this.storageClickContributorProvider;
        contextClickContributorProvider = new ClickFactory(componentHolder, clickContext, clickNetworkClient, this.adRequestConfigProvider, clickVersionInfo);
        // Eight single contributors (four from contextModule, then signal, ad response, storage
        // and context) and three contextModule sets, as the capacities give.
        ArrayList clickContributors = new ArrayList<>(8);
        ArrayList clickSets = new ArrayList<>(3);
        clickContributors.add(this.contextModule.firstClickContributorProvider);
        clickContributors.add(this.contextModule.secondClickContributorProvider);
        clickContributors.add(this.contextModule.thirdClickContributorProvider);
        clickSets.add(this.contextModule.firstClickSetProvider);
        clickSets.add(this.contextModule.secondClickSetProvider);
        clickSets.add(this.contextModule.thirdClickSetProvider);
        clickContributors.add(this.contextModule.fourthClickContributorProvider);
        clickContributors.add(signalClickContributorProvider);
        clickContributors.add(this.adResponseClickContributorProvider);
        clickContributors.add(storageClickContributor);
        clickContributors.add(contextClickContributorProvider);
        clickItemSetProvider = new ListProvider2<>(clickContributors, clickSets);
        // The response state is built only from the merged click collection; buildAdLoader and
        // both scope methods read it.
        Provider responseStateFactory = new ProviderFactory(clickItemSetProvider, 21);
        responseStateProvider = !(responseStateFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(responseStateFactory) : responseStateFactory;
        Provider timingHolderFactory = new ProviderFactory(eventHolderProvider, 15);
        this.timingHolderProvider = !(timingHolderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(timingHolderFactory) : timingHolderFactory;
        // Reuses mapFactoryBuilder with the timing holder, joining the contributor item collection
        // as a single contributor.
        this.timingContributorProvider = new ContributorSource(mapFactoryBuilder, this.timingHolderProvider, 0);
        Provider<Executor> contributorExecutor = this.appComponent.executorProvider;
        Provider executorItemFactory = new WrappedProvider(this.httpClientProvider, contributorExecutor, 5);
        this.executorItemContributorProvider = !(executorItemFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(executorItemFactory) : executorItemFactory;
        Provider responseItemSetFactory = new combine.CombinedProvider(this.responseProvider, sharedAdapter, this.responseJsonProvider, 8);
        responseItemSetProvider = !(responseItemSetFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(responseItemSetFactory) : responseItemSetFactory;
        storageItemContributorProvider = (Provider<Contributor<contrib.ContributorItem>>) (Provider) new ContributorFactory(componentHolder, this.storageHolderProvider);
        // Three single contributors (timing, executor, storage) and two sets (contextModule's and
        // the response item set).
        ArrayList itemContributors = new ArrayList<>(3);
        ArrayList itemSets = new ArrayList<>(2);
        itemSets.add(this.contextModule.contributorItemSetProvider);
        itemContributors.add(this.timingContributorProvider);
        itemContributors.add(this.executorItemContributorProvider);
        itemSets.add(responseItemSetProvider);
        itemContributors.add(storageItemContributorProvider);
        contributorItemSetProvider = new ListProvider2<>(itemContributors, itemSets);
        // The response set holder is derived from the merged contributor items; device info,
        // AdComposer, responseSetHolder and both scopes read it.
        ProviderFactory responseSetHolderFactory = new ProviderFactory(contributorItemSetProvider, 24);
        responseSetHolderProvider = (Object) responseSetHolderFactory instanceof DoubleCheckProvider ? (Provider<ResponseSetHolder>) (Provider) responseSetHolderFactory : new DoubleCheckProvider<>(responseSetHolderFactory);
        // There are no single callback contributors, so the merged collection holds only
        // contextModule's callback set.
        List callbackContributors = Collections.emptyList();
        ArrayList callbackSets = new ArrayList<>(1);
        callbackSets.add(this.contextModule.adsCallbackSetProvider);
        adsCallbackSetProvider = new ListProvider2<>(callbackContributors, callbackSets);
        // EmptyProvider takes the callback collection; its wrapped result goes into both scope
        // objects.
        Provider adsCallbackFactory = new EmptyProvider(adsCallbackSetProvider);
        adsCallbackProvider = !(adsCallbackFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adsCallbackFactory) : adsCallbackFactory;
        Provider renderAdUnitFactory = new combine.CombinedProvider(renderConfigProvider, sharedAdapter, contextHolderProvider, 14);
        renderAdUnitContributorProvider = !(renderAdUnitFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(renderAdUnitFactory) : renderAdUnitFactory;
        // Apart from the trailing int, 0 here against 1 for cacheSignalSetProvider, the two
        // CacheSetProvider instances take the same arguments.
        cacheAdUnitSetProvider = new CacheSetProvider(componentHolder, cacheHolderProvider, 0);
        ArrayList adUnitContributors = new ArrayList<>(1);
        ArrayList adUnitSets = new ArrayList<>(1);
        adUnitContributors.add(renderAdUnitContributorProvider);
        adUnitSets.add(cacheAdUnitSetProvider);
        // One single contributor and one cache set; the ad unit holder reads this merged
        // collection.
        adUnitSetProvider = new ListProvider2<>(adUnitContributors, adUnitSets);
        Provider adUnitHolderFactory = new ProviderFactory(adUnitSetProvider, 26);
        adUnitHolderProvider = !(adUnitHolderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adUnitHolderFactory) : adUnitHolderFactory;
        Provider<Executor> clickTargetExecutor = this.appComponent.executorProvider;
        Provider executorClickTargetFactory = new ListenerProvider(this.httpClientProvider, clickTargetExecutor, 4);
        executorClickTargetContributorProvider = !(executorClickTargetFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(executorClickTargetFactory) : executorClickTargetFactory;
        adResponseClickTargetContributorProvider = (Provider<Contributor<ClickTarget>>) (Provider) new WrappedProvider(adResponseProvider, sharedAdapter, 3);
        // ClickTargetFactory reads the cache holder; its set joins contextModule's click target
        // set alongside the two single contributors.
        cacheClickTargetSetProvider = new ClickTargetFactory(componentHolder, cacheHolderProvider, 0);
        ArrayList clickTargetContributors = new ArrayList<>(2);
        ArrayList clickTargetSets = new ArrayList<>(2);
        clickTargetSets.add(this.contextModule.clickTargetSetProvider);
        clickTargetContributors.add(executorClickTargetContributorProvider);
        clickTargetContributors.add(adResponseClickTargetContributorProvider);
        clickTargetSets.add(cacheClickTargetSetProvider);
        clickTargetSetProvider = new ListProvider2<>(clickTargetContributors, clickTargetSets);
        clickTargetHolderProvider = new RecordFactory(clickTargetSetProvider);
        Provider retryItemFactory = new combine.CombinedProvider(renderConfigProvider, sharedAdapter, contextHolderProvider, 13);
        retryItemContributorProvider = !(retryItemFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(retryItemFactory) : retryItemFactory;
        ArrayList retryContributors = new ArrayList<>(1);
        // Here the lists are the other way round: one single contributor and no sets, so the retry
        // collection comes from the retry contributor alone.
        List retrySets = Collections.emptyList();
        retryContributors.add(retryItemContributorProvider);
        retryItemSetProvider = new ListProvider2<>(retryContributors, retrySets);
        Provider<ScheduledExecutorService> retryScheduledExecutor = this.appComponent.scheduledExecutorProvider;
        // Retry state needs the click target holder, the retry collection, the shared adapter and
        // the scheduled executor.
        Provider retryStateFactory = new FilteredProvider(clickTargetHolderProvider, retryItemSetProvider, sharedAdapter, retryScheduledExecutor, 5);
        retryStateProvider = !(retryStateFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(retryStateFactory) : retryStateFactory;
        // The log chain runs from AdConfig to the log holder, to a set made from it, to a merged
        // collection with no single contributors, then to the log state.
        Provider logHolderFactory = new GroupProvider(this.adConfigProvider, 5);
        logHolderProvider = !(logHolderFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(logHolderFactory) : logHolderFactory;
        logHolderSetProvider = (Provider<Set<Contributor<LogHolder>>>) (Provider) new GroupProvider(logHolderProvider, 3);
        List logContributors = Collections.emptyList();
        ArrayList logSets = new ArrayList<>(1);
        logSets.add(logHolderSetProvider);
        logSetProvider = new ListProvider2<>(logContributors, logSets);
        Provider logStateFactory = new ProviderFactory(logSetProvider, 29);
        logStateProvider = !(logStateFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(logStateFactory) : logStateFactory;
        // Device info depends on both the contributor item chain, through the response set holder,
        // and the ad signal chain, through the log state.
        Provider deviceInfoFactory = new PairProvider(responseSetHolderProvider, logStateProvider, 7);
        deviceInfoProvider = !(deviceInfoFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(deviceInfoFactory) : deviceInfoFactory;
        // Same inputs as the response signal, slot and item sets, with trailing 7; the result
        // joins contextModule's log item set.
        Provider logItemSetFactory = new combine.CombinedProvider(this.responseProvider, sharedAdapter, this.responseJsonProvider, 7);
        logItemSetProvider = !(logItemSetFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(logItemSetFactory) : logItemSetFactory;
        List logItemContributors = Collections.emptyList();
        ArrayList logItemSets = new ArrayList<>(2);
        logItemSets.add(this.contextModule.logItemSetProvider);
        logItemSets.add(logItemSetProvider);
        allLogItemSetProvider = new ListProvider2<>(logItemContributors, logItemSets);
        Provider<Context> loadStateContext = this.contextModule.applicationContextProvider;
        // Load state combines the application context, the merged log items and the request
        // config; AdComposer is its only reader.
        combine.CombinedProvider loadStateFactory = new combine.CombinedProvider(loadStateContext, allLogItemSetProvider, this.adRequestConfigProvider, 19);
        loadStateProvider = (Object) loadStateFactory instanceof DoubleCheckProvider ? (Provider<com.google.android.gms.internal.ads.v2_2>) (Provider) loadStateFactory : new DoubleCheckProvider<>(loadStateFactory);
        Provider<Context> poolWrapperContext = this.contextModule.applicationContextProvider;
        Provider<NetworkClient> poolNetworkClient = this.appComponent.networkClientProvider;
        Provider<runtime.BuildInfo> buildInfo = this.appComponent.buildInfoProvider;
        // ClickFactory recurs here with listenerFactoryBuilder and build info where the click
        // contributor used componentHolder and version info.
        Provider poolWrapperFactory = new ClickFactory(listenerFactoryBuilder, poolWrapperContext, poolNetworkClient, this.adRequestConfigProvider, buildInfo);
        poolWrapperProvider = !(poolWrapperFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(poolWrapperFactory) : poolWrapperFactory;
        Provider<Context> adsInternalContext = this.contextModule.applicationContextProvider;
        // Same LinkedProvider class as the ad view signal contributor, here taking idSequence, the
        // application context and the pool wrapper.
        LinkedProvider adsInternalFactory = new LinkedProvider(this.idSequence, adsInternalContext, poolWrapperProvider);
        adsInternalProvider = (Object) adsInternalFactory instanceof DoubleCheckProvider ? (Provider<com.google.android.gms.ads.internal.a_2>) (Provider) adsInternalFactory : new DoubleCheckProvider<>(adsInternalFactory);
        Provider<Executor> webItemExecutor = this.appComponent.executorProvider;
        // SessionFactory recurs with the executor and trailing 1; the web item contributor joins
        // contextModule's set to build the ad manager state.
        webItemContributorProvider = (Provider<Contributor<WebItem>>) (Provider) new SessionFactory(componentHolder, webItemExecutor, 1);
        ArrayList webItemContributors = new ArrayList<>(1);
        ArrayList webItemSets = new ArrayList<>(1);
        webItemSets.add(this.contextModule.webItemSetProvider);
        webItemContributors.add(webItemContributorProvider);
        webItemSetProvider = new ListProvider2<>(webItemContributors, webItemSets);
        Provider adManagerStateFactory = new ProviderFactory(webItemSetProvider, 25);
        adManagerStateProvider = !(adManagerStateFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adManagerStateFactory) : adManagerStateFactory;
        Provider<LifecycleMonitor> lifecycleMonitor = this.contextModule.lifecycleMonitorProvider;
        Provider<ImpressionTracker> impressionTracker = this.contextModule.impressionTrackerProvider;
        Provider<Executor> composerExecutor = this.appComponent.executorProvider;
        Provider<QueueManager> composerQueueManager = this.appComponent.queueManagerProvider;
        Provider<ViewTracker> composerViewTracker = this.appComponent.viewTrackerProvider;
        Provider<EventLogger> composerEventLogger = this.appComponent.eventLoggerProvider;
        Provider<RenderRegistry> composerRenderRegistry = this.appComponent.renderRegistryProvider;
        Provider<PingSender> composerPingSender = this.appComponent.pingSenderProvider;
        // Takes seventeen providers and a trailing 1: the script, event, response set, load state,
        // response, internal, pool wrapper, ad manager and click holder bindings plus app and
        // context services, so it is built last.
        Provider initializerFactory = new AdComposer(scriptHolderProvider, eventHolderProvider, lifecycleMonitor, responseSetHolderProvider, impressionTracker, composerExecutor, loadStateProvider, this.responseProvider, adsInternalProvider, poolWrapperProvider, composerQueueManager, adManagerStateProvider, composerViewTracker, composerEventLogger, composerRenderRegistry, composerPingSender, clickHolderProvider, 1);
        initializerHolderProvider = !(initializerFactory instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(initializerFactory) : initializerFactory;
    }

    /**
     * Builds a new loader on each call. Request values come straight from clock and
     * componentHolder, scoped values from the providers above. A NullPointerException with the
     * message shown is thrown if the layout config, the request config, the primary holder, the
     * view event set or the adEventListener is null.
     */
    @Override
    public final com.google.android.gms.internal.ads.x2_2 buildAdLoader() {
        LayoutConfig layoutConfig = (LayoutConfig) this.clock.layoutConfig;
        Objects.requireNonNull(layoutConfig, "Cannot return null from a non-@Nullable @Provides method");
        AdRequestConfig adRequestConfig = (AdRequestConfig) this.clock.adRequestConfig;
        Objects.requireNonNull(adRequestConfig, "Cannot return null from a non-@Nullable @Provides method");
        AdConfig adConfig = adConfigProvider.get();
        ResponseState responseState = responseStateProvider.get();
        ListHolder listHolder = this.contextModule.baseModule.listHolder;
        // The request config is read from clock a second time and checked again for the
        // ConfigHolder; both reads use the same field.
        AdRequestConfig holderRequestConfig = (AdRequestConfig) this.clock.adRequestConfig;
        Objects.requireNonNull(holderRequestConfig, "Cannot return null from a non-@Nullable @Provides method");
        // requestKey goes into the ConfigHolder without a null check.
        String requestKey = (String) this.clock.requestKey;
        NetworkInfo networkInfo = this.contextModule.networkInfoProvider.get();
        // ConfigHolder bundles the request config, key, network info and clock's layout holder for
        // AdLoaderBuilder.
        LayoutHolder layoutHolder = this.clock.layoutHolder();
        ConfigHolder configHolder = new ConfigHolder(holderRequestConfig, requestKey, networkInfo, layoutHolder);
        com.google.android.gms.internal.ads.t2_2 httpClient = httpClientProvider.get();
        int capacityHint = com.google.android.gms.internal.ads.z6_2.h;
        // Built with 2, as is the view listener list below.
        com.google.android.gms.internal.ads.y6_2 contentListeners = new com.google.android.gms.internal.ads.y6_2<>(2);
        contentListeners.h(this.contextModule.baseModule.contributors);
        ContentHolder contentHolder = this.contextModule.contentHolderProvider.get();
        FactoryHolder primaryHolder = FactoryHolders.primary;
        Objects.requireNonNull(primaryHolder, "Cannot return null from a non-@Nullable @Provides method");
        // The content holder is paired with FactoryHolders.primary, which is null-checked first.
        contentListeners.g(new Contributor<>(contentHolder, primaryHolder));
        com.google.android.gms.internal.ads.z6_2 contentListenerList = contentListeners.i();
        ContentListenerSet contentListenerSet = new ContentListenerSet(contentListenerList);
        // AdLoaderBuilder gathers the configs from clock, the scoped ad config and response state,
        // the base list holder, the ConfigHolder, the HTTP client and the content listener set.
        AdLoaderBuilder adLoaderBuilder = new AdLoaderBuilder(layoutConfig, adRequestConfig, adConfig, responseState, listHolder, configHolder, httpClient, contentListenerSet);
        Context context = this.contextModule.applicationContextProvider.get();
        com.google.android.gms.internal.ads.e2_2 adsClient = componentHolder.adsClient;
        com.google.android.gms.internal.ads.y6_2 viewListeners = new com.google.android.gms.internal.ads.y6_2<>(2);
        // The cache holder instance is passed in to obtain the view event contributors; a null
        // result fails on the next line.
        Set<Contributor<ViewEvent>> viewEvents = componentHolder.viewEventContributors(cacheHolderProvider.get());
        Objects.requireNonNull(viewEvents, "Cannot return null from a non-@Nullable @Provides method");
        viewListeners.h(viewEvents);
        com.google.android.gms.internal.ads.y2_2 adViewState = adViewStateProvider.get();
        FactoryHolder secondaryHolder = FactoryHolders.secondary;
        // The ad view state is paired with FactoryHolders.secondary.
        viewListeners.g(new Contributor<>(adViewState, secondaryHolder));
        com.google.android.gms.internal.ads.z6_2 viewListenerList = viewListeners.i();
        ViewHolder viewHolder = new ViewHolder(viewListenerList);
        AdEventListener adEventListener = componentHolder.adEventListener;
        Objects.requireNonNull(adEventListener, "Cannot return null from a non-@Nullable @Provides method");
        TimingHolder timingHolder = timingHolderProvider.get();
        EventReporter eventReporter = this.appComponent.eventReporterProvider.get();
        RetryState retryState = retryStateProvider.get();
        // The loader receives the builder, context, client, view holder, event listener, timing
        // holder, event reporter and retry state, in that order.
        return new com.google.android.gms.internal.ads.x2_2(adLoaderBuilder, context, adsClient, viewHolder, adEventListener, timingHolder, eventReporter, retryState);
    }

    /**
     * Returns whatever scriptHolderProvider gives, the same object both scope methods receive.
     */
    @Override
    public final ScriptHolder scriptHolder() {
        return scriptHolderProvider.get();
    }

    /**
     * Returns the ad result derived from the merged slot collection.
     */
    @Override
    public final AdResult adResult() {
        return adResultProvider.get();
    }

    /**
     * Returns the ad config derived from the merged ad signal collection.
     */
    @Override
    public final AdConfig adConfig() {
        return adConfigProvider.get();
    }

    /**
     * Returns the holder derived from the merged consent collection.
     */
    @Override
    public final SessionStateHolder sessionStateHolder() {
        return sessionStateHolderProvider.get();
    }

    /**
     * Builds a new scope object per call from ten values; because they come from the providers
     * above, repeated calls and the alternate scope receive what those providers hold.
     */
    @Override
    public final AdsScope adsScope() {
        return new AdsScope(scriptHolderProvider.get(), clickHolderProvider.get(), adResultProvider.get(), eventHolderProvider.get(), responseStateProvider.get(), contextModule.impressionTrackerProvider.get(), responseSetHolderProvider.get(), adsCallbackProvider.get(), adUnitHolderProvider.get(), retryStateProvider.get());
    }

    /**
     * Same ten values in the same order as adsScope; only the constructed type differs.
     */
    @Override
    public final AlternateAdsScope alternateAdsScope() {
        return new AlternateAdsScope(scriptHolderProvider.get(), clickHolderProvider.get(), adResultProvider.get(), eventHolderProvider.get(), responseStateProvider.get(), contextModule.impressionTrackerProvider.get(), responseSetHolderProvider.get(), adsCallbackProvider.get(), adUnitHolderProvider.get(), retryStateProvider.get());
    }

    /**
     * Returns the holder derived from the merged contributor item collection.
     */
    @Override
    public final ResponseSetHolder responseSetHolder() {
        return responseSetHolderProvider.get();
    }

    /**
     * Returns device info, which combines the response set holder and the log state.
     */
    @Override
    public final DeviceInfo deviceInfo() {
        return deviceInfoProvider.get();
    }

    /**
     * Returns the AdComposer result built last in the constructor.
     */
    @Override
    public final InitializerHolder initializerHolder() {
        return initializerHolderProvider.get();
    }
}
