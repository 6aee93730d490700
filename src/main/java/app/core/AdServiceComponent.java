/*
 * Assembles the ad-serving dependency graph. The constructor turns four inputs into provider
 * fields: app-level settings, module providers, a Clock and a SignalSource. Each provider is built
 * from settings, modules, or providers created earlier in the same constructor. Many stage sources
 * are wrapped in DoubleCheckProvider unless they already are one. Contributor collections are
 * assembled by ListProvider2 from a list of single providers and a list of set providers, and each
 * collection then feeds a composer stage. getRenderResult is the overridden entry point and reads
 * from the response composer once construction has finished.
 */
package app.core;

import android.view.View;

import e4.EventListener;
import f4.IdSequence;
import l4.CombinedProvider;
import y0.MapFactoryBuilder;
import y2.ListenerFactoryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Every field is public and final and is assigned exactly once in the constructor, so the provider
 * graph cannot be rewired after construction.
 */
public final class AdServiceComponent extends ComponentBase {

    /**
     * Settings argument; the constructor draws its executor, scheduler, network queue, options,
     * info and logging providers into many stages.
     */
    public final AppComponent settings;
    /**
     * Modules argument; supplies the context providers and the module-level contributors and sets
     * merged into each ListProvider2 collection.
     */
    public final AppModules modules;
    /**
     * Built with 5 and shared by SignalsCollector and both SignalHolder instances, so those three
     * stages see the same object.
     */
    public final MapFactoryBuilder requestCache;
    /**
     * Holds the Clock argument, which reaches AdRequestHolder, LayoutState and PacingState.
     */
    public final Clock eventBus;
    /**
     * Holds the SignalSource argument, read by ViewBuilder, SetProvider and WebSetFactory.
     */
    public final SignalSource signalSource;
    /**
     * Built with 3 and passed only to AdLoader.
     */
    public final IdSequence idSequence;
    /**
     * Built with 5 and passed only to TimingSignalFactory.
     */
    public final ListenerFactoryBuilder listenerFactoryBuilder;
    /**
     * Built straight from the Clock and never wrapped; many later stages take it as an input, so
     * it is created before them.
     */
    public final Provider<AdRequestConfig> adRequestHolder;
    /**
     * Raw Provider, so values read from it are untyped; it is built from the application context,
     * the request holder and the SDK environment provider.
     */
    public final Provider contextProvider;
    public final Provider<Contributor<AdSignal>> signalsProvider;
    public final Provider<SessionConfig> sessionConfigProvider;
    public final Provider<JSONObject> jsonProvider;
    public final Provider<TokenHolder> tokenProvider;
    public final Provider<ScriptLoader> scriptLoaderProvider;
    public final Provider<ScriptResult> scriptResultProvider;
    public final Provider<com.google.android.gms.internal.ads.n2_2> adResponseProvider;
    public final Provider<Set<Contributor<AdSignal>>> tokensSetProvider;
    public final Provider<Set<Contributor<AdSignal>>> listProvider;
    public final Provider<AdConfig> signalListProvider;
    public final Provider<com.google.android.gms.internal.ads.t2_2> threadPoolProvider;
    public final Provider<Contributor<SignalItem>> contributorProvider;
    public final Provider<LayoutConfig> layoutStateProvider;
    public final Provider<LayoutHolder> pacingProvider;
    public final Provider<ViewConfig> layoutProvider;
    public final Provider<View> viewProvider;
    public final Provider<com.google.android.gms.internal.ads.m2_2> webViewProvider;
    public final Provider<Contributor<SignalItem>> webViewContributorProvider;
    public final Provider<Set<Contributor<SignalItem>>> webViewContributors;
    public final Provider<RenderSignals> renderSignalsProvider;
    public final Provider<RenderItem> renderProvider;
    public final Provider<RenderSession> renderSessionProvider;
    public final Provider<Contributor<ContentItem>> scriptContributorProvider;
    public final Provider<Contributor<ContentItem>> scriptExecutorProvider;
    public final Provider<Contributor<ContentItem>> scriptContributorHolder;
    public final Provider<Set<Contributor<ContentItem>>> scriptContributors;
    public final Provider<ScriptComposition> scriptComposerProvider;
    public final Provider<Contributor<ResponseItem>> scriptRegistryProvider;
    public final Provider<Contributor<ResponseItem>> loaderProvider;
    public final Provider<Contributor<com.google.android.gms.internal.ads.r2_2>> loaderExecutorProvider;
    public final Provider<Set<Contributor<com.google.android.gms.internal.ads.r2_2>>> loaderContributors;
    public final Provider<ResponseResult> responseProvider;
    public final Provider<Contributor<ResponseItem>> responseItemProvider;
    public final Provider<Contributor<ResponseItem>> responseItemProvider2;
    public final Provider<Set<Contributor<ResponseItem>>> responseSetProvider;
    public final Provider<Set<Contributor<ResponseItem>>> responseContributors;
    public final Provider<AdResult> responseComposerProvider;
    public final Provider<PolicyItem> policyProvider;
    public final Provider<Contributor<PolicyItem>> policyItemProvider;
    public final Provider<Set<Contributor<PolicyItem>>> policyContributors;
    public final Provider<PolicyResult> policyComposerProvider;
    public final Provider<Contributor<TimingItem>> timingProvider;
    public final Provider<Set<Contributor<TimingItem>>> timingContributors;
    public final Provider<TimingResult> timingComposerProvider;
    public final Provider<Contributor<ClientItem>> signalItemProvider;
    public final Provider<Contributor<ClientItem>> signalItemProvider2;
    public final Provider<Set<Contributor<ClientItem>>> signalItemContributors;
    public final Provider<ClientResult> signalComposerProvider;
    public final Provider<WebResult> signalFactoryProvider;
    public final Provider<Set<Contributor<ScriptContributorItem>>> signalFactoryContributors;
    public final Provider<Contributor<ScriptContributorItem>> adSignalProvider;
    public final Provider<Contributor<ScriptContributorItem>> adSignalProvider2;
    public final Provider<Set<Contributor<ScriptContributorItem>>> adSignalContributors;
    public final Provider<ScriptResultItem> adSignalComposerProvider;
    public final Provider<LayoutItem> layoutItemProvider;
    public final Provider<Contributor<EventListener>> eventListenerProvider;
    public final Provider<Contributor<EventListener>> eventListenerExecutorProvider;
    public final Provider<Set<Contributor<EventListener>>> eventListenerContributors;
    public final Provider<EventDispatcher> eventDispatcherProvider;
    public final Provider<Set<Contributor<com.google.android.gms.ads.c_2.a_2>>> adEventContributors;
    public final Provider<com.google.android.gms.internal.ads.w2_2> adEventProvider;
    public final Provider<Contributor<ImpressionItem>> impressionProvider;
    public final Provider<Set<Contributor<ImpressionItem>>> impressionContributors;
    public final Provider<ImpressionComposition> impressionComposerProvider;
    public final Provider<Contributor<ClickItem>> clickProvider;
    public final Provider<Contributor<ClickItem>> clickProvider2;
    public final Provider<Set<Contributor<ClickItem>>> clickContributors;
    public final Provider<ClickComposition> clickComposerProvider;
    public final Provider<Contributor<VisibilityItem>> visibilityProvider;
    public final Provider<Set<Contributor<VisibilityItem>>> visibilityContributors;
    public final Provider<VisibilityMonitor> visibilityMonitorProvider;
    public final Provider<Set<Contributor<ContributorBase>>> webSetProvider;
    public final Provider<Set<Contributor<ContributorBase>>> webSetProvider2;
    public final Provider<Set<Contributor<ContributorBase>>> webSetContributors;
    public final Provider<com.google.android.gms.internal.ads.v2_2> viewComposerProvider;
    public final Provider<TimingSignal> timingSignalProvider;
    public final Provider<com.google.android.gms.ads.internal.a_2> adLoaderProvider;
    public final Provider<Set<Contributor<UiItem>>> uiContributors;
    public final Provider<UiComposition> uiComposerProvider;
    public final Provider<AdComposition> adComposerProvider;

