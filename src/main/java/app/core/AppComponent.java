/*
 * Assembles, entirely inside the constructor, a graph of providers built from the module, the
 * external dependencies, the loader options, the view config and the listener factory builder.
 * Each provider takes previously assigned providers as inputs, and most are wrapped in
 * DoubleCheckProvider. The overriding accessor methods either call get() on one of these providers
 * or create a new builder, component or helper that receives this component through self. The
 * static getters return provider objects rather than values, so code holding the component can
 * resolve them later. The final provider fields are the only state, shared by everything created
 * from one instance.
 */
package app.core;

import adscontext.ContextHelper;
import adsexec.ExecutorHolder;
import adsexternal.ExternalHandle;
import adsextra.ExtraHandle;
import adslisteners.ListenerFactoryBuilder;
import adsloader.LoaderFactory;
import adsloader.LoaderRegistry;
import adsloader.LoaderRegistryFactory;
import adsloader.LoaderService;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Every field is final and assigned once in the constructor, so the provider graph cannot change
 * after construction. Adding a dependency means adding a field and placing its assignment after
 * the assignments of all of its inputs.
 */
public final class AppComponent extends com.google.android.gms.internal.ads.k2_2 {
    /**
     * Same object as this. It is assigned first so that componentProvider can wrap it, and it is
     * passed to every child builder and component that the methods below create.
     */
    public final AppComponent self;
    public final AdsModule module;
    public final Provider<ExternalInfo> externalInfoProvider;
    public final Provider<String> primaryStringProvider;
    public final Provider<ClientConfig> clientConfigProvider;
    public final Provider<RequestQueue> requestQueueFactory;
    public final Provider<RequestQueue> requestQueueProvider;
    public final Provider<Context> contextProvider;
    public final Provider<VersionInfo> versionInfoProvider;
    public final Provider<Environment> environmentProvider;
    public final Provider<EventLog> eventLogProvider;
    public final Provider<EventLogWriter> eventLogWriterProvider;
    public final Provider<ThreadFactory> threadFactoryProvider;
    public final Provider<ScheduledExecutorService> scheduledExecutorProvider;
    public final Provider<ResourceProvider> resourceProviderProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<ListeningExecutor> listeningExecutorProvider;
    public final Provider<ExecutorHolder> executorHolderProvider;
    public final Provider<com.google.android.gms.internal.ads.g3_2> sharedStateProvider;
    public final Provider<StateManager> stateManagerProvider;
    public final Provider<KeyedCache<CacheKey, com.google.android.gms.internal.ads.u3_2>> signalsCacheProvider;
    public final Provider<AdapterMetrics> adapterMetricsProvider;
    public final Provider<WeakReference<Context>> weakContextProvider;
    public final Provider<String> secondaryStringProvider;
    public final Provider<RequestTracker> requestTrackerProvider;
    public final Provider<RequestTrackerSession> trackerSessionProvider;
    public final Provider<ResourceTracker> resourceTrackerProvider;
    public final Provider<Set<ListenerHolder<LoadListener>>> listenerHolderProvider;
    public final Provider<Set<ListenerHolder<LoadListener>>> listenerSetProvider;
    public final Provider<LoadListenerSet> loadListenerSetProvider;
    public final Provider<RequestController> requestControllerProvider;
    public final Provider<com.google.android.gms.internal.ads.n1_2> viewProvider;
    public final Provider<AdapterState> adapterStateProvider;
    public final Provider<ContextInfo> contextInfoProvider;
    public final Provider<com.google.android.gms.internal.ads.r3_2> contextStateProvider;
    public final Provider<com.google.android.gms.internal.ads.l3_2> contextSettingsProvider;
    public final Provider<ControllerState> controllerStateProvider;
    public final Provider<ControllerFacade> controllerFacadeProvider;
    public final Provider<ClientSettings> clientSettingsProvider;
    public final Provider<com.google.android.gms.internal.ads.l2_2> serviceFacadeProvider;
    public final Provider<com.google.android.gms.internal.ads.k2_2> componentProvider;
    public final Provider<ModuleOption> moduleOptionProvider;
    public final Provider<ExternalHandle> externalHandleProvider;
    public final Provider<ContextAdapter> contextAdapterProvider;
    public final Provider<EventSampler> eventSamplerProvider;
    public final Provider<TrackerAdapter> trackerAdapterProvider;
    public final Provider<LoadCoordinator> loadCoordinatorProvider;
    public final Provider<com.google.android.gms.internal.ads.c5_2<LoadResult>> loadResultProvider;
    public final Provider<LoaderService> loaderServiceProvider;
    public final Provider<LoaderRegistry> loaderRegistryProvider;
    public final Provider<ResponseHandler> responseHandlerProvider;
    public final Provider<EventReporter> eventReporterProvider;
    public final Provider<com.google.android.gms.internal.ads.s1_2> moduleServiceProvider;
    public final Provider<TimedExecutor> timedExecutorProvider;
    public final Provider<ListeningExecutor> backgroundExecutorProvider;
    /**
     * Declared without a type argument, so get() yields Object and any reader must cast.
     * RawAdapterContextFactory fills it, and the timed signal binding reads it.
     */
    public final Provider adapterContextRawProvider;
    public final Provider<TimedValue<com.google.android.gms.internal.ads.k4_2>> timedSignalProvider;
    public final Provider<SignalSource> signalSourceProvider;
    public final Provider<AdapterContext> adapterContextProvider;
    public final Provider<TimedValue<ContextSignal>> contextSignalProvider;
    public final Provider<com.google.android.gms.internal.ads.b5_2> sharedSignalProvider;
    public final Provider<androidx.appcompat.widget.b0_2> widgetProvider;
    public final Provider<CacheStore> cacheStoreProvider;
    public final Provider<ExternalService> externalServiceProvider;
    public final Provider<KeyedCache<CacheKey, com.google.android.gms.internal.ads.t3_2>> secondarySignalsCacheProvider;
    public final Provider<ComponentTask> componentTaskProvider;
    public final Provider<ContextHelper> contextHelperProvider;
    public final Provider<ArrayDeque<QueuedTask>> taskQueueProvider;
    public final Provider<ExternalConfig> externalConfigProvider;
    public final Provider<com.google.android.gms.internal.ads.y0_2> adLoaderProvider;
    public final Provider<ExtraHandle> extraHandleProvider;
    public final Provider<com.google.android.gms.internal.ads.s2_2> scheduledTaskProvider;
    public final Provider<TaskMonitor> taskMonitorProvider;
    public final Provider<TaskLimiter> taskLimiterProvider;
    public final Provider<ContextService> contextServiceProvider;
    public final Provider<FlagStore> flagStoreProvider;
    /**
     * Raw-typed as well. It holds the wrapped ListProvider built from the context in the
     * constructor's last binding.
     */
    public final Provider contextExtraProvider;

