/*
 * Builds, in a single constructor pass, a provider graph for ad signal collection, rendering and
 * the ad request pipeline, on top of the providers that AppComponent exposes. Each step wraps
 * providers made earlier into new factories, so a local or field can only be passed on after the
 * line that creates it. The public final fields expose selected nodes of the graph. Signals flow
 * from many signal sources into a collector and a loader, renderers are gathered into name-keyed
 * maps, and both paths meet in requestPipelineProvider. A few nodes, such as binding, cache,
 * adListener and the executors module, are shared by many wrappers that differ only in an integer
 * argument.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Component that wires the renderer, signal and ad loading providers on top of the
 * application component.
 */
public final class RendererComponent {

    /**
     * Holds the same reference as this. The field initializer runs before the constructor body, so
     * the value is already set when the first line below executes.
     */
    public final RendererComponent self = this;

    /**
     * This is the source of most upstream providers. The constructor reads many of its members and
     * never replaces them, so a change to what AppComponent exposes affects the wiring below
     * directly.
     */
    public final AppComponent appComponent;

    public final ApplicationModule applicationModule;

    /**
     * This is created first from the module registry because requestComposer, handler,
     * inspectorState and many signal factories below take it. Java's definite-assignment rule
     * rejects any read of this.contextProvider that comes before its assignment, so reordering the
     * assignments fails at compile time instead of passing null.
     */
    public final ConfigHolder contextProvider;

    /**
     * The fields from here through requestPipelineProvider are assigned partway through the
     * constructor, each at the point where its inputs first exist. Later steps read every one of
     * them except requestPipelineProvider.
     */
    public final ValueSupplier signalsProvider;

    public final ValueSupplier rendererProvider;

    public final ValueSupplier adRequestProvider;

    public final ValueSupplier configProvider;

    public final ValueSupplier moduleRendererProvider;

    public final ApplicationFactory applicationFactory;

    public final ListSuppliers applicationBindings;

    public final ValueSupplier executorTasksProvider;

    public final ValueSupplier renderingProvider;

    public final ValueSupplier rendererManagerProvider;

    public final ValueSupplier adLoaderProvider;

    public final ValueSupplier requestPipelineProvider;

    /**
     * Every field from here down is assigned in the last block of the constructor from locals
     * built earlier. None of them is read again inside the constructor.
     */
    public final SingleFactory adListenerFactory;

    /**
     * Six SpinLock fields (defaultLock, renderLock, signalsLock, loadLock, showLock, clickLock)
     * are each built from a different integer. executorsLock is the only one built from the
     * executors module instead.
     */
    public final SpinLock defaultLock;

    public final ResultFactory cacheResultFactory;

    public final SingleFactory adListenerNotifier;

    /**
     * Each FieldSupplier field wraps the same executors module and differs only in its integer
     * argument. No two FieldSupplier instances created in the constructor share an integer.
     */
    public final FieldSupplier mainExecutorSupplier;

    public final BiFactory moduleBiFactory;

    public final FieldSupplier backgroundExecutorSupplier;

    public final ResultFactory cacheResultReader;

    public final ValueSupplier bindingProvider;

    public final SingleFactory adListenerDispatcher;

    public final FieldSupplier lightweightExecutorSupplier;

    public final ResultFactory cacheResultWriter;

    public final ValueSupplier bindingStateProvider;

    public final SingleFactory adListenerRelay;

    public final FieldSupplier blockingExecutorSupplier;

    public final SpinLock renderLock;

    public final SpinLock signalsLock;

    public final FieldSupplier scheduledExecutorSupplier;

    public final ValueSupplier cacheEntriesProvider;

    public final ValueSupplier rendererCacheProvider;

    public final ValueSupplier bindingEventsProvider;

    public final ValueSupplier managerStateProvider;

    public final SingleFactory busListenerFactory;

    public final FieldSupplier networkExecutorSupplier;

    public final SpinLock executorsLock;

    public final ValueSupplier storageQueueProvider;

    public final ValueSupplier pipelineQueueProvider;

    public final ValueSupplier listenerSetProvider;

    public final FieldSupplier uiExecutorSupplier;

    public final SpinLock loadLock;

    public final FieldSupplier signalExecutorSupplier;

    public final ExecutorsFactory executorsFactory;

    public final FieldSupplier renderExecutorSupplier;

    public final QueueFactory inspectorQueueFactory;

    public final SpinLock showLock;

    public final ValueSupplier executorSetProvider;

    public final SpinLock clickLock;