    /**
     * Builds the graph top-down: each stage reads only fields or locals assigned above it. Moving
     * a stage above its inputs would either fail to compile or pass a field that is still null.
     */
    public AdServiceComponent(final AppComponent settings, final AppModules modules, final Clock eventBus, final SignalSource signalSource) {
        this.settings = settings;
        this.modules = modules;
        requestCache = new MapFactoryBuilder(5);
        this.eventBus = eventBus;
        this.signalSource = signalSource;
        idSequence = new IdSequence(3);
        this.listenerFactoryBuilder = new ListenerFactoryBuilder(5);
        this.adRequestHolder = new AdRequestHolder(eventBus);
        // CombinedProvider is reused with different inputs and a trailing int (18 here). Where the
        // inputs are identical, as in the four render-based stages further down, the int is the
        // only thing telling those calls apart.
        Provider contextSource = new CombinedProvider(modules.applicationContextProvider, this.adRequestHolder, settings.sdkEnvironmentProvider, 18);
        Object unset = DoubleCheckProvider.UNSET;
        // Wraps the source in DoubleCheckProvider unless it already is one, so a provider is never
        // wrapped twice. The same ternary repeats for many stages below.
        contextProvider = !(contextSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(contextSource) : contextSource;
        SignalsCollector signalsCollector = new SignalsCollector(requestCache, contextProvider);
        // The (Object) widening lets instanceof compile whatever the factory's static type is. The
        // double cast through raw Provider lets the factory be stored in a field with a different
        // generic type. That type is not checked, so a mismatch would only surface as a
        // ClassCastException where a value is used.
        this.signalsProvider = (Object) signalsCollector instanceof DoubleCheckProvider ? (Provider<Contributor<AdSignal>>) (Provider) signalsCollector : new DoubleCheckProvider<>(signalsCollector);
        // Depends only on the settings-level session source; it feeds the script result and
        // response stages that follow.
        ProviderFactory sessionConfigFactory = new ProviderFactory(settings.sessionSourceProvider, 11);
        sessionConfigProvider = (Object) sessionConfigFactory instanceof DoubleCheckProvider ? (Provider<SessionConfig>) (Provider) sessionConfigFactory : new DoubleCheckProvider<>(sessionConfigFactory);
        ProviderFactory jsonFactory = new ProviderFactory(this.adRequestHolder, 12);
        this.jsonProvider = (Object) jsonFactory instanceof DoubleCheckProvider ? (Provider<JSONObject>) (Provider) jsonFactory : new DoubleCheckProvider<>(jsonFactory);
        // ParamProvider combines the request holder, the settings JSON holder, the JSON provider
        // just built and NetworkModule.INSTANCE. The resulting token provider is the input to both
        // the script loader and the script result stages.
        ParamProvider tokenFactory = new ParamProvider(this.adRequestHolder, settings.jsonHolderProvider, this.jsonProvider, NetworkModule.INSTANCE, 0);
        tokenProvider = (Object) tokenFactory instanceof DoubleCheckProvider ? tokenFactory : new DoubleCheckProvider<>(tokenFactory);
        Provider scriptLoaderSource = new FilteredProvider(modules.baseContextProvider, tokenProvider, 0);
        scriptLoaderProvider = !(scriptLoaderSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(scriptLoaderSource) : scriptLoaderSource;
        Provider scriptResultSource = new CombinedProvider(tokenProvider, sessionConfigProvider, ConnectionAdapter.INSTANCE, 4);
        this.scriptResultProvider = !(scriptResultSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(scriptResultSource) : scriptResultSource;
        // Joins session config, script loader, the settings executor, script result and the time
        // source. The wrapped result is shared by the token set, response set and web set stages
        // and by AdComposer.
        ResponseProvider responseFactory = new ResponseProvider(sessionConfigProvider, scriptLoaderProvider, settings.executorProvider, this.scriptResultProvider, settings.timeSourceProvider, 1);
        this.adResponseProvider = (Object) responseFactory instanceof DoubleCheckProvider ? (Provider<com.google.android.gms.internal.ads.n2_2>) (Provider) responseFactory : new DoubleCheckProvider<>(responseFactory);
        Provider tokensSetSource = new CombinedProvider(this.adResponseProvider, ClientAdapter.INSTANCE, jsonProvider, 6);
        this.tokensSetProvider = !(tokensSetSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(tokensSetSource) : tokensSetSource;
        int emptyMarker = ListProvider2.EMPTY;
        // Each ArrayList built in this constructor is sized to exactly the number of providers
        // added to it. This one holds the single signalsProvider; the next holds three set
        // providers (two module sets and the token set built above). Singles are passed to
        // ListProvider2 first and sets second.
        List signalItems = new ArrayList<>(1);
        List signalSets = new ArrayList<>(3);
        signalSets.add(modules.signalSetProvider);
        signalSets.add(modules.signalSetProvider2);
        signalItems.add(this.signalsProvider);
        signalSets.add(this.tokensSetProvider);
        // Stored without wrapping and read only by the AdConfig factory on the next line.
        listProvider = new ListProvider2<>(signalItems, signalSets);
        Provider signalListSource = new ProviderFactory(listProvider, 19);
        this.signalListProvider = !(signalListSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(signalListSource) : signalListSource;
        // The INSTANCE constant is wrapped like any other source. threadPoolProvider then feeds
        // the contributor, script executor, loader, timing, client, event listener and click
        // stages.
        Provider threadPool = ThreadPoolFactory.INSTANCE;
        threadPoolProvider = !(threadPool instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(threadPool) : threadPool;
        Provider contributorSource = new WrappedProvider(threadPoolProvider, settings.executorProvider, 4);
        this.contributorProvider = !(contributorSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(contributorSource) : contributorSource;
        // LayoutState and PacingState are stored unwrapped. layoutStateProvider is read by the web
        // view, render item and render session stages; pacingProvider only by the layout stage.
        this.layoutStateProvider = new LayoutState(eventBus);
        pacingProvider = new PacingState(eventBus);
        Provider layoutSource = new ParamProvider(settings.networkQueueProvider, settings.taskSchedulerProvider, this.adRequestHolder, pacingProvider, 28);
        layoutProvider = !(layoutSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(layoutSource) : layoutSource;
        // ViewBuilder over the SignalSource, cast to Provider<View> through raw Provider and left
        // unwrapped; only the web view factory reads it.
        viewProvider = (Provider<View>) (Provider) new ViewBuilder(signalSource);
        // Takes twelve inputs from modules, settings and this graph. The wrapped web view provider
        // is then read by five contributor stages spread over different collections.
        Provider webViewSource = new WebViewFactory(modules.baseContextProvider, ClientAdapter.INSTANCE, settings.executorProvider, settings.scheduledExecutorProvider, layoutStateProvider, this.adRequestHolder, modules.requestTrackerProvider, layoutProvider, viewProvider, settings.webViewSettingsProvider, modules.policyConfigProvider, settings.eventLoggerProvider, 0);
        webViewProvider = !(webViewSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(webViewSource) : webViewSource;
        // FilteredProvider is reused across stages with different inputs and trailing ints (2
        // here), so the class alone does not say which contributor it yields; the field's generic
        // type does.
        webViewContributorProvider = (Provider<Contributor<SignalItem>>) (Provider) new FilteredProvider(webViewProvider, ClientAdapter.INSTANCE, 2);
        List signalItemContributorList = new ArrayList<>(3);
        List signalItemSetList = new ArrayList<>(2);
        signalItemContributorList.add(modules.signalItemContributor);
        signalItemSetList.add(modules.signalItemSetProvider);
        signalItemSetList.add(modules.signalItemSetProvider2);
        signalItemContributorList.add(contributorProvider);
        signalItemContributorList.add(webViewContributorProvider);
        // SignalItem collection: three singles (the module contributor, the pooled contributor and
        // the web view contributor) plus two module sets.
        webViewContributors = new ListProvider2<>(signalItemContributorList, signalItemSetList);
        ProviderFactory renderSignalsFactory = new ProviderFactory(webViewContributors, 20);
        // Read by the layout item stage and by AdComposer, so render signals must exist before
        // both.
        renderSignalsProvider = (Object) renderSignalsFactory instanceof DoubleCheckProvider ? (Provider<RenderSignals>) (Provider) renderSignalsFactory : new DoubleCheckProvider<>(renderSignalsFactory);
        // renderProvider and renderSessionProvider are always used together. The script, script
        // registry, impression and visibility stages each pair them with ClientAdapter.INSTANCE in
        // a CombinedProvider, differing only in the trailing int (15, 16, 14 and 13).
        Provider renderItemSource = new ProviderGo(modules.baseContextProvider, settings.requestOptionsProvider, settings.renderOptionsProvider, layoutStateProvider, this.adRequestHolder, settings.networkQueueProvider, 1);
        renderProvider = !(renderItemSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(renderItemSource) : renderItemSource;
        RenderProvider renderSessionFactory = new RenderProvider(modules.baseContextProvider, settings.requestOptionsProvider, layoutStateProvider, this.adRequestHolder, settings.networkQueueProvider, settings.appInfoProvider, modules.stringProvider, 2);
        renderSessionProvider = (Object) renderSessionFactory instanceof DoubleCheckProvider ? (Provider<RenderSession>) (Provider) renderSessionFactory : new DoubleCheckProvider<>(renderSessionFactory);
        Provider scriptContributorSource = new CombinedProvider(renderProvider, ClientAdapter.INSTANCE, renderSessionProvider, 15);
        scriptContributorProvider = !(scriptContributorSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(scriptContributorSource) : scriptContributorSource;
        Provider scriptExecutorSource = new FilteredProvider(threadPoolProvider, settings.executorProvider, 3);
        scriptExecutorProvider = !(scriptExecutorSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(scriptExecutorSource) : scriptExecutorSource;
        // MappedContributor over the web view, left unwrapped and added directly to the content
        // collection.
        scriptContributorHolder = (Provider<Contributor<ContentItem>>) (Provider) new MappedContributor(webViewProvider, ClientAdapter.INSTANCE, 1);
        List contentItems = new ArrayList<>(5);
        List contentSets = new ArrayList<>(2);
        contentItems.add(this.modules.contentItemContributor);
        contentItems.add(this.modules.contentItemContributor2);
        contentSets.add(this.modules.contentItemSetProvider);
        contentSets.add(this.modules.contentItemSetProvider2);
        contentItems.add(scriptContributorProvider);
        contentItems.add(scriptExecutorProvider);
        contentItems.add(scriptContributorHolder);
        // ContentItem collection: two module contributors, then the script, executor and web view
        // contributors, plus two module sets. It feeds the script composer, which is AdComposer's
        // first input.
        scriptContributors = new ListProvider2<>(contentItems, contentSets);
        Provider scriptComposerSource = new ProviderFactory(scriptContributors, 17);
        scriptComposerProvider = !(scriptComposerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(scriptComposerSource) : scriptComposerSource;
        Provider scriptRegistrySource = new CombinedProvider(renderProvider, ClientAdapter.INSTANCE, renderSessionProvider, 16);
        scriptRegistryProvider = !(scriptRegistrySource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(scriptRegistrySource) : scriptRegistrySource;
        // Two MappedContributor instances over the same thread pool and executor, told apart only
        // by the trailing ints 3 and 4. The first joins the response collection, the second the
        // loader collection.
        Provider loaderSource = new MappedContributor(threadPoolProvider, this.settings.executorProvider, 3);
        loaderProvider = !(loaderSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(loaderSource) : loaderSource;
        Provider loaderExecutorSource = new MappedContributor(threadPoolProvider, this.settings.executorProvider, 4);
        loaderExecutorProvider = !(loaderExecutorSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(loaderExecutorSource) : loaderExecutorSource;
        List loaderItems = new ArrayList<>(1);
        List loaderSets = new ArrayList<>(1);
        loaderSets.add(this.modules.loaderSetProvider);
        loaderItems.add(loaderExecutorProvider);
        loaderContributors = new ListProvider2<>(loaderItems, loaderSets);
        // Combines the loader collection with the request holder. The wrapped response provider is
        // then filtered into a ResponseItem contributor and wrapped into a ClientItem contributor.
        Provider responseSource = new RecordProvider(loaderContributors, this.adRequestHolder, 5);
        responseProvider = !(responseSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(responseSource) : responseSource;
        responseItemProvider = (Provider<Contributor<ResponseItem>>) (Provider) new FilteredProvider(responseProvider, ClientAdapter.INSTANCE, 1);
        // Unwrapped RecordProvider over the web view, giving a second ResponseItem contributor.
        responseItemProvider2 = (Provider<Contributor<ResponseItem>>) (Provider) new RecordProvider(webViewProvider, ClientAdapter.INSTANCE, 3);
        // Same inputs as the token set stage, with trailing int 5 instead of 6; the web set stage
        // further down uses 7.
        Provider responseSetSource = new CombinedProvider(adResponseProvider, ClientAdapter.INSTANCE, jsonProvider, 5);
        responseSetProvider = !(responseSetSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(responseSetSource) : responseSetSource;
        List responseItems = new ArrayList<>(6);
        List responseSets = new ArrayList<>(3);
        responseItems.add(this.modules.responseItemContributor);
        responseItems.add(this.modules.responseItemContributor2);
        responseSets.add(this.modules.responseItemSetProvider);
        responseSets.add(this.modules.responseItemSetProvider2);
        responseItems.add(scriptRegistryProvider);
        responseItems.add(loaderProvider);
        responseItems.add(responseItemProvider);
        responseItems.add(responseItemProvider2);
        responseSets.add(responseSetProvider);
        // ResponseItem collection: six singles and three sets. The composer built from it is what
        // getRenderResult returns, and it is also an input to the web result stage.
        responseContributors = new ListProvider2<>(responseItems, responseSets);
        Provider responseComposerSource = new ProviderFactory(responseContributors, 18);
        responseComposerProvider = !(responseComposerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(responseComposerSource) : responseComposerSource;
        // Depends only on the request holder and the task scheduler. Its contributor goes into a
        // collection together with one module set.
        Provider policySource = new FilteredProvider(this.adRequestHolder, this.settings.taskSchedulerProvider, 6);
        policyProvider = !(policySource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(policySource) : policySource;
        policyItemProvider = (Provider<Contributor<PolicyItem>>) (Provider) new RecordProvider(policyProvider, ClientAdapter.INSTANCE, 2);
        List policyItems = new ArrayList<>(1);
        List policySets = new ArrayList<>(1);
        policySets.add(this.modules.policySetProvider);
        policyItems.add(policyItemProvider);
        policyContributors = new ListProvider2<>(policyItems, policySets);
        // ListProvider, not ProviderFactory, composes the policy collection with trailing int 1;
        // the timing composer uses the same class with 0.
        Provider policyComposerSource = new ListProvider(policyContributors, 1);
        policyComposerProvider = !(policyComposerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(policyComposerSource) : policyComposerSource;
        Provider timingSource = new FilteredProvider(threadPoolProvider, this.settings.executorProvider, 5);
        timingProvider = !(timingSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(timingSource) : timingSource;
        List timingItems = new ArrayList<>(1);
        List timingSets = new ArrayList<>(1);
        timingSets.add(this.modules.timingSetProvider);
        timingItems.add(timingProvider);
        timingContributors = new ListProvider2<>(timingItems, timingSets);
        Provider timingComposerSource = new ListProvider(timingContributors, 0);
        timingComposerProvider = !(timingComposerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(timingComposerSource) : timingComposerSource;
        Provider signalItemSource = new FilteredProvider(threadPoolProvider, this.settings.executorProvider, 4);
        signalItemProvider = !(signalItemSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(signalItemSource) : signalItemSource;
        // Unwrapped WrappedProvider over the response provider, so ClientItem contributions also
        // depend on the loader collection through responseProvider.
        signalItemProvider2 = (Provider<Contributor<ClientItem>>) (Provider) new WrappedProvider(responseProvider, ClientAdapter.INSTANCE, 1);
        List clientItems = new ArrayList<>(2);
        List clientSets = new ArrayList<>(1);
        clientSets.add(this.modules.clientItemSetProvider);
        clientItems.add(signalItemProvider);
        clientItems.add(signalItemProvider2);
        signalItemContributors = new ListProvider2<>(clientItems, clientSets);
        Provider signalComposerSource = new ProviderFactory(signalItemContributors, 23);
        signalComposerProvider = !(signalComposerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(signalComposerSource) : signalComposerSource;
        // Combines the request holder with the response and client composers, so it can only be
        // built after both. SetProvider and WebSetFactory each pair it with the SignalSource.
        Provider signalFactorySource = new CombinedProvider(this.adRequestHolder, responseComposerProvider, signalComposerProvider, 11);
        signalFactoryProvider = !(signalFactorySource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(signalFactorySource) : signalFactorySource;
        // Added to the script collection as a set provider, not as a single contributor.
        signalFactoryContributors = new SetProvider(signalSource, signalFactoryProvider);
        // SignalHolder with trailing int 1 reads requestCache and contextProvider, the same pair
        // SignalsCollector uses. The instance with 0 further down reads the layout item provider
        // instead.
        Provider adSignalSource = new SignalHolder(requestCache, contextProvider, 1);
        adSignalProvider = !(adSignalSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adSignalSource) : adSignalSource;
        adSignalProvider2 = (Provider<Contributor<ScriptContributorItem>>) (Provider) new MappedContributor(webViewProvider, ClientAdapter.INSTANCE, 2);
        List scriptItems = new ArrayList<>(6);
        List scriptSets = new ArrayList<>(4);
        scriptItems.add(this.modules.scriptItemContributor);
        scriptItems.add(this.modules.scriptItemContributor2);
        scriptItems.add(this.modules.scriptItemContributor3);
        scriptSets.add(this.modules.scriptItemSetProvider);
        scriptSets.add(this.modules.scriptItemSetProvider2);
        scriptSets.add(this.modules.scriptItemSetProvider3);
        scriptItems.add(this.modules.scriptItemContributor4);
        scriptSets.add(signalFactoryContributors);
        scriptItems.add(adSignalProvider);
        scriptItems.add(adSignalProvider2);
        // Largest collection. It holds four module singles plus the ad signal and web view
        // contributors, and three module sets plus the set from SetProvider.
        adSignalContributors = new ListProvider2<>(scriptItems, scriptSets);
        Provider adSignalComposerSource = new ProviderFactory(adSignalContributors, 21);
        adSignalComposerProvider = !(adSignalComposerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adSignalComposerSource) : adSignalComposerSource;
        // Derived from render signals, so it must follow them; the unwrapped SignalHolder on the
        // next line is its only reader.
        Provider layoutItemSource = new ProviderFactory(renderSignalsProvider, 15);
        this.layoutItemProvider = !(layoutItemSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(layoutItemSource) : layoutItemSource;
        this.eventListenerProvider = new SignalHolder(requestCache, this.layoutItemProvider, 0);
        Provider eventListenerExecutorSource = new WrappedProvider(threadPoolProvider, this.settings.executorProvider, 5);
        eventListenerExecutorProvider = !(eventListenerExecutorSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(eventListenerExecutorSource) : eventListenerExecutorSource;
        List eventListenerItems = new ArrayList<>(2);
        List eventListenerSets = new ArrayList<>(1);
        eventListenerSets.add(this.modules.eventListenerSetProvider);
        eventListenerItems.add(this.eventListenerProvider);
        eventListenerItems.add(eventListenerExecutorProvider);
        // EventListener collection: the SignalHolder and the pooled listener as singles, plus one
        // module set. Its composer is an input of AdComposer.
        eventListenerContributors = new ListProvider2<>(eventListenerItems, eventListenerSets);
        Provider eventDispatcherSource = new ProviderFactory(eventListenerContributors, 24);
        eventDispatcherProvider = !(eventDispatcherSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(eventDispatcherSource) : eventDispatcherSource;
        // No single contributors: the ad event collection comes only from the module set and is
        // read through EmptyProvider.
        List adEventItems = Collections.emptyList();
        List adEventSets = new ArrayList<>(1);
        adEventSets.add(this.modules.adEventSetProvider);
        adEventContributors = new ListProvider2<>(adEventItems, adEventSets);
        Provider adEventSource = new EmptyProvider(adEventContributors);
        this.adEventProvider = !(adEventSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adEventSource) : adEventSource;
        // Impression stage, the render pair with trailing int 14.
        Provider impressionSource = new CombinedProvider(renderProvider, ClientAdapter.INSTANCE, renderSessionProvider, 14);
        this.impressionProvider = !(impressionSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(impressionSource) : impressionSource;
        List impressionItems = new ArrayList<>(1);
        // Empty set list, so the impression collection holds only the one contributor above.
        List impressionSets = Collections.emptyList();
        impressionItems.add(this.impressionProvider);
        this.impressionContributors = new ListProvider2<>(impressionItems, impressionSets);
        Provider impressionComposerSource = new ProviderFactory(this.impressionContributors, 26);
        impressionComposerProvider = !(impressionComposerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(impressionComposerSource) : impressionComposerSource;
        Provider clickSource = new RecordProvider(threadPoolProvider, this.settings.executorProvider, 4);
        clickProvider = !(clickSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(clickSource) : clickSource;
        clickProvider2 = (Provider<Contributor<ClickItem>>) (Provider) new WrappedProvider(webViewProvider, ClientAdapter.INSTANCE, 3);
        List clickItems = new ArrayList<>(2);
        List clickSets = new ArrayList<>(1);
        clickSets.add(this.modules.clickSetProvider);
        clickItems.add(clickProvider);
        clickItems.add(clickProvider2);
        clickContributors = new ListProvider2<>(clickItems, clickSets);
        // Stored without DoubleCheckProvider wrapping and read only by the visibility monitor
        // stage.
        clickComposerProvider = new CombinedSignals(clickContributors);
        Provider visibilitySource = new CombinedProvider(renderProvider, ClientAdapter.INSTANCE, renderSessionProvider, 13);
        visibilityProvider = !(visibilitySource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(visibilitySource) : visibilitySource;
        List visibilityItems = new ArrayList<>(1);
        // Empty set list: visibility contributions come only from the render-pair stage above.
        List visibilitySets = Collections.emptyList();
        visibilityItems.add(visibilityProvider);
        visibilityContributors = new ListProvider2<>(visibilityItems, visibilitySets);
        // Joins the click composer, the visibility collection, ClientAdapter.INSTANCE and the
        // scheduled executor, so both collections must already exist.
        Provider visibilityMonitorSource = new ParamProvider(clickComposerProvider, visibilityContributors, ClientAdapter.INSTANCE, this.settings.scheduledExecutorProvider, 5);
        visibilityMonitorProvider = !(visibilityMonitorSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(visibilityMonitorSource) : visibilityMonitorSource;
        // Pairs the SignalSource with the web result, like SetProvider, but feeds the
        // ContributorBase collection and is left unwrapped.
        webSetProvider = (Provider<Set<Contributor<ContributorBase>>>) (Provider) new WebSetFactory(signalSource, signalFactoryProvider);
        Provider webSetSource = new CombinedProvider(this.adResponseProvider, ClientAdapter.INSTANCE, this.jsonProvider, 7);
        webSetProvider2 = !(webSetSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(webSetSource) : webSetSource;
        // No single contributors: this collection is built only from three set providers, one from
        // modules and the two above.
        List webItems = Collections.emptyList();
        List webSets = new ArrayList<>(3);
        webSets.add(this.modules.baseSetProvider);
        webSets.add(webSetProvider);
        webSets.add(webSetProvider2);
        webSetContributors = new ListProvider2<>(webItems, webSets);
        // Reads the application context, this set collection and the request holder; the wrapped
        // result is an input of AdComposer.
        CombinedProvider viewComposerSource = new CombinedProvider(this.modules.applicationContextProvider, webSetContributors, this.adRequestHolder, 19);
        viewComposerProvider = (Object) viewComposerSource instanceof DoubleCheckProvider ? (Provider<com.google.android.gms.internal.ads.v2_2>) (Provider) viewComposerSource : new DoubleCheckProvider<>(viewComposerSource);
        // The only reader of listenerFactoryBuilder. Its wrapped result goes both to AdLoader and
        // straight to AdComposer.
        TimingSignalFactory timingSignalFactory = new TimingSignalFactory(this.listenerFactoryBuilder, this.modules.applicationContextProvider, this.settings.jsonHolderProvider, this.adRequestHolder, this.settings.runtimeInfoProvider);
        timingSignalProvider = (Object) timingSignalFactory instanceof DoubleCheckProvider ? (Provider<TimingSignal>) (Provider) timingSignalFactory : new DoubleCheckProvider<>(timingSignalFactory);
        // Takes idSequence, the application context and the timing signal provider built just
        // above.
        AdLoader adLoader = new AdLoader(idSequence, this.modules.applicationContextProvider, timingSignalProvider);
        adLoaderProvider = (Object) adLoader instanceof DoubleCheckProvider ? (Provider<com.google.android.gms.ads.internal.a_2>) (Provider) adLoader : new DoubleCheckProvider<>(adLoader);
        // No single contributors: the UI collection comes only from the module set provider.
        List uiItems = Collections.emptyList();
        List uiSets = new ArrayList<>(1);
        uiSets.add(this.modules.uiSetProvider);
        uiContributors = new ListProvider2<>(uiItems, uiSets);
        Provider uiComposerSource = new ProviderFactory(uiContributors, 25);
        uiComposerProvider = !(uiComposerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(uiComposerSource) : uiComposerSource;
        // Built last because it takes seventeen providers from across the graph. These include the
        // script, render signals, event dispatcher, view composer, response, loader, timing
        // signal, UI and timing composer stages, plus module and settings inputs.
        Provider adComposerSource = new AdComposer(scriptComposerProvider, renderSignalsProvider, this.modules.loadEventSourceProvider, eventDispatcherProvider, this.modules.adInfoSourceProvider, this.settings.executorProvider, viewComposerProvider, this.adResponseProvider, adLoaderProvider, timingSignalProvider, this.settings.webViewSettingsProvider, uiComposerProvider, this.settings.networkQueueProvider, this.settings.taskSchedulerProvider, this.settings.renderOptionsProvider, this.settings.appInfoProvider, timingComposerProvider, 1);
        adComposerProvider = !(adComposerSource instanceof DoubleCheckProvider) ? new DoubleCheckProvider<>(adComposerSource) : adComposerSource;
    }

    /**
     * Returns what the response composer yields, that is the ProviderFactory over the ResponseItem
     * collection, wrapped in DoubleCheckProvider unless it already was one.
     */
    @Override
    public final AdResult getRenderResult() {
        return responseComposerProvider.get();
    }
}