    /**
     * Statement order is a rule here. Java passes each field's current value into a factory, so a
     * provider field referenced before its own assignment would be captured as null. For example,
     * requestControllerProvider can only be built after trackerSessionProvider and
     * loadListenerSetProvider exist. Each of the five parameters is read only in the bindings that
     * name it: loaderOptions only by AdLoader, viewConfig and listenerFactoryBuilder only by the
     * two ViewBuilder bindings.
     */
    public AppComponent(AdsModule module, ExternalDependencies dependencies, LoaderOptions loaderOptions, ViewConfig viewConfig, ListenerFactoryBuilder listenerFactoryBuilder) {
        this.self = this;
        this.module = module;
        // ExternalProvider serves several unrelated types, chosen by its int argument. Variants 0
        // to 4 back the five dependency-derived fields. Casting through the raw Provider lets one
        // class sit in a typed field, but nothing checks the type until the value is used.
        this.externalInfoProvider = (Provider<ExternalInfo>) (Provider) new ExternalProvider(dependencies, 2);
        // ModuleProvider also picks by its int. By the field types, 3 and 2 give the two String
        // providers, 1 gives the module option and 0 gives the module service.
        Provider primaryStringFactory = new ModuleProvider(module, 3);
        Object uninitialized = DoubleCheckProvider.UNINITIALIZED;
        // Each factory is memoized in a DoubleCheckProvider unless it already is one.
        this.primaryStringProvider = primaryStringFactory instanceof DoubleCheckProvider ? primaryStringFactory : new DoubleCheckProvider(primaryStringFactory);
        // Combines the external info with the primary string. Request queue, request tracker,
        // event sampler and response handler all read this one config provider.
        this.clientConfigProvider = SingleCheckProvider.provider(new WrappedProvider(this.externalInfoProvider, this.primaryStringProvider, 0));
        // This single adapter object is passed into many factories below and is not wrapped
        // itself.
        ClientAdapterFactory adapterFactory = ClientAdapter.INSTANCE;
        // Only the wrapped requestQueueProvider on the next line is read by the event log binding,
        // not this raw factory.
        this.requestQueueFactory = (Provider<RequestQueue>) (Provider) new MappedContributor(adapterFactory, this.clientConfigProvider, 18);
        this.requestQueueProvider = DoubleCheckProvider.provider(this.requestQueueFactory);
        // Context, version info, weak context and client settings are plain factories over the
        // module, not wrapped. Most bindings below read context and version info.
        this.contextProvider = new ContextFactory(module);
        this.versionInfoProvider = new VersionInfoFactory(module);
        // Combines context and version info. The event log, its writer and the request tracker
        // read it.
        this.environmentProvider = new EnvironmentFactory(this.contextProvider, this.versionInfoProvider);
        // The same clock object goes to the event log, the event log writer and the request
        // tracker.
        EventClock eventClock = EventClocks.INSTANCE;
        Provider eventLogFactory = new CombinedProvider(this.requestQueueProvider, eventClock, this.environmentProvider, 19);
        this.eventLogProvider = eventLogFactory instanceof DoubleCheckProvider ? eventLogFactory : new DoubleCheckProvider(eventLogFactory);
        this.eventLogWriterProvider = (Provider<EventLogWriter>) (Provider) new WrappedProvider(eventClock, this.environmentProvider, 19);
        // Values taken from INSTANCE fields go through the same instanceof check, so they are
        // wrapped exactly like freshly built factories.
        Provider threadFactorySource = ThreadFactoryProvider.INSTANCE;
        this.threadFactoryProvider = threadFactorySource instanceof DoubleCheckProvider ? threadFactorySource : new DoubleCheckProvider(threadFactorySource);
        // Built from the wrapped thread factory. It backs d() and k(), the resource provider, the
        // request controller, the loader service and the scheduled tasks.
        Provider executorFactory = new ExecutorFactory(this.threadFactoryProvider, 2);
        this.scheduledExecutorProvider = executorFactory instanceof DoubleCheckProvider ? executorFactory : new DoubleCheckProvider(executorFactory);
        // Combines the event log, its writer and the scheduled executor. It is one of the most
        // shared inputs: resource tracker, load coordinator, loader service and response handler
        // read it, and B() returns it.
        Provider resourceFactory = new CombinedProvider(this.eventLogProvider, this.eventLogWriterProvider, this.scheduledExecutorProvider, 18);
        this.resourceProviderProvider = resourceFactory instanceof DoubleCheckProvider ? resourceFactory : new DoubleCheckProvider(resourceFactory);
        // The plain Executor, the listening executor and the background executor further down are
        // three separate providers. c() returns the first and b() returns the second.
        Provider executorSource = ExecutorProvider.INSTANCE;
        this.executorProvider = executorSource instanceof DoubleCheckProvider ? executorSource : new DoubleCheckProvider(executorSource);
        Provider listeningExecutorSource = ListeningExecutorProvider.INSTANCE;
        this.listeningExecutorProvider = listeningExecutorSource instanceof DoubleCheckProvider ? listeningExecutorSource : new DoubleCheckProvider(listeningExecutorSource);
        // This ViewBuilder, built over listenerFactoryBuilder, yields the ExecutorHolder. The
        // timed executor, the signal bindings, the scheduled tasks and k() read it.
        Provider viewBuilder = new ViewBuilder(listenerFactoryBuilder);
        this.executorHolderProvider = viewBuilder instanceof DoubleCheckProvider ? viewBuilder : new DoubleCheckProvider(viewBuilder);
        Provider sharedStateSource = SharedStateProvider.INSTANCE;
        this.sharedStateProvider = sharedStateSource instanceof DoubleCheckProvider ? sharedStateSource : new DoubleCheckProvider(sharedStateSource);
        // ListProvider, like the other multi-purpose factories here, picks what it builds by its
        // int. Variant 12 over shared state gives the state manager, while 19, 13, 16, 15, 14, 24
        // and 28 give the other ListProvider-backed fields.
        Provider stateManagerFactory = new ListProvider(this.sharedStateProvider, 12);
        this.stateManagerProvider = stateManagerFactory instanceof DoubleCheckProvider ? stateManagerFactory : new DoubleCheckProvider(stateManagerFactory);
        // Reads the module and the state manager. Both signal caches depend on the state manager,
        // so they come after it.
        Provider signalsCollector = new SignalsCollector(module, this.stateManagerProvider);
        this.signalsCacheProvider = signalsCollector instanceof DoubleCheckProvider ? signalsCollector : new DoubleCheckProvider(signalsCollector);
        // Adapter metrics and adapter state both come from the shared adapter, differing only by
        // variant (19 here, 13 below).
        Provider metricsFactory = new ListProvider(adapterFactory, 19);
        this.adapterMetricsProvider = metricsFactory instanceof DoubleCheckProvider ? metricsFactory : new DoubleCheckProvider(metricsFactory);
        this.weakContextProvider = new WeakContextFactory(module);
        Provider secondaryStringFactory = new ModuleProvider(module, 2);
        this.secondaryStringProvider = secondaryStringFactory instanceof DoubleCheckProvider ? secondaryStringFactory : new DoubleCheckProvider(secondaryStringFactory);
        // The request tracker takes the adapter, client config, environment and clock. The tracker
        // session then pairs it with the secondary string, and trackerAdapterProvider wraps it
        // again further down.
        Provider trackerFactory = new ParamProvider(adapterFactory, this.clientConfigProvider, this.environmentProvider, eventClock, 12);
        this.requestTrackerProvider = trackerFactory instanceof DoubleCheckProvider ? trackerFactory : new DoubleCheckProvider(trackerFactory);
        Provider sessionFactory = new MappedContributor(this.secondaryStringProvider, this.requestTrackerProvider, 9);
        this.trackerSessionProvider = sessionFactory instanceof DoubleCheckProvider ? sessionFactory : new DoubleCheckProvider(sessionFactory);
        // Pairs the secondary string with the resource provider. Its output is the only input to
        // the listener holders below.
        Provider recordProvider = new RecordProvider(this.secondaryStringProvider, this.resourceProviderProvider, 10);
        this.resourceTrackerProvider = recordProvider instanceof DoubleCheckProvider ? recordProvider : new DoubleCheckProvider(recordProvider);
        Provider listenerHolderFactory = new MappedContributor(this.resourceTrackerProvider, adapterFactory, 0);
        this.listenerHolderProvider = listenerHolderFactory instanceof DoubleCheckProvider ? listenerHolderFactory : new DoubleCheckProvider(listenerHolderFactory);
        int defaultSize = SetProvider.DEFAULT_SIZE;
        // There are no individually bound elements, so the set holds exactly the elements of the
        // one collection provider, listenerHolderProvider.
        List individualProviders = Collections.emptyList();
        List collectionProviders = new ArrayList<>(1);
        collectionProviders.add(this.listenerHolderProvider);
        this.listenerSetProvider = new SetProvider<>(individualProviders, collectionProviders);
        // Left unwrapped, like listenerSetProvider. Within this class, only the request controller
        // reads it.
        this.loadListenerSetProvider = new LoadListenerSetFactory(this.listenerSetProvider);
        // Ten arguments, whose order must match RequestControllerFactory's constructor. Every
        // provider among them is assigned above.
        Provider controllerFactory = new RequestControllerFactory(this.executorProvider, this.contextProvider, this.weakContextProvider, adapterFactory, this.stateManagerProvider, this.scheduledExecutorProvider, this.trackerSessionProvider, this.versionInfoProvider, this.loadListenerSetProvider, 1);
        this.requestControllerProvider = controllerFactory instanceof DoubleCheckProvider ? controllerFactory : new DoubleCheckProvider(controllerFactory);
        // Second use of ViewBuilder, this time over viewConfig. Its result feeds only the service
        // facade.
        Provider viewFactory = new ViewBuilder(viewConfig);
        this.viewProvider = viewFactory instanceof DoubleCheckProvider ? viewFactory : new DoubleCheckProvider(viewFactory);
        Provider adapterStateFactory = new ListProvider(adapterFactory, 13);
        this.adapterStateProvider = adapterStateFactory instanceof DoubleCheckProvider ? adapterStateFactory : new DoubleCheckProvider(adapterStateFactory);
        // Context info, context state and context settings all derive from the context, and all
        // three are inputs to the controller facade.
        Provider contextInfoFactory = new FilteredProvider(this.contextProvider, this.versionInfoProvider, 17);
        this.contextInfoProvider = contextInfoFactory instanceof DoubleCheckProvider ? contextInfoFactory : new DoubleCheckProvider(contextInfoFactory);
        Provider contextStateFactory = new ListProvider(this.contextProvider, 16);
        this.contextStateProvider = contextStateFactory instanceof DoubleCheckProvider ? contextStateFactory : new DoubleCheckProvider(contextStateFactory);
        Provider contextSettingsFactory = new ListProvider(this.contextProvider, 15);
        this.contextSettingsProvider = contextSettingsFactory instanceof DoubleCheckProvider ? contextSettingsFactory : new DoubleCheckProvider(contextSettingsFactory);
        // Pairs the request controller with the shared state, and feeds the facade on the next
        // binding.
        Provider controllerStateFactory = new MappedContributor(this.requestControllerProvider, this.sharedStateProvider, 11);
        this.controllerStateProvider = controllerStateFactory instanceof DoubleCheckProvider ? controllerStateFactory : new DoubleCheckProvider(controllerStateFactory);
        // Gathers the three context-derived providers, the context, the version info and the
        // controller state. q() returns the facade.
        Provider facadeFactory = new ProviderGo(this.contextInfoProvider, this.contextStateProvider, this.contextSettingsProvider, this.contextProvider, this.versionInfoProvider, this.controllerStateProvider, 2);
        this.controllerFacadeProvider = facadeFactory instanceof DoubleCheckProvider ? facadeFactory : new DoubleCheckProvider(facadeFactory);
        this.clientSettingsProvider = new ClientSettingsFactory(module);
        // LoaderFactory is used three times, with variants 1, 3 and 0 and different argument
        // lists. These produce the service facade, the load coordinator and the loader service
        // respectively.
        Provider serviceFacadeFactory = new LoaderFactory(this.contextProvider, this.versionInfoProvider, this.stateManagerProvider, this.signalsCacheProvider, this.adapterMetricsProvider, this.requestControllerProvider, this.viewProvider, this.adapterStateProvider, this.controllerFacadeProvider, this.clientSettingsProvider, 1);
        this.serviceFacadeProvider = serviceFacadeFactory instanceof DoubleCheckProvider ? serviceFacadeFactory : new DoubleCheckProvider(serviceFacadeFactory);
        // Provides this component itself, so the loader service and ComponentTaskFactory can reach
        // back to it. This relies on self already being set.
        this.componentProvider = InstanceProvider.of(this.self);
        Provider moduleOptionFactory = new ModuleProvider(module, 1);
        this.moduleOptionProvider = moduleOptionFactory instanceof DoubleCheckProvider ? moduleOptionFactory : new DoubleCheckProvider(moduleOptionFactory);
        // Unwrapped. The load coordinator reads it, and a static getter exposes it.
        this.externalHandleProvider = new ExternalProvider(dependencies, 0);
        Provider contextAdapterFactory = new RecordProvider(this.contextProvider, adapterFactory, 12);
        this.contextAdapterProvider = contextAdapterFactory instanceof DoubleCheckProvider ? contextAdapterFactory : new DoubleCheckProvider(contextAdapterFactory);
        // Same MappedContributor class and same inputs as requestQueueFactory, but variant 19
        // instead of 18, which gives the event sampler.
        Provider samplerFactory = new MappedContributor(adapterFactory, this.clientConfigProvider, 19);
        this.eventSamplerProvider = samplerFactory instanceof DoubleCheckProvider ? samplerFactory : new DoubleCheckProvider(samplerFactory);
        Provider trackerAdapterFactory = new WrappedProvider(this.requestTrackerProvider, adapterFactory, 11);
        this.trackerAdapterProvider = trackerAdapterFactory instanceof DoubleCheckProvider ? trackerAdapterFactory : new DoubleCheckProvider(trackerAdapterFactory);
        DefaultOptionsFactory defaultOptions = DefaultOptions.INSTANCE;
        Provider coordinatorFactory = new LoaderFactory(this.contextProvider, this.executorProvider, this.moduleOptionProvider, this.versionInfoProvider, this.externalHandleProvider, defaultOptions, this.contextAdapterProvider, this.eventSamplerProvider, this.trackerAdapterProvider, this.resourceProviderProvider, 3);
        this.loadCoordinatorProvider = coordinatorFactory instanceof DoubleCheckProvider ? coordinatorFactory : new DoubleCheckProvider(coordinatorFactory);
        // Forms the chain coordinator, then load result, then loader service. A() returns the load
        // result and u() returns the loader service.
        Provider loadResultFactory = new RecordProvider(this.loadCoordinatorProvider, adapterFactory, 1);
        this.loadResultProvider = loadResultFactory instanceof DoubleCheckProvider ? loadResultFactory : new DoubleCheckProvider(loadResultFactory);
        // The only LoaderFactory variant that receives componentProvider.
        Provider loaderServiceFactory = new LoaderFactory(this.componentProvider, this.contextProvider, this.moduleOptionProvider, this.loadResultProvider, adapterFactory, this.scheduledExecutorProvider, this.trackerAdapterProvider, this.resourceProviderProvider, this.eventSamplerProvider, this.versionInfoProvider, 0);
        this.loaderServiceProvider = loaderServiceFactory instanceof DoubleCheckProvider ? loaderServiceFactory : new DoubleCheckProvider(loaderServiceFactory);
        Provider registrySource = LoaderRegistryFactory.INSTANCE;
        this.loaderRegistryProvider = registrySource instanceof DoubleCheckProvider ? registrySource : new DoubleCheckProvider(registrySource);
        // Reads the context, context adapter, client config, tracker adapter and resource
        // provider. r() returns it.
        Provider responseFactory = new ResponseProvider(this.contextProvider, this.contextAdapterProvider, this.clientConfigProvider, this.trackerAdapterProvider, this.resourceProviderProvider, 8);
        this.responseHandlerProvider = responseFactory instanceof DoubleCheckProvider ? responseFactory : new DoubleCheckProvider(responseFactory);
        ServiceProvider serviceProvider = ServiceProviders.INSTANCE;
        SchedulingFactory schedulingFactory = TaskFactories.INSTANCE;
        // Combines the context and version info with the shared service and scheduling objects, as
        // variant 29. a() returns it.
        Provider reporterFactory = new ParamProvider(this.contextProvider, this.versionInfoProvider, serviceProvider, schedulingFactory, 29);
        this.eventReporterProvider = reporterFactory instanceof DoubleCheckProvider ? reporterFactory : new DoubleCheckProvider(reporterFactory);
        Provider moduleServiceFactory = new ModuleProvider(module, 0);
        this.moduleServiceProvider = moduleServiceFactory instanceof DoubleCheckProvider ? moduleServiceFactory : new DoubleCheckProvider(moduleServiceFactory);
        // The timed executor comes from the executor holder through ListProvider variant 14.
        Provider timedExecutorFactory = new ListProvider(this.executorHolderProvider, 14);
        this.timedExecutorProvider = timedExecutorFactory instanceof DoubleCheckProvider ? timedExecutorFactory : new DoubleCheckProvider(timedExecutorFactory);
        Provider backgroundExecutorSource = BackgroundExecutorProvider.INSTANCE;
        this.backgroundExecutorProvider = backgroundExecutorSource instanceof DoubleCheckProvider ? backgroundExecutorSource : new DoubleCheckProvider(backgroundExecutorSource);
        // The adapter is cast to a raw Provider here and below. Both adapter-context factories
        // take it with the context and stay unwrapped.
        this.adapterContextRawProvider = new RawAdapterContextFactory((Provider) adapterFactory, this.contextProvider);
        // Pairs the raw adapter context with the executor holder.
        Provider timedSignalFactory = new RecordProvider(this.adapterContextRawProvider, this.executorHolderProvider, 14);
        this.timedSignalProvider = timedSignalFactory instanceof DoubleCheckProvider ? timedSignalFactory : new DoubleCheckProvider(timedSignalFactory);
        Provider signalSource = SignalSources.INSTANCE;
        this.signalSourceProvider = signalSource instanceof DoubleCheckProvider ? signalSource : new DoubleCheckProvider(signalSource);
        // Same inputs as the raw factory above, but typed. It is paired with the executor holder
        // on the next binding.
        this.adapterContextProvider = new AdapterContextFactory((Provider) adapterFactory, this.contextProvider);
        Provider wrappedProvider = new WrappedProvider(this.adapterContextProvider, this.executorHolderProvider, 17);
        this.contextSignalProvider = wrappedProvider instanceof DoubleCheckProvider ? wrappedProvider : new DoubleCheckProvider(wrappedProvider);
        Provider sharedSignalFactory = new ListProvider(this.executorHolderProvider, 24);
        this.sharedSignalProvider = sharedSignalFactory instanceof DoubleCheckProvider ? sharedSignalFactory : new DoubleCheckProvider(sharedSignalFactory);
        // Unwrapped factory over the context.
        this.widgetProvider = new WidgetFactory(this.contextProvider);
        Provider cacheStoreSource = CacheStores.INSTANCE;
        this.cacheStoreProvider = cacheStoreSource instanceof DoubleCheckProvider ? cacheStoreSource : new DoubleCheckProvider(cacheStoreSource);
        this.externalServiceProvider = (Provider<ExternalService>) (Provider) new ExternalProvider(dependencies, 1);
        // Mirrors signalsCacheProvider: same module and state manager inputs, but a different
        // collector class and cached value type.
        Provider secondarySignalsFactory = new SecondarySignalsCollector(module, this.stateManagerProvider);
        this.secondarySignalsCacheProvider = secondarySignalsFactory instanceof DoubleCheckProvider ? secondarySignalsFactory : new DoubleCheckProvider(secondarySignalsFactory);
        // Receives componentProvider, so each task it builds can reach this component.
        this.componentTaskProvider = new ComponentTaskFactory(module, this.componentProvider);
        this.contextHelperProvider = new ContextHelperFactory(this.contextProvider);
        Provider taskQueueSource = TaskQueueProvider.INSTANCE;
        this.taskQueueProvider = taskQueueSource instanceof DoubleCheckProvider ? taskQueueSource : new DoubleCheckProvider(taskQueueSource);
        this.externalConfigProvider = (Provider<ExternalConfig>) (Provider) new ExternalProvider(dependencies, 3);
        Provider adLoader = new AdLoader(loaderOptions, this.contextProvider, this.versionInfoProvider);
        this.adLoaderProvider = adLoader instanceof DoubleCheckProvider ? adLoader : new DoubleCheckProvider(adLoader);
        this.extraHandleProvider = (Provider<ExtraHandle>) (Provider) new ExternalProvider(dependencies, 4);
        // Unwrapped. k() builds the same type directly from the same two providers.
        this.scheduledTaskProvider = new ScheduledTaskFactory(this.scheduledExecutorProvider, this.executorHolderProvider);
        Provider taskMonitorSource = TaskMonitors.INSTANCE;
        this.taskMonitorProvider = taskMonitorSource instanceof DoubleCheckProvider ? taskMonitorSource : new DoubleCheckProvider(taskMonitorSource);
        Provider taskLimiterSource = TaskLimiters.INSTANCE;
        this.taskLimiterProvider = taskLimiterSource instanceof DoubleCheckProvider ? taskLimiterSource : new DoubleCheckProvider(taskLimiterSource);
        Provider providerFactory = new ProviderFactory(this.contextProvider, 0);
        this.contextServiceProvider = providerFactory instanceof DoubleCheckProvider ? providerFactory : new DoubleCheckProvider(providerFactory);
        Provider flagStoreSource = FlagStores.INSTANCE;
        this.flagStoreProvider = flagStoreSource instanceof DoubleCheckProvider ? flagStoreSource : new DoubleCheckProvider(flagStoreSource);
        Provider contextExtraFactory = new ListProvider(this.contextProvider, 28);
        this.contextExtraProvider = contextExtraFactory instanceof DoubleCheckProvider ? contextExtraFactory : new DoubleCheckProvider(contextExtraFactory);
    }