    /**
     * All work happens here: every node is built eagerly and nothing is returned but the filled
     * fields. componentB, bus and extras are each used in exactly one place, while modules and
     * executors feed many nodes. componentD and componentC are wrapped with
     * ConstantProvider.ofNullable, the same call used further down for an explicit null.
     */
    public RendererComponent(
            AppComponent appComponent,
            ComponentBWrapper componentB,
            ApplicationModule applicationModule,
            BusModule bus,
            ExecutorsModule executors,
            ModuleRegistry modules,
            ExtrasModule extras,
            ComponentD componentD,
            ComponentC componentC
    ) {
        // Only appComponent and applicationModule are stored. The other parameters are read during
        // construction and not kept.
        this.appComponent = appComponent;
        this.applicationModule = applicationModule;
        // This ConfigHolder is built directly rather than through ValueSupplier.provider, unlike
        // most nodes here.
        this.contextProvider = new ConfigHolder(modules);
        ValueSupplier signalSource = appComponent.signalSourceProvider;
        // The next lines alias signalsProvider as the local signals. That local goes to
        // requestFactory, signalCollector, rendererManagerProvider, adManagerController, adManager
        // and networkController.
        this.signalsProvider = ValueSupplier.provider(new SignalFactory(signalSource, 13));
        this.rendererProvider = ValueSupplier.provider(new ContextualFactory(this.contextProvider, 2));
        ContextFactory contextFactory = appComponent.contextFactory;
        ValueSupplier requestParams = appComponent.requestParamsProvider;
        AdapterRegistryFactory adapterRegistry = appComponent.adapterRegistry;
        // This one object is passed to requestComposer, requestFactory, cookieConfig,
        // signalComposer and the application binding set.
        SharedFactory sharedFactory = Preconditions2.defaultFactory;
        ValueSupplier loader = appComponent.loaderProvider;
        ValueSupplier deviceTier = appComponent.deviceTierProvider;
        ValueSupplier signals = this.signalsProvider;
        // requestComposer takes this.contextProvider and this.rendererProvider, which is why those
        // two fields are assigned just above. It is reused by manager, collector, signalRendering,
        // signalComposer, firstPartyRequest, firstPartyFactory, the first-party binding and
        // handler, and adManager, so changing its inputs reaches all of them.
        ValueSupplier requestComposer = ValueSupplier.provider(new RequestComposerFactory(contextFactory, requestParams, adapterRegistry, this.contextProvider, this.rendererProvider, sharedFactory, loader, deviceTier));
        ValueSupplier executor = appComponent.executorProvider;
        ValueSupplier registryConfig = ValueSupplier.provider(new ConfigFactory(executor, adapterRegistry, this.contextProvider));
        // cache depends on registryConfig from the line above. It is wrapped by ResultFactory
        // instances with the integers 19, 20, 16, 15, 17 and 18, and it is also read by
        // cacheLoader and signalRendering. The cast adapts the executor supplier to the
        // DependencyProvider parameter.
        ValueSupplier cache = ValueSupplier.provider(new CacheFactory((DependencyProvider) executor, registryConfig, 1));
        ResultFactory cacheResult = new ResultFactory(cache, 19);
        SettingFactory contextSetting = new SettingFactory(contextFactory, 19);
        ValueSupplier clock = ValueSupplier.provider(SystemClockFactory.INSTANCE);
        ClockFactory clockFactory = appComponent.clockFactory;
        SharedFactory artworkFactory = ArtworkLoader.defaultFactory;
        // pipeline is a single node read by binding, keyedPipeline, adLoaderProvider and
        // firstPartyFactory.
        ValueSupplier pipeline = ValueSupplier.provider(new PipelineFactory(contextFactory, contextSetting, clockFactory, artworkFactory, clock, 8));
        ConstantProvider componentDInstance = ConstantProvider.ofNullable(componentD);
        // binding feeds six SingleFactory wrappers across the constructor, with the integers 14,
        // 10, 12, 9, 11 and 13.
        ValueSupplier binding = ValueSupplier.provider(new BindingFactory(pipeline, componentDInstance, 1));
        ValueSupplier bindingTask = ValueSupplier.provider(new SingleFactory(binding, 14));
        FlagsFactory flagsFactory = appComponent.flagsFactory;
        ValueSupplier time = appComponent.timeProvider;
        ValueSupplier inspector = appComponent.inspectorProvider;
        ValueSupplier handler = ValueSupplier.provider(new HandlerFactory(contextFactory, this.contextProvider, clockFactory, flagsFactory, time, signalSource, inspector));
        ValueSupplier handlerLoader = ValueSupplier.provider(new LoaderFactory(handler, 10));
        ValueSupplier renderingConfig = appComponent.renderingConfigProvider;
        ValueSupplier renderingSetting = ValueSupplier.provider(new SettingFactory(renderingConfig, 15));
        ValueSupplier manager = ValueSupplier.provider(new ManagerFactory(requestComposer, requestParams, contextFactory, 1));
        ValueSupplier managerTask = ValueSupplier.provider(new SingleFactory(manager, 15));
        ValueSupplier adListenerSource = appComponent.adListenerProvider;
        ConstantProvider applicationInstance = appComponent.applicationInstance;
        // adListener feeds nine wrappers: seven SingleFactory instances (26, 23, 24, 22, 28, 29,
        // 27), one QueueFactory with 0, and busListenerFactory.
        ValueSupplier adListener = ValueSupplier.provider(new ExecutorBoundFactory(adListenerSource, applicationInstance, 4));
        SingleFactory adListenerTask = new SingleFactory(adListener, 26);
        // executorsField is one of the FieldSupplier nodes over the executors module. It enters
        // the listener set as a collection entry rather than a single provider.
        FieldSupplier executorsField = new FieldSupplier(executors, 11);
        ValueSupplier inspectorState = ValueSupplier.provider(new InspectorFactory(inspector, this.contextProvider, this.rendererProvider));
        QueueFactory inspectorQueue = new QueueFactory(inspectorState, 2);
        ValueSupplier webView = appComponent.webViewProvider;
        ExecutorBoundFactory webViewFactory = new ExecutorBoundFactory(contextFactory, webView, 6);
        ValueSupplier webViewTask = ValueSupplier.provider(new WrappingFactory(19, webViewFactory));
        ValueSupplier storage = appComponent.storageProvider;
        // adRequestProvider is a field because two wrappers use it: the queue on the next line,
        // with 5, and storageQueueProvider at the end, with 4.
        this.adRequestProvider = ValueSupplier.provider(new ExecutorBoundFactory(contextFactory, storage, 5));
        ValueSupplier adRequestQueue = ValueSupplier.provider(new QueueFactory(this.adRequestProvider, 5));
        // Each ListSuppliers.builder call in this constructor gets two numbers equal to the count
        // of addProvider and addCollectionProvider calls made on it. Here that is 8 single
        // providers and 2 collection providers, and this matching holds for every builder below.
        ProviderSetBuilder listenerSetBuilder = ListSuppliers.builder(8, 2);
        listenerSetBuilder.addProvider(cacheResult);
        listenerSetBuilder.addProvider(bindingTask);
        listenerSetBuilder.addProvider(handlerLoader);
        listenerSetBuilder.addProvider(renderingSetting);
        listenerSetBuilder.addProvider(managerTask);
        listenerSetBuilder.addCollectionProvider(adListenerTask);
        listenerSetBuilder.addCollectionProvider(executorsField);
        listenerSetBuilder.addProvider(inspectorQueue);
        listenerSetBuilder.addProvider(webViewTask);
        listenerSetBuilder.addProvider(adRequestQueue);
        // listeners becomes listenerConsumer, which is handed to both requestFactory and
        // networkListeners. The request path and the network path therefore share this set.
        ListSuppliers listeners = listenerSetBuilder.build();
        SetConsumerFactory listenerConsumer = new SetConsumerFactory(listeners, 11);
        ValueSupplier scheduledExecutor = appComponent.scheduledExecutorProvider;
        ValueSupplier configuration = appComponent.configurationProvider;
        // requestFactory is not wrapped in ValueSupplier.provider. It is passed straight into
        // requestPipelineProvider as its first input.
        RequestFactory requestFactory = new RequestFactory(applicationInstance, contextFactory, clockFactory, this.contextProvider, sharedFactory, signals, requestComposer, scheduledExecutor, configuration, listenerConsumer);
        ValueSupplier signer = ValueSupplier.provider(SecureSigner.INSTANCE);
        ValueSupplier rendererData = ValueSupplier.provider(RendererData.INSTANCE);
        int defaultCapacity = MultibindingMap.defaultCapacity;
        // The size argument 2 equals the two ComponentKey entries put next. The maps of three
        // settings and of one network controller follow the same pattern. In a LinkedHashMap, a
        // repeated key would replace the earlier entry.
        LinkedHashMap keyedProviders = DependencyFactory.newLinkedHashMap(2);
        keyedProviders.put(ComponentKey.SIGNALS, signer);
        keyedProviders.put(ComponentKey.RENDERER, rendererData);
        MultibindingMap keyedMap = new MultibindingMap(keyedProviders);
        PairFactory keyedPipeline = new PairFactory(pipeline, keyedMap, 20);
        // keyedPipelineProvider joins pipeline with the map keyed by ComponentKey. It enters the
        // signal listener set as a collection entry.
        ValueSupplier keyedPipelineProvider = ValueSupplier.provider(new WrappingFactory(18, keyedPipeline));
        ProviderSetBuilder collectorSetBuilder = ListSuppliers.builder(2, 0);
        collectorSetBuilder.addProvider(SignalsListener.INSTANCE);
        collectorSetBuilder.addProvider(RendererListener.INSTANCE);
        ListSuppliers collectorListeners = collectorSetBuilder.build();
        // collector combines requestComposer, the two-listener set built just above and the app
        // executor. It reaches the signal set through collectorTask.
        ValueSupplier collector = ValueSupplier.provider(new CollectorFactory(requestComposer, collectorListeners, executor));
        ValueSupplier collectorTask = ValueSupplier.provider(new SingleFactory(collector, 19));
        QueueFactory adListenerQueue = new QueueFactory(adListener, 0);
        // The timeout chain nests three pairs: (timeout, ((contextTimeout, network),
        // flagsFactory)). timeout and networkTimeout are reused by loaderPipeline, and timeout is
        // also reused by networkController.
        ValueSupplier timeout = ValueSupplier.provider(TimeoutFactory.INSTANCE);
        SettingFactory contextTimeout = new SettingFactory(contextFactory, 23);
        ValueSupplier network = appComponent.networkProvider;
        PairFactory networkTimeout = new PairFactory(contextTimeout, network, 25);
        PairFactory flaggedTimeout = new PairFactory(networkTimeout, flagsFactory, 27);
        PairFactory timeoutPair = new PairFactory(timeout, flaggedTimeout, 28);
        ValueSupplier timeoutProvider = ValueSupplier.provider(new WrappingFactory(20, timeoutPair));
        // The numbers 2 and 2 match two collection entries and two single entries. The consumer
        // built from this set drives signalSourceBinding.
        ProviderSetBuilder signalSetBuilder = ListSuppliers.builder(2, 2);
        signalSetBuilder.addCollectionProvider(keyedPipelineProvider);
        signalSetBuilder.addProvider(collectorTask);
        signalSetBuilder.addCollectionProvider(adListenerQueue);
        signalSetBuilder.addProvider(timeoutProvider);
        ListSuppliers signalListeners = signalSetBuilder.build();
        SetConsumerFactory signalConsumer = new SetConsumerFactory(signalListeners, 25);
        // signalSourceBinding is read by cookieBinding, signalLoader, both network renderer
        // factories, adManager and requestPipelineProvider, so its inputs reach most of the later
        // graph.
        ValueSupplier signalSourceBinding = ValueSupplier.provider(new SignalSourceFactory(scheduledExecutor, signalConsumer));
        MeasurementFactory measurementFactory = appComponent.measurementFactory;
        SettingFactory npaSetting = new SettingFactory(measurementFactory, 9);
        SettingFactory inspectorServerSetting = new SettingFactory(inspector, 4);
        SettingFactory deviceTierSetting = new SettingFactory(deviceTier, 7);
        // Settings go into two string-keyed maps: three entries here and eleven in the
        // ComponentBWrapper below. That wrapper's constructor argument 11 equals its number of put
        // calls, and every key across both maps is distinct.
        LinkedHashMap settingProviders = DependencyFactory.newLinkedHashMap(3);
        settingProviders.put("setAppMeasurementNPA", npaSetting);
        settingProviders.put("setInspectorServerData", inspectorServerSetting);
        settingProviders.put("SetDeviceTier", deviceTierSetting);
        MultibindingMap settingMap = new MultibindingMap(settingProviders);
        // configProvider pairs the module registry with contextFactory. It is read by
        // cookieSetting, cookieBinding, componentBBinding, signalComposer, both
        // RendererContextFactory nodes, adLoaderProvider, firstPartyRequest, firstPartyFactory,
        // firstPartyHandler and configQueue.
        this.configProvider = ValueSupplier.provider(new PairFactory(modules, contextFactory, 9));
        ResultFactory cookieSetting = new ResultFactory(this.configProvider, 5);
        ValueSupplier renderInBrowser = appComponent.renderInBrowserProvider;
        SettingFactory renderInBrowserSetting = new SettingFactory(renderInBrowser, 8);
        ValueSupplier contentUrlSetting = ValueSupplier.provider(new SettingFactory(flagsFactory, 1));
        SettingFactory contentVerticalSetting = new SettingFactory(flagsFactory, 2);
        SettingFactory consentConfigSetting = new SettingFactory(contextFactory, 5);
        SettingFactory inspectorGestureSetting = new SettingFactory(inspector, 3);
        SettingFactory testModeSetting = new SettingFactory(inspector, 11);
        // privacyConsentSetting is the only map entry built through SingleCheckProvider from a
        // singleton instead of a SettingFactory or another wrapper. It still goes into the same
        // string-keyed map as the others.
        DependencyProvider privacyConsentSetting = SingleCheckProvider.provider(PrivacyApiConsentFactory.INSTANCE);
        SettingFactory topicsSetting = new SettingFactory(contextFactory, 25);
        WrappingFactory topicsObservation = new WrappingFactory(1, topicsSetting);
        SettingFactory inflightLimitSetting = new SettingFactory(flagsFactory, 10);
        SettingFactory queueCapacitySetting = new SettingFactory(flagsFactory, 6);
        ComponentBWrapper settingMapBuilder = new ComponentBWrapper(11);
        settingMapBuilder.put("setCookie", cookieSetting);
        settingMapBuilder.put("setRenderInBrowser", renderInBrowserSetting);
        settingMapBuilder.put("contentUrlOptedOutSetting", contentUrlSetting);
        settingMapBuilder.put("contentVerticalOptedOutSetting", contentVerticalSetting);
        settingMapBuilder.put("setAppMeasurementConsentConfig", consentConfigSetting);
        settingMapBuilder.put("setInspectorGesture", inspectorGestureSetting);
        settingMapBuilder.put("setTestMode", testModeSetting);
        settingMapBuilder.put("setPrivacyPreservingApiConsent", privacyConsentSetting);
        settingMapBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsObservation);
        settingMapBuilder.put("setZenithTotalInflightAdLimit", inflightLimitSetting);
        settingMapBuilder.put("setZenithDefaultQueueCapacity", queueCapacitySetting);
        MultibindingMap moreSettingMap = settingMapBuilder.build();
        // settingsPair joins the three-entry and eleven-entry maps. It is used only by
        // requestPipelineProvider.
        PairFactory settingsPair = new PairFactory(settingMap, moreSettingMap, 1);
        ValueSupplier consent = appComponent.consentProvider;
        ValueSupplier preferences = appComponent.preferencesProvider;
        // consentSignal combines consent, preferences and storage. Its only use is inside
        // extrasPipeline.
        ComposedSignalFactory consentSignal = new ComposedSignalFactory(consent, preferences, storage, 0);
        // moduleRendererProvider has to be assigned here because extrasPipeline on the next line
        // takes it. It is read again by recursiveRenderer, adManager and requestPipelineProvider.
        this.moduleRendererProvider = ValueSupplier.provider(new PairFactory(modules, this.rendererProvider, 8));
        PipelineFactory extrasPipeline = new PipelineFactory(extras, executor, consentSignal, this.moduleRendererProvider, configuration, 14);
        // extrasPipelineProvider is the only point where the extras module enters the graph. It is
        // shared by renderingProvider, recursiveRenderer, rendererController, adManagerController
        // and adManager.
        ValueSupplier extrasPipelineProvider = ValueSupplier.provider(extrasPipeline);
        // adapterContext feeds both adapterQueue, which goes into the executor task set, and
        // signalRendering.
        ValueSupplier adapterContext = ValueSupplier.provider(new ExecutorBoundFactory(contextFactory, adapterRegistry, 11));
        QueueFactory adapterQueue = new QueueFactory(adapterContext, 12);
        ValueSupplier bindingLoaderTask = ValueSupplier.provider(new SingleFactory(binding, 10));
        ValueSupplier managerLoaderTask = ValueSupplier.provider(new SingleFactory(manager, 16));
        SingleFactory adListenerLoaderTask = new SingleFactory(adListener, 23);
        FieldSupplier executorsLoaderField = new FieldSupplier(executors, 2);
        QueueFactory inspectorLoaderQueue = new QueueFactory(inspectorState, 3);
        // cookieBinding needs signalSourceBinding and configProvider, both created above. It is
        // one of signalLoader's inputs.
        ValueSupplier cookieBinding = ValueSupplier.provider(new CookieFactory(signalSourceBinding, this.configProvider, 11));
        ValueSupplier adId = appComponent.adIdProvider;
        ValueSupplier session = appComponent.sessionProvider;
        // From here to the signal source set, most signals are built in two steps: a factory that
        // yields the value, then a SignalSourceFactory or TimedSignalFactory that binds it to
        // executors. Most bind to scheduledExecutor, and the timed ones take signalExecutor as
        // well.
        ListenerFactory adIdListener = new ListenerFactory(adId, this.contextProvider, contextFactory, session);
        SignalSourceFactory adIdSignal = new SignalSourceFactory(adIdListener, scheduledExecutor, 0);
        SignalFactory contextSignal = new SignalFactory(contextFactory, 6);
        SignalSourceFactory contextSignalSource = new SignalSourceFactory(contextSignal, scheduledExecutor, 10);
        ValueSupplier requestId = appComponent.requestIdProvider;
        ValueSupplier timestamp = appComponent.timestampProvider;
        ComposedSignalFactory requestIdSignal = new ComposedSignalFactory(requestId, time, timestamp, 1);
        SignalSourceFactory requestIdSignalSource = new SignalSourceFactory(requestIdSignal, scheduledExecutor, 1);
        SignalFactory packageSignal = new SignalFactory(contextFactory, 2);
        SignalSourceFactory packageSignalSource = new SignalSourceFactory(packageSignal, scheduledExecutor, 5);
        DisplaySignalSource displaySignalSource = appComponent.displaySignalSource;
        ValueSupplier display = appComponent.displayProvider;
        ValueSupplier signalExecutor = appComponent.signalExecutorProvider;
        ComposedSignalFactory displaySignal = new ComposedSignalFactory(displaySignalSource, display, signalExecutor, 5);
        AppSetSignalSource appSetSignalSource = appComponent.appSetSignalSource;
        ValueSupplier appSetId = appComponent.appSetIdProvider;
        TimedSignalFactory appSetSignal = new TimedSignalFactory(appSetSignalSource, appSetId, signalExecutor, scheduledExecutor, 2);
        AttestationSignalSource attestationSignalSource = appComponent.attestationSignalSource;
        ValueSupplier attestation = appComponent.attestationProvider;
        TimedSignalFactory attestationSignal = new TimedSignalFactory(attestationSignalSource, attestation, signalExecutor, scheduledExecutor, 4);
        // adIdExecutorSignal and batterySignal bind a provider directly to scheduledExecutor, with
        // no separate signal factory step.
        ExecutorBoundFactory adIdExecutorSignal = new ExecutorBoundFactory(adId, scheduledExecutor, 8);
        MemorySignalSource memorySignalSource = appComponent.memorySignalSource;
        ValueSupplier memoryInfo = appComponent.memoryInfoProvider;
        TimedSignalFactory memorySignal = new TimedSignalFactory(memorySignalSource, memoryInfo, signalExecutor, scheduledExecutor, 5);
        ValueSupplier battery = appComponent.batteryProvider;
        ExecutorBoundFactory batterySignal = new ExecutorBoundFactory(battery, scheduledExecutor, 7);
        ValueSupplier networkState = appComponent.networkStateProvider;
        ComposedSignalFactory networkStateSignal = new ComposedSignalFactory(networkState, signalExecutor, scheduledExecutor, 4);
        ValueSupplier deviceInfo = appComponent.deviceInfoProvider;
        SignalFactory deviceInfoSignal = new SignalFactory(deviceInfo, 7);
        SignalSourceFactory deviceInfoSignalSource = new SignalSourceFactory(deviceInfoSignal, scheduledExecutor, 11);
        ExecutorBoundFactory webViewContext = new ExecutorBoundFactory(webView, contextFactory, 9);
        SignalSourceFactory webViewSignalSource = new SignalSourceFactory(webViewContext, scheduledExecutor, 13);
        SignalFactory executorSignal = new SignalFactory(scheduledExecutor, 1);
        SignalFactory renderInBrowserSignal = new SignalFactory(renderInBrowser, 5);
        SignalSourceFactory renderInBrowserSignalSource = new SignalSourceFactory(renderInBrowserSignal, scheduledExecutor, 9);
        LocationSignalSource locationSignalSource = appComponent.locationSignalSource;
        ValueSupplier location = appComponent.locationProvider;
        TimedSignalFactory locationSignal = new TimedSignalFactory(locationSignalSource, location, signalExecutor, scheduledExecutor, 0);
        SignalFactory appInfoSignal = new SignalFactory(contextFactory, 8);
        SignalSourceFactory appInfoSignalSource = new SignalSourceFactory(appInfoSignal, scheduledExecutor, 14);
        // componentC enters the graph only through this constant and componentCSignal.
        ConstantProvider componentCInstance = ConstantProvider.ofNullable(componentC);
        InstanceBoundFactory componentCSignal = new InstanceBoundFactory(componentCInstance, 2);
        SignalSourceFactory componentCSignalSource = new SignalSourceFactory(componentCSignal, scheduledExecutor, 3);
        ValueSupplier cookie = appComponent.cookieProvider;
        ConfigFactory cookieConfig = new ConfigFactory(cookie, this.contextProvider, sharedFactory, 2);
        SignalSourceFactory cookieSignalSource = new SignalSourceFactory(cookieConfig, scheduledExecutor, 4);
        SignalFactory schedulerSignal = new SignalFactory(scheduledExecutor, 0);
        SignalFactory inspectorSignal = new SignalFactory(inspector, 4);
        SignalSourceFactory inspectorSignalSource = new SignalSourceFactory(inspectorSignal, scheduledExecutor, 8);
        ContextualFactory contextual = new ContextualFactory(this.contextProvider, 4);
        SignalSourceFactory contextualSignalSource = new SignalSourceFactory(contextual, scheduledExecutor, 7);
        ValueSupplier state = appComponent.stateProvider;
        StateFactory stateFactory = new StateFactory(this.contextProvider, state, 1);
        // stateSignal pairs stateFactory with scheduledExecutor through a PairFactory rather than
        // a SignalSourceFactory. It still joins the signal set like the others.
        PairFactory stateSignal = new PairFactory(stateFactory, scheduledExecutor, 29);
        ScreenSignalSource screenSignalSource = appComponent.screenSignalSource;
        ValueSupplier screen = appComponent.screenProvider;
        ComposedSignalFactory screenSignal = new ComposedSignalFactory(screenSignalSource, screen, signalExecutor, 3);
        ConfigFactory clockConfig = new ConfigFactory(contextFactory, this.contextProvider, clockFactory, 4);
        SignalSourceFactory clockSignalSource = new SignalSourceFactory(clockConfig, scheduledExecutor, 12);
        AudioSignalSource audioSignalSource = appComponent.audioSignalSource;
        ValueSupplier audio = appComponent.audioProvider;
        TimedSignalFactory audioSignal = new TimedSignalFactory(audioSignalSource, audio, signalExecutor, scheduledExecutor, 1);
        SignalFactory resourcesSignal = new SignalFactory(contextFactory, 3);
        SignalSourceFactory resourcesSignalSource = new SignalSourceFactory(resourcesSignal, contextFactory, 6);
        StorageSignalSource storageSignalSource = appComponent.storageSignalSource;
        ValueSupplier storageInfo = appComponent.storageInfoProvider;
        TimedSignalFactory storageSignal = new TimedSignalFactory(storageSignalSource, storageInfo, signalExecutor, scheduledExecutor, 3);
        SettingFactory localeSetting = new SettingFactory(contextFactory, 29);
        SignalSourceFactory localeSignalSource = new SignalSourceFactory(localeSetting, scheduledExecutor, 2);
        ValueSupplier client = appComponent.clientProvider;
        ConfigFactory clientConfig = new ConfigFactory(this.contextProvider, client, flagsFactory);
        WrappingFactory componentBFactory = new WrappingFactory(2, componentB);
        // applicationFactory is stored and also passed to renderers. The same instance therefore
        // sits inside applicationBindings, through applicationWrapper, and in the renderer
        // pipeline.
        this.applicationFactory = new ApplicationFactory(applicationModule);
        WrappingFactory applicationWrapper = new WrappingFactory(11, this.applicationFactory);
        // One collection entry and one single entry match the builder's 1 and 1.
        // applicationBindings then feeds componentBBinding and bindingsSetting.
        ProviderSetBuilder applicationSetBuilder = ListSuppliers.builder(1, 1);
        applicationSetBuilder.addCollectionProvider(applicationWrapper);
        applicationSetBuilder.addProvider(sharedFactory);
        this.applicationBindings = applicationSetBuilder.build();
        RendererBindingFactory componentBBinding = new RendererBindingFactory(componentBFactory, this.configProvider, this.applicationBindings, 26);
        // cacheLoader is shared by signalRendering and renderingProvider.
        LoaderFactory cacheLoader = new LoaderFactory(cache, 13);
        ValueSupplier downloader = appComponent.downloaderProvider;
        ValueSupplier rendererCache = appComponent.rendererCacheProvider;
        ValueSupplier adSize = appComponent.adSizeProvider;
        // signalRendering takes nine inputs, including cache both directly and through
        // cacheLoader. It joins the signal source set.
        RenderingFactory signalRendering = new RenderingFactory(contextFactory, cacheLoader, downloader, cache, adapterContext, this.contextProvider, requestComposer, rendererCache, adSize);
        ConfigFactory adSizeConfig = new ConfigFactory(executor, this.contextProvider, adSize, 1);
        SettingFactory bindingsSetting = new SettingFactory(this.applicationBindings, 28);
        ModuleBoundFactory moduleFactory = new ModuleBoundFactory(modules, 0);
        WrappingFactory moduleWrapper = new WrappingFactory(21, moduleFactory);
        InstanceBoundFactory componentDFactory = new InstanceBoundFactory(componentDInstance, 3);
        StateFactory adapterState = new StateFactory(this.contextProvider, adapterRegistry, 2);
        ValueSupplier loaderListener = ValueSupplier.provider(new ListenerFactory(loader, contextFactory, this.contextProvider, adSize));
        // loaderCache wraps loaderListener with scheduledExecutor, and the cast adapts that
        // supplier to the DependencyProvider parameter.
        CacheFactory loaderCache = new CacheFactory(loaderListener, (DependencyProvider) scheduledExecutor, 12);
        // requestIdSetting is shared by signalComposer and rtbCache.
        ValueSupplier requestIdSetting = ValueSupplier.provider(new SettingFactory(requestId, 26));
        ValueSupplier packageSource = appComponent.packageProvider;
        ValueSupplier eventLogger = appComponent.eventLoggerProvider;
        RequestComposerFactory signalComposer = new RequestComposerFactory(scheduledExecutor, sharedFactory, packageSource, this.configProvider, this.contextProvider, requestIdSetting, requestId, eventLogger);
        QueueFactory rendererQueue = new QueueFactory(this.rendererProvider, 10);
        ComposedSignalFactory sessionSignal = new ComposedSignalFactory(contextFactory, session, scheduledExecutor, 2);
        // topicsController reuses topicsSetting, the same instance that topicsObservation wraps
        // for the setting map.
        ControllerFactory topicsController = new ControllerFactory(flagsFactory, contextFactory, scheduledExecutor, topicsSetting, this.contextProvider, clockFactory);
        // Every signal source collected for a request.
        ProviderSetBuilder signalSourcesBuilder = ListSuppliers.builder(41, 2);
        // The builder's 41 and 2 match the 41 addProvider calls and the 2 addCollectionProvider
        // calls below, the latter being schedulerSignal and resourcesSignalSource.
        // appComponent.signalCollectorProvider is added directly, without a local.
        signalSourcesBuilder.addProvider(adIdSignal);
        signalSourcesBuilder.addProvider(contextSignalSource);
        signalSourcesBuilder.addProvider(requestIdSignalSource);
        signalSourcesBuilder.addProvider(packageSignalSource);
        signalSourcesBuilder.addProvider(displaySignal);
        signalSourcesBuilder.addProvider(appSetSignal);
        signalSourcesBuilder.addProvider(attestationSignal);
        signalSourcesBuilder.addProvider(adIdExecutorSignal);
        signalSourcesBuilder.addProvider(memorySignal);
        signalSourcesBuilder.addProvider(batterySignal);
        signalSourcesBuilder.addProvider(networkStateSignal);
        signalSourcesBuilder.addProvider(deviceInfoSignalSource);
        signalSourcesBuilder.addProvider(webViewSignalSource);
        signalSourcesBuilder.addProvider(executorSignal);
        signalSourcesBuilder.addProvider(renderInBrowserSignalSource);
        signalSourcesBuilder.addProvider(locationSignal);
        signalSourcesBuilder.addProvider(appInfoSignalSource);
        signalSourcesBuilder.addProvider(componentCSignalSource);
        signalSourcesBuilder.addProvider(cookieSignalSource);
        signalSourcesBuilder.addCollectionProvider(schedulerSignal);
        signalSourcesBuilder.addProvider(inspectorSignalSource);
        signalSourcesBuilder.addProvider(contextualSignalSource);
        signalSourcesBuilder.addProvider(stateSignal);
        signalSourcesBuilder.addProvider(screenSignal);
        signalSourcesBuilder.addProvider(clockSignalSource);
        signalSourcesBuilder.addProvider(audioSignal);
        signalSourcesBuilder.addCollectionProvider(resourcesSignalSource);
        signalSourcesBuilder.addProvider(storageSignal);
        signalSourcesBuilder.addProvider(localeSignalSource);
        signalSourcesBuilder.addProvider(clientConfig);
        signalSourcesBuilder.addProvider(componentBBinding);
        signalSourcesBuilder.addProvider(signalRendering);
        signalSourcesBuilder.addProvider(adSizeConfig);
        signalSourcesBuilder.addProvider(bindingsSetting);
        signalSourcesBuilder.addProvider(moduleWrapper);
        signalSourcesBuilder.addProvider(componentDFactory);
        signalSourcesBuilder.addProvider(adapterState);
        signalSourcesBuilder.addProvider(loaderCache);
        signalSourcesBuilder.addProvider(appComponent.signalCollectorProvider);
        signalSourcesBuilder.addProvider(signalComposer);
        signalSourcesBuilder.addProvider(rendererQueue);
        signalSourcesBuilder.addProvider(sessionSignal);
        signalSourcesBuilder.addProvider(topicsController);
        ListSuppliers signalSources = signalSourcesBuilder.build();
        // signalCollector gathers the whole signal source set together with contextFactory and
        // signals. It is consumed only by signalLoader.
        CollectorFactory signalCollector = new CollectorFactory(contextFactory, signalSources, signals);
        // rendererCacheConfig feeds two ResultFactory wrappers: 22 here for the cache listener
        // set, and 21 for rendererCacheProvider at the end.
        ValueSupplier rendererCacheConfig = ValueSupplier.provider(new RendererFactory(executor, rendererCache, this.contextProvider, this.rendererProvider, 6));
        ValueSupplier rendererCacheResult = ValueSupplier.provider(new ResultFactory(rendererCacheConfig, 22));
        ProviderSetBuilder cacheSetBuilder = ListSuppliers.builder(0, 1);
        cacheSetBuilder.addCollectionProvider(rendererCacheResult);
        ListSuppliers cacheListeners = cacheSetBuilder.build();
        ValueSupplier cacheConsumer = ValueSupplier.provider(new SetConsumerFactory(cacheListeners, 16));
        ValueSupplier httpClient = appComponent.httpClientProvider;
        // signalLoader is where the signal side of the graph meets. It takes signalSourceBinding,
        // cookieBinding, signalCollector and cacheConsumer, plus clocks, the HTTP client and
        // flags, and the casts adapt AppComponent suppliers to DependencyProvider parameters. It
        // feeds loaderPipeline and is also passed straight into requestPipelineProvider.
        AdLoaderFactory signalLoader = new AdLoaderFactory(signalSourceBinding, (DependencyProvider) clockFactory, (DependencyProvider) httpClient, contextSetting, (DependencyProvider) client, cookieBinding, (DependencyProvider) flagsFactory, clock, signalCollector, this.contextProvider, cacheConsumer);
        PipelineFactory loaderPipeline = new PipelineFactory(contextFactory, signalLoader, timeout, networkTimeout, flagsFactory, 10);
        ValueSupplier loaderPipelineProvider = ValueSupplier.provider(new PairFactory(loaderPipeline, flagsFactory, 26));
        // loaderQueue puts the loader pipeline into the executor task set. pipelineQueueProvider
        // at the end wraps the same loaderPipelineProvider with 9 instead of 8.
        ValueSupplier loaderQueue = ValueSupplier.provider(new QueueFactory(loaderPipelineProvider, 8));
        // Five single entries and two collection entries match builder(5, 2).
        // executorTasksProvider pairs this set with the executors module for adManager.
        ProviderSetBuilder executorTaskBuilder = ListSuppliers.builder(5, 2);
        executorTaskBuilder.addProvider(adapterQueue);
        executorTaskBuilder.addProvider(bindingLoaderTask);
        executorTaskBuilder.addProvider(managerLoaderTask);
        executorTaskBuilder.addCollectionProvider(adListenerLoaderTask);
        executorTaskBuilder.addCollectionProvider(executorsLoaderField);
        executorTaskBuilder.addProvider(inspectorLoaderQueue);
        executorTaskBuilder.addProvider(loaderQueue);
        ListSuppliers executorTasks = executorTaskBuilder.build();
        this.executorTasksProvider = ValueSupplier.provider(new PairFactory(executors, executorTasks, 10));
        ModuleBoundFactory moduleRenderingFactory = new ModuleBoundFactory(modules, 1);
        ValueSupplier uuid = ValueSupplier.provider(UuidFactory.INSTANCE);
        // renderingProvider is built from extrasPipelineProvider, cacheLoader, a UUID supplier and
        // others. It is read by adManagerController and adManager.
        this.renderingProvider = ValueSupplier.provider(new RenderingFactory(extrasPipelineProvider, clockFactory, cacheLoader, downloader, contextFactory, moduleRenderingFactory, uuid, executor, loader));
        WrappingFactory applicationModuleFactory = new WrappingFactory(10, applicationModule);
        // moduleRecursiveFactory, executorsRecursive and applicationModuleFactory are each passed
        // to both recursiveRenderer and rendererController, so both controllers get the same
        // instances.
        ModuleBoundFactory moduleRecursiveFactory = new ModuleBoundFactory(modules, 2);
        FieldSupplier executorsRecursive = new FieldSupplier(executors, 14);
        ControllerFactory recursiveRenderer = new ControllerFactory(applicationInstance, applicationModuleFactory, moduleRecursiveFactory, executorsRecursive, extrasPipelineProvider, this.moduleRendererProvider, 5);
        ComponentBWrapper recursiveBuilder = MultibindingMap.builder(1);
        recursiveBuilder.putProvider("RecursiveRendererNative", recursiveRenderer);
        MultibindingMap recursiveRenderers = recursiveBuilder.build();
        // This hands out the component before the constructor finishes. Nodes built from
        // selfInstance must not read this component's fields until construction returns, because
        // fields assigned later are still unset until then.
        ConstantProvider selfInstance = ConstantProvider.of(this);
        ValueSupplier application = appComponent.applicationProvider;
        // thirdPartyContext and rtbContext both combine configProvider with selfInstance. They
        // differ in the third input (application versus clockFactory) and in the integer.
        RendererContextFactory thirdPartyContext = new RendererContextFactory(this.configProvider, selfInstance, application, 2);
        ValueSupplier thirdPartyRenderer = appComponent.thirdPartyRendererProvider;
        ValueSupplier adapterFactory = appComponent.adapterFactoryProvider;
        RendererFactory thirdPartyFactory = new RendererFactory(signalSourceBinding, thirdPartyRenderer, adapterFactory, thirdPartyContext, 14);
        CacheFactory rtbCache = new CacheFactory(requestIdSetting, (DependencyProvider) requestId, 11);
        RendererContextFactory rtbContext = new RendererContextFactory(this.configProvider, selfInstance, clockFactory, 3);
        // Both network renderers share signalSourceBinding and thirdPartyRenderer. They differ in
        // the second dependency and the context, and they are keyed by name in networkRenderers.
        RendererFactory rtbFactory = new RendererFactory(signalSourceBinding, thirdPartyRenderer, rtbCache, rtbContext, 14);
        ComponentBWrapper networkRendererBuilder = MultibindingMap.builder(2);
        networkRendererBuilder.putProvider("ThirdPartyRenderer", thirdPartyFactory);
        networkRendererBuilder.putProvider("RtbRendererNative", rtbFactory);
        MultibindingMap networkRenderers = networkRendererBuilder.build();
        // contextSettingProvider feeds only executorContextProvider, which in turn reaches only
        // firstPartyFactory.
        DependencyProvider contextSettingProvider = SingleCheckProvider.provider(new SettingFactory(contextFactory, 0));
        DependencyProvider executorContextProvider = SingleCheckProvider.provider(new ExecutorBoundFactory(contextSettingProvider, executor, 3));
        // rendererManagerProvider is assigned before adLoaderProvider because adLoaderProvider's
        // factory takes it.
        this.rendererManagerProvider = ValueSupplier.provider(new ManagerFactory(contextFactory, scheduledExecutor, signals));
        WebViewClientFactory webViewClientFactory = appComponent.webViewClientFactory;
        SettingFactory webViewClientSetting = new SettingFactory(webViewClientFactory, 17);
        JavascriptFactory javascriptFactory = appComponent.javascriptFactory;
        ValueSupplier omid = appComponent.omidProvider;
        ValueSupplier mediation = appComponent.mediationProvider;
        ValueSupplier webViewFactoryProvider = appComponent.webViewFactoryProvider;
        this.adLoaderProvider = ValueSupplier.provider(new AdLoaderFactory(this.configProvider, loader, this.rendererManagerProvider, clockFactory, javascriptFactory, pipeline, webViewClientSetting, omid, mediation, storage, webViewFactoryProvider));
        ValueSupplier viewability = ValueSupplier.provider(ViewabilityFactory.INSTANCE);
        ValueSupplier impression = appComponent.impressionProvider;
        ValueSupplier firstPartyRequest = ValueSupplier.provider(new RequestFactory(this.contextProvider, application, this.adLoaderProvider, this.configProvider, storage, configuration, impression, viewability, requestComposer, deviceInfo));
        // firstPartyFactory takes eighteen inputs. adLoaderProvider reaches it twice, directly and
        // through firstPartyRequest.
        FirstPartyRendererFactory firstPartyFactory = new FirstPartyRendererFactory(this.configProvider, executorContextProvider, loader, clockFactory, javascriptFactory, pipeline, this.contextProvider, firstPartyRequest, this.adLoaderProvider, scheduledExecutor, storage, configuration, impression, viewability, omid,
                mediation, requestComposer, deviceInfo);
        PairFactory firstPartyPair = new PairFactory(firstPartyFactory, requestComposer, 16);
        // firstPartyFactory appears twice in firstPartyBinding, once directly and once inside
        // firstPartyPair.
        RendererBindingFactory firstPartyBinding = new RendererBindingFactory(firstPartyFactory, firstPartyPair, requestComposer, 8);
        ValueSupplier firstParty = appComponent.firstPartyProvider;
        HandlerFactory firstPartyHandler = new HandlerFactory(selfInstance, firstPartyBinding, firstParty, viewability, requestComposer, clockFactory, this.configProvider);
        ComponentBWrapper firstPartyBuilder = MultibindingMap.builder(1);
        firstPartyBuilder.putProvider("FirstPartyRenderer", firstPartyHandler);
        MultibindingMap firstPartyRenderers = firstPartyBuilder.build();
        ValueSupplier rendererController = ValueSupplier.provider(new ControllerFactory(applicationInstance, moduleRecursiveFactory, executorsRecursive, applicationModuleFactory, webViewClientFactory, extrasPipelineProvider));
        // renderers gathers the three name-keyed renderer maps, rendererController and
        // applicationFactory. The casts decide which PipelineFactory constructor overload Java
        // resolves, so removing them can change the chosen overload or make the call ambiguous.
        ValueSupplier renderers = ValueSupplier.provider(new PipelineFactory((Object) recursiveRenderers, (DependencyProvider) networkRenderers, (FactoryProvider) firstPartyRenderers, rendererController, (DependencyProvider) this.applicationFactory, 6));
        ControllerFactory adManagerController = new ControllerFactory((DependencyProvider) contextFactory, signals, (DependencyProvider) scheduledExecutor, renderers, extrasPipelineProvider, this.renderingProvider);
        // adManager takes twelve inputs, including renderers, adManagerController,
        // executorTasksProvider and renderingProvider. It becomes one input of
        // requestPipelineProvider.
        AdManagerFactory adManager = new AdManagerFactory(contextFactory, signalSourceBinding, extrasPipelineProvider, this.executorTasksProvider, this.renderingProvider, configuration, renderers, scheduledExecutor, this.moduleRendererProvider, signals, adManagerController, requestComposer);
        ResultFactory cacheResultTask = new ResultFactory(cache, 20);
        ValueSupplier bindingResultTask = ValueSupplier.provider(new SingleFactory(binding, 12));
        // cacheResultTask and bindingResultTask make up the two-entry result set behind
        // resultConsumer.
        ProviderSetBuilder resultSetBuilder = ListSuppliers.builder(2, 0);
        resultSetBuilder.addProvider(cacheResultTask);
        resultSetBuilder.addProvider(bindingResultTask);
        ListSuppliers resultListeners = resultSetBuilder.build();
        ValueSupplier resultConsumer = ValueSupplier.provider(new SetConsumerFactory(resultListeners, 15));
        // absentInstance comes from ofNullable(null) and fills one slot of
        // requestPipelineProvider.
        ConstantProvider absentInstance = ConstantProvider.ofNullable(null);
        SettingFactory networkSetting = new SettingFactory(contextFactory, 21);
        NetworkConfigFactory networkConfigFactory = appComponent.networkConfigFactory;
        SettingFactory networkConfigSetting = new SettingFactory(networkConfigFactory, 22);
        NetworkClientFactory networkClientFactory = appComponent.networkClientFactory;
        ValueSupplier networkRequest = appComponent.networkRequestProvider;
        // networkPipeline is shared by networkPair and configNetworkPair. As with renderers, the
        // casts fix which constructor overload is used.
        PipelineFactory networkPipeline = new PipelineFactory((DependencyProvider) contextFactory, (DependencyProvider) networkClientFactory, (DependencyProvider) networkConfigSetting, (DependencyProvider) networkRequest, (DependencyProvider) signalSource, 9);
        PairFactory networkPair = new PairFactory(networkSetting, networkPipeline, 24);
        QueueFactory configQueue = new QueueFactory(this.configProvider, 7);
        PairFactory configNetworkPair = new PairFactory(configQueue, networkPipeline, 22);
        ControllerFactory networkController = new ControllerFactory(contextFactory, this.contextProvider, configNetworkPair, scheduledExecutor, timeout, signals);
        LinkedHashMap networkProviders = DependencyFactory.newLinkedHashMap(1);
        networkProviders.put("Network", networkController);
        // The network controller goes into a ProviderMultibindingMap rather than a
        // MultibindingMap. It is then paired with listenerConsumer, the same consumer
        // requestFactory received.
        ProviderMultibindingMap networkMap = new ProviderMultibindingMap(networkProviders);
        PairFactory networkListeners = new PairFactory(networkMap, listenerConsumer, 23);
        // The graph converges here. requestFactory, signalSourceBinding, settingsPair, adManager,
        // resultConsumer, absentInstance, networkPair, signalLoader, networkListeners and
        // moduleRendererProvider all feed this one AdLoaderFactory.
        this.requestPipelineProvider = ValueSupplier.provider(new AdLoaderFactory(requestFactory, this.contextProvider, signalSourceBinding, settingsPair, adManager, resultConsumer, absentInstance, networkPair, signalLoader, networkListeners, this.moduleRendererProvider));
        this.adListenerFactory = new SingleFactory(adListener, 24);
        this.defaultLock = new SpinLock(19);
        this.cacheResultFactory = new ResultFactory(cache, 16);
        this.adListenerNotifier = new SingleFactory(adListener, 22);
        this.mainExecutorSupplier = new FieldSupplier(executors, 5);
        // moduleBiFactory is built from the module registry alone.
        this.moduleBiFactory = new BiFactory(modules);
        this.backgroundExecutorSupplier = new FieldSupplier(executors, 10);
        this.cacheResultReader = new ResultFactory(cache, 15);
        this.bindingProvider = ValueSupplier.provider(new SingleFactory(binding, 9));
        this.adListenerDispatcher = new SingleFactory(adListener, 28);
        this.lightweightExecutorSupplier = new FieldSupplier(executors, 1);
        this.cacheResultWriter = new ResultFactory(cache, 17);
        this.bindingStateProvider = ValueSupplier.provider(new SingleFactory(binding, 11));
        this.adListenerRelay = new SingleFactory(adListener, 29);
        this.blockingExecutorSupplier = new FieldSupplier(executors, 4);
        this.renderLock = new SpinLock(23);
        this.signalsLock = new SpinLock(25);
        this.scheduledExecutorSupplier = new FieldSupplier(executors, 13);
        this.cacheEntriesProvider = ValueSupplier.provider(new ResultFactory(cache, 18));
        this.rendererCacheProvider = ValueSupplier.provider(new ResultFactory(rendererCacheConfig, 21));
        this.bindingEventsProvider = ValueSupplier.provider(new SingleFactory(binding, 13));
        this.managerStateProvider = ValueSupplier.provider(new SingleFactory(manager, 17));
        // busListenerFactory is the only use of the bus parameter. It pairs bus with the shared
        // adListener.
        this.busListenerFactory = new SingleFactory(bus, adListener);
        this.networkExecutorSupplier = new FieldSupplier(executors, 6);
        // executorsLock is the only SpinLock built from the executors module rather than an
        // integer.
        this.executorsLock = new SpinLock(executors);
        this.storageQueueProvider = ValueSupplier.provider(new QueueFactory(this.adRequestProvider, 4));
        this.pipelineQueueProvider = ValueSupplier.provider(new QueueFactory(loaderPipelineProvider, 9));
        SingleFactory adListenerSetTask = new SingleFactory(adListener, 27);
        FieldSupplier executorsSetField = new FieldSupplier(executors, 12);
        // Zero single entries and two collection entries match builder(0, 2). The integers 27 for
        // adListener and 12 for executors appear only in this set.
        ProviderSetBuilder listenerTaskBuilder = ListSuppliers.builder(0, 2);
        listenerTaskBuilder.addCollectionProvider(adListenerSetTask);
        listenerTaskBuilder.addCollectionProvider(executorsSetField);
        ListSuppliers listenerTasks = listenerTaskBuilder.build();
        this.listenerSetProvider = ValueSupplier.provider(new SetConsumerFactory(listenerTasks, 14));
        this.uiExecutorSupplier = new FieldSupplier(executors, 0);
        this.loadLock = new SpinLock(26);
        this.signalExecutorSupplier = new FieldSupplier(executors, 3);
        // executorsFactory takes the whole executors module rather than selecting by integer like
        // the FieldSupplier fields.
        this.executorsFactory = new ExecutorsFactory(executors);
        this.renderExecutorSupplier = new FieldSupplier(executors, 7);
        // This is the third QueueFactory over inspectorState, after 2 in the listener set and 3 in
        // the executor task set.
        this.inspectorQueueFactory = new QueueFactory(inspectorState, 1);
        this.showLock = new SpinLock(24);
        FieldSupplier executorsExtraField = new FieldSupplier(executors, 8);
        // One collection entry matches builder(0, 1). executorsExtraField, with 8, is used only
        // here.
        ProviderSetBuilder executorSetBuilder = ListSuppliers.builder(0, 1);
        executorSetBuilder.addCollectionProvider(executorsExtraField);
        ListSuppliers executorListeners = executorSetBuilder.build();
        this.executorSetProvider = ValueSupplier.provider(new SetConsumerFactory(executorListeners, 7));
        // clickLock is the last final field assigned. Java requires every final field to be
        // assigned exactly once before the constructor ends, so removing an assignment or moving
        // it into a branch fails compilation.
        this.clickLock = new SpinLock(21);
    }
}