    @Override
    public final SignalsComponent v(RequestParams requestParams) {
        return new SignalsComponent(this.self, requestParams);
    }

    @Override
    public final StateManager o() {
        return (StateManager) this.stateManagerProvider.get();
    }

    @Override
    public final ResponseHandler r() {
        return (ResponseHandler) this.responseHandlerProvider.get();
    }

    @Override
    public final ScheduledExecutorService d() {
        return (ScheduledExecutorService) this.scheduledExecutorProvider.get();
    }

    @Override
    public final Executor c() {
        return (Executor) this.executorProvider.get();
    }

    @Override
    public final LoaderRegistry s() {
        return (LoaderRegistry) this.loaderRegistryProvider.get();
    }

    @Override
    public final com.google.android.gms.internal.ads.s2_2 k() {
        return new com.google.android.gms.internal.ads.s2_2((ScheduledExecutorService) this.scheduledExecutorProvider.get(), (ExecutorHolder) this.executorHolderProvider.get());
    }

    @Override
    public final LoaderService u() {
        return (LoaderService) this.loaderServiceProvider.get();
    }

    @Override
    public final com.google.android.gms.internal.ads.c5_2<LoadResult> A() {
        return (com.google.android.gms.internal.ads.c5_2<LoadResult>) this.loadResultProvider.get();
    }

    @Override
    public final EventReporter a() {
        return (EventReporter) this.eventReporterProvider.get();
    }

    @Override
    public final com.google.android.gms.internal.ads.l2_2 g() {
        return (com.google.android.gms.internal.ads.l2_2) this.serviceFacadeProvider.get();
    }

    @Override
    public final ControllerFacade q() {
        return (ControllerFacade) this.controllerFacadeProvider.get();
    }

    @Override
    public final ListeningExecutor b() {
        return (ListeningExecutor) this.listeningExecutorProvider.get();
    }

    @Override
    public final ResourceProvider B() {
        return (ResourceProvider) this.resourceProviderProvider.get();
    }

    /**
     * These static accessors return the provider object rather than its value, so holders of the
     * component can call get() later or more than once.
     */
    public static Provider getComponentProvider(AppComponent component) {
        return component.componentProvider;
    }

    public static Provider getWidgetProvider(AppComponent component) {
        return component.widgetProvider;
    }

    public static Provider getExecutorProvider(AppComponent component) {
        return component.executorProvider;
    }

    public static Provider getSharedStateProvider(AppComponent component) {
        return component.sharedStateProvider;
    }

    public static Provider getTrackerAdapterProvider(AppComponent component) {
        return component.trackerAdapterProvider;
    }

    public static Provider getCacheStoreProvider(AppComponent component) {
        return component.cacheStoreProvider;
    }

    public static Provider getExternalHandleProvider(AppComponent component) {
        return component.externalHandleProvider;
    }

    public static Provider getTaskQueueProvider(AppComponent component) {
        return component.taskQueueProvider;
    }

    public static Provider getExecutorHolderProvider(AppComponent component) {
        return component.executorHolderProvider;
    }

    public static Provider getContextProvider(AppComponent component) {
        return component.contextProvider;
    }

    public static Provider getExternalServiceProvider(AppComponent component) {
        return component.externalServiceProvider;
    }

    public static Provider getModuleOptionProvider(AppComponent component) {
        return component.moduleOptionProvider;
    }

    public static Provider getControllerFacadeProvider(AppComponent component) {
        return component.controllerFacadeProvider;
    }

    public static Provider getContextHelperProvider(AppComponent component) {
        return component.contextHelperProvider;
    }

    public static Provider getBackgroundExecutorProvider(AppComponent component) {
        return component.backgroundExecutorProvider;
    }

    public static Provider getResourceProviderProvider(AppComponent component) {
        return component.resourceProviderProvider;
    }

    public static Provider getSecondarySignalsCacheProvider(AppComponent component) {
        return component.secondarySignalsCacheProvider;
    }

    public static Provider getSignalsCacheProvider(AppComponent component) {
        return component.signalsCacheProvider;
    }

    public static Provider getSharedSignalProvider(AppComponent component) {
        return component.sharedSignalProvider;
    }

    public static Provider getScheduledTaskProvider(AppComponent component) {
        return component.scheduledTaskProvider;
    }

    public static Provider getScheduledExecutorProvider(AppComponent component) {
        return component.scheduledExecutorProvider;
    }

    public static Provider getComponentTaskProvider(AppComponent component) {
        return component.componentTaskProvider;
    }

    public static Provider getSecondaryStringProvider(AppComponent component) {
        return component.secondaryStringProvider;
    }

    public static Provider getVersionInfoProvider(AppComponent component) {
        return component.versionInfoProvider;
    }

    public static Provider getEventSamplerProvider(AppComponent component) {
        return component.eventSamplerProvider;
    }

    @Override
    public final ComponentBuilder h() {
        return new ComponentBuilder(this.self, 1);
    }

    @Override
    public final ComponentBuilder i() {
        return new ComponentBuilder(this.self, 0);
    }

    @Override
    public final VariantComponentBuilder x() {
        return new VariantComponentBuilder(this.self, 0);
    }

    @Override
    public final VariantComponentBuilder y() {
        return new VariantComponentBuilder(this.self, 1);
    }

    @Override
    public final ModeComponentBuilder w() {
        return new ModeComponentBuilder(this.self, 0);
    }

    @Override
    public final ModeComponentBuilder z() {
        return new ModeComponentBuilder(this.self, 1);
    }

    @Override
    public final SimpleComponentBuilder j() {
        return new SimpleComponentBuilder(this.self);
    }

    @Override
    public final ComponentBuilder n() {
        return new ComponentBuilder(this.self, 2);
    }

    @Override
    public final ComponentFactory l() {
        return new ComponentFactory(this.self);
    }

    @Override
    public final Clock t() {
        return new Clock(this.self, 6);
    }

    @Override
    public final Clock p() {
        return new Clock(this.self, 5);
    }

    @Override
    public final ScanResult m() {
        return new ScanResult(this.self);
    }
}
