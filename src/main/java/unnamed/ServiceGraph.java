/*
 * Assembles one component's dependency graph inside a single constructor. It reads shared stores
 * and sources from an AppComponent and wraps them, with the per-component arguments, in small
 * factory objects, each new one taking earlier ones as inputs. Related factories are gathered into
 * ListSuppliers sets through ProviderRegistry builders and into string-keyed MultibindingMap or
 * ProviderMap tables, and these collections feed larger composite, root, assembly and graph
 * factories. Values meant for other code end up in public final fields. configProvider through
 * rootProvider are set midway because later steps read them, while the rest are set only at the
 * end.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Holds the wired graph. The class has no methods, so everything it offers is a public final field
 * that the constructor sets once.
 */
public final class ServiceGraph {
    /**
     * Refers to the instance itself; field initializers run before the constructor body, so this
     * is already set when Qualifier.of(this) hands the graph to renderer factories.
     */
    public final ServiceGraph self = this;
    public final AppComponent appComponent;
    public final ComponentScope scope;
    /**
     * Built from the module registry and passed into many factories below. It is assigned before
     * configProvider and chain read it, since Java rejects reading a blank final this-field before
     * its assignment.
     */
    public final ConfigHolder config;
    public final Holder configProvider;
    public final Holder serviceProvider;
    public final Holder registryProvider;
    /**
     * Set holding only PolicyBindings.INSTANCE, the same policy object that ChainFactory and
     * LazyFactory2 also receive directly.
     */
    public final ListSuppliers policySet;
    public final Holder workerProvider;
    /**
     * Pairs componentScope with a set of seven scope-level contributions, five added singly and
     * two through addAll; graphFactory reads it after assignment.
     */
    public final Holder scopeSignals;
    public final Holder mediaProvider;
    public final Holder registryConfigProvider;
    public final Holder loopProvider;
    public final Holder mergeProvider;
    public final Holder rootProvider;
    /**
     * This field and every one below it are assigned only in the closing block of the constructor,
     * and nothing in the constructor reads them, so their order there does not affect the rest of
     * the wiring.
     */
    public final SingleFactory stateBinding;
    public final SpinLock lockProvider;
    public final ResultFactory adapterResult;
    public final SingleFactory stateLookup;
    public final FieldSupplier scopeHandler;
    public final ObservedFactory sharedObserver;
    public final RegistryBinder registryBinder;
    public final FieldSupplier scopeListener;
    public final ResultFactory adapterStatus;
    public final Holder signalBinding;
    public final SingleFactory stateObserver;
    public final FieldSupplier scopeCallback;
    public final SpinLock lockFactory;
    public final ResultFactory adapterReport;
    public final Holder signalObserver;
    public final SingleFactory stateMonitor;
    public final FieldSupplier scopeTracker;
    public final SpinLock lockRegistry;
    public final SpinLock lockPool;
    public final FieldSupplier scopeLoader;
    public final Holder adapterCache;
    public final Holder settingsCache;
    public final Holder signalMonitor;
    public final Holder mergeMonitor;
    public final SingleFactory moduleState;
    public final FieldSupplier scopeReporter;
    public final SpinLock scopedLock;
    public final Holder mediaMap;
    public final Holder executorMap;
    public final Holder scopedList;
    public final FieldSupplier scopeReader;
    public final SpinLock lockCache;
    public final FieldSupplier scopeWriter;
    public final Holder scopeFieldList;
    public final SpinLock lockQueue;
    public final SpinLock lockSource;

    // Builds the provider graph of this component from the application-level bindings.
    public ServiceGraph(AppComponent appComponent, ModuleSet moduleSet, ComponentScope componentScope, ModuleRegistry moduleRegistry, ComponentSet componentSet, ClockModule clockModule, ComponentD componentD, ComponentC componentC) {
        // appComponent supplies most shared stores. The other parameters enter at few points:
        // moduleSet only at moduleState, componentSet and clockModule in composite and renderer
        // factories, and componentD and componentC only through nullable qualifiers.
        this.appComponent = appComponent;
        this.scope = componentScope;
        // context and moduleId are read once into locals, so every factory below that takes them
        // shares the same two references.
        ContextHolder context = appComponent.context;
        ModuleId moduleId = appComponent.moduleId;
        // scopedContext has two consumers: scopedContextMap here and the LoopFactory in the
        // handler set.
        Holder scopedContext = Holder.of(new ScopedFactory(context, moduleId, 11));
        // Within each factory class the trailing integer differs per instance across this
        // constructor; for example, the six SingleFactory objects over adapter use 9 through 14,
        // so objects over the same source differ only in that number.
        MapFactory scopedContextMap = new MapFactory(scopedContext, 12);
        // contextSwitch is reused later as an input to signalRoot, so composite and signalRoot
        // share one instance.
        SwitchingFactoryZ contextSwitch = new SwitchingFactoryZ(context, 19);
        Holder defaults = Holder.of(DefaultBindings.INSTANCE);
        ClockSource clock = appComponent.clock;
        SpinLock delegatingLock = DelegatingProvider.INSTANCE;
        // composite feeds the adapter chain, compositeMap in the signal set, and rendererRoot
        // further down.
        Holder composite = Holder.of(new CompositeFactory(context, contextSwitch, clock, delegatingLock, defaults, 8));
        // ofNullable accepts a null componentD. The resulting qualifier reaches adapter here and
        // componentQualifierFactory in the handler set.
        Qualifier optionalComponent = Qualifier.ofNullable(componentD);
        Holder adapter = Holder.of(new AdapterFactory(composite, optionalComponent, 1));
        // adapter backs six SingleFactory objects in all, including adapterEntry, adapterBinding
        // and the three adapter-backed fields set at the end.
        Holder adapterSingle = Holder.of(new SingleFactory(adapter, 10));
        this.config = new ConfigHolder(moduleRegistry);
        // configProvider is built over the config just assigned, and chain, serviceProvider,
        // settingsRenderer, configMap and registryConfigProvider all read it later.
        this.configProvider = Holder.of(new IndexedProvider(this.config, 2));
        Holder chainSource = appComponent.chainSource;
        SpinLock policy = PolicyBindings.INSTANCE;
        Holder sessionState = appComponent.sessionState;
        Holder deviceTierStore = appComponent.deviceTierStore;
        // chain needs config and configProvider, so it must follow them. merged, view, loopEntry,
        // moduleProvider, firstPartyRenderer and graphFactory all receive this one instance.
        Holder chain = Holder.of(new ChainFactory(context, chainSource, moduleId, this.config, this.configProvider, policy, sessionState, deviceTierStore));
        Holder merged = Holder.of(new MergeFactory(chain, chainSource, context, 1));
        Holder mergedSingle = Holder.of(new SingleFactory(merged, 16));
        Qualifier optionalConfig = appComponent.optionalConfig;
        // state is shared by seven integer-tagged SingleFactory objects, stateMap and moduleState,
        // all built over this one ScopedFactory.
        Holder state = Holder.of(new ScopedFactory(appComponent.stateStore, optionalConfig, 4));
        SingleFactory stateSingle = new SingleFactory(state, 23);
        FieldSupplier scopeField = new FieldSupplier(componentScope, 2);
        Holder inspectorSettings = appComponent.inspectorSettings;
        // serviceProvider is stored as a field and read twice through MapFactory, as serviceMap
        // and serviceEntry.
        this.serviceProvider = Holder.of(new ServiceProvider2(inspectorSettings, this.config, this.configProvider));
        MapFactory serviceMap = new MapFactory(this.serviceProvider, 3);
        Holder signals = Holder.of(SignalsFactory.INSTANCE);
        BindingSource rendererBinding = AbstractQueueBase.INSTANCE;
        Holder renderer = Holder.of(rendererBinding);
        int defaultCapacity = MultibindingMap.DEFAULT_CAPACITY;
        // newMap(2) is sized for exactly the two puts that follow. LinkedHashMap keeps insertion
        // order, so SIGNALS precedes RENDERER when iterated.
        LinkedHashMap map = MapBuilder.newMap(2);
        map.put(ComponentKey.SIGNALS, signals);
        map.put(ComponentKey.RENDERER, renderer);
        MultibindingMap componentMap = new MultibindingMap(map);
        PairFactory compositeMap = new PairFactory(composite, componentMap, 20);
        Holder indexedComposite = Holder.of(new IndexedFactory(18, compositeMap));
        // The builder arguments always match the calls that follow: the first equals the number of
        // add calls and the second the number of addAll calls. Here there are two add calls and no
        // addAll, and handlerRegistry below uses 39 and 2.
        ProviderRegistry codecRegistry = ListSuppliers.builder(2, 0);
        codecRegistry.add(StringCodec.INSTANCE);
        codecRegistry.add(ArrayBindings.INSTANCE);
        ListSuppliers codecs = codecRegistry.build();
        Holder settings = appComponent.settings;
        Holder view = Holder.of(new ViewFactory(chain, codecs, settings));
        Holder viewSingle = Holder.of(new SingleFactory(view, 19));
        MapFactory stateMap = new MapFactory(state, 0);
        Holder idle = Holder.of(IdleBindings.INSTANCE);
        SwitchingFactoryZ contextTimer = new SwitchingFactoryZ(context, 23);
        // timedContext is built up in steps: contextTimer with timeSource, then paired with
        // executor, then paired with idle, and the result is wrapped as index 20. timedContext
        // itself is reused by signalComposite.
        PairFactory timedContext = new PairFactory(contextTimer, appComponent.timeSource, 25);
        ExecutorSource executor = appComponent.executor;
        PairFactory timedExecutor = new PairFactory(timedContext, executor, 27);
        PairFactory idleExecutor = new PairFactory(idle, timedExecutor, 28);
        Holder indexedIdle = Holder.of(new IndexedFactory(20, idleExecutor));
        // builder(2, 2) matches viewSingle and indexedIdle added singly, and indexedComposite and
        // stateMap added through addAll.
        ProviderRegistry signalRegistry = ListSuppliers.builder(2, 2);
        signalRegistry.addAll(indexedComposite);
        signalRegistry.add(viewSingle);
        signalRegistry.addAll(stateMap);
        signalRegistry.add(indexedIdle);
        ListSuppliers signalSet = signalRegistry.build();
        ListFactory signalList = new ListFactory(signalSet, 25);
        Holder dispatcher = appComponent.dispatcher;
        // wrappedSignals joins dispatcher with the signal list. combined, signalRoot, three
        // renderers, graphFactory and rootProvider all take this object.
        Holder wrappedSignals = Holder.of(new ComponentWrapper(dispatcher, signalList));
        // registryProvider is assigned before its alias registry is taken. Every later use of
        // registry therefore reads this field's value.
        this.registryProvider = Holder.of(new PairFactory(moduleRegistry, context, 9));
        Holder combined = Holder.of(new CombineFactory(wrappedSignals, this.registryProvider, 11));
        Holder scopeStore = appComponent.scopeStore;
        Holder eventStore = appComponent.eventStore;
        ScopeFactory scopeFactory = new ScopeFactory(scopeStore, this.config, context, eventStore);
        Holder registry = this.registryProvider;
        // Most handler entries are a factory wrapped in ComponentWrapper with dispatcher and a
        // distinct index from 0 to 14. The BindingFactory, ProviderFactory and ScopedFactory
        // entries are added without a wrapper.
        ComponentWrapper scopeEntry = new ComponentWrapper(scopeFactory, dispatcher, 0);
        DelegatingFactory contextDelegate = new DelegatingFactory(context, 6);
        ComponentWrapper contextEntry = new ComponentWrapper(contextDelegate, dispatcher, 10);
        Holder requestStore = appComponent.requestStore;
        Holder extrasStore = appComponent.extrasStore;
        ProviderFactory requestProvider = new ProviderFactory(requestStore, extrasStore, appComponent.configStore, 1);
        ComponentWrapper requestEntry = new ComponentWrapper(requestProvider, dispatcher, 1);
        DelegatingFactory contextLink = new DelegatingFactory(context, 2);
        ComponentWrapper contextLinkEntry = new ComponentWrapper(contextLink, dispatcher, 5);
        Holder sharedStore = appComponent.sharedStore;
        ProviderFactory reportProvider = new ProviderFactory(appComponent.reportSource, appComponent.reportStore, sharedStore, 5);
        // Each BindingFactory takes a source, its entries, sharedStore and dispatcher, and the six
        // instances use indices 0 through 5.
        BindingFactory cacheBinding = new BindingFactory(appComponent.cacheSource, appComponent.cacheEntries, sharedStore, dispatcher, 2);
        BindingFactory storageBinding = new BindingFactory(appComponent.storageSource, appComponent.storageEntries, sharedStore, dispatcher, 4);
        ScopedFactory scopeStoreEntry = new ScopedFactory(scopeStore, dispatcher, 8);
        BindingFactory queryBinding = new BindingFactory(appComponent.querySource, appComponent.queryEntries, sharedStore, dispatcher, 5);
        ScopedFactory metricsEntry = new ScopedFactory(appComponent.metricsStore, dispatcher, 7);
        ProviderFactory notificationProvider = new ProviderFactory(appComponent.notificationStore, sharedStore, dispatcher, 4);
        DelegatingFactory overlayDelegate = new DelegatingFactory(appComponent.overlayStore, 7);
        ComponentWrapper overlayEntry = new ComponentWrapper(overlayDelegate, dispatcher, 11);
        Holder layoutStore = appComponent.layoutStore;
        ScopedFactory layoutContext = new ScopedFactory(layoutStore, context, 9);
        ComponentWrapper layoutEntry = new ComponentWrapper(layoutContext, dispatcher, 13);
        DelegatingFactory dispatcherDelegate = new DelegatingFactory(dispatcher, 1);
        Holder browserSettings = appComponent.browserSettings;
        DelegatingFactory browserDelegate = new DelegatingFactory(browserSettings, 5);
        ComponentWrapper browserEntry = new ComponentWrapper(browserDelegate, dispatcher, 9);
        BindingFactory loaderBinding = new BindingFactory(appComponent.loaderSource, appComponent.loaderEntries, sharedStore, dispatcher, 0);
        DelegatingFactory contextBridge = new DelegatingFactory(context, 8);
        ComponentWrapper contextBridgeEntry = new ComponentWrapper(contextBridge, dispatcher, 14);
        Qualifier componentQualifier = Qualifier.ofNullable(componentC);
        QualifierFactory componentFactory = new QualifierFactory(componentQualifier, 2);
        ComponentWrapper componentEntry = new ComponentWrapper(componentFactory, dispatcher, 3);
        LazyFactory2 limitFactory = new LazyFactory2(appComponent.limitStore, this.config, policy, 2);
        ComponentWrapper limitEntry = new ComponentWrapper(limitFactory, dispatcher, 4);
        DelegatingFactory dispatcherDefault = new DelegatingFactory(dispatcher, 0);
        DelegatingFactory inspectorDelegate = new DelegatingFactory(inspectorSettings, 4);
        ComponentWrapper inspectorEntry = new ComponentWrapper(inspectorDelegate, dispatcher, 8);
        IndexedProvider configIndex = new IndexedProvider(this.config, 4);
        ComponentWrapper configEntry = new ComponentWrapper(configIndex, dispatcher, 7);
        ResolverFactory tokenResolver = new ResolverFactory(this.config, appComponent.tokenStore, 1);
        PairFactory tokenPair = new PairFactory(tokenResolver, dispatcher, 29);
        ProviderFactory parserProvider = new ProviderFactory(appComponent.parserSource, appComponent.parserEntries, sharedStore, 3);
        LazyFactory2 contextFactory = new LazyFactory2(context, this.config, clock, 4);
        ComponentWrapper contextFactoryEntry = new ComponentWrapper(contextFactory, dispatcher, 12);
        BindingFactory uploadBinding = new BindingFactory(appComponent.uploadSource, appComponent.uploadEntries, sharedStore, dispatcher, 1);
        DelegatingFactory contextRelay = new DelegatingFactory(context, 3);
        // This wrapper receives context where its siblings receive dispatcher, and it is added
        // through addAll rather than add.
        ComponentWrapper contextRelayEntry = new ComponentWrapper(contextRelay, context, 6);
        BindingFactory profileBinding = new BindingFactory(appComponent.profileSource, appComponent.profileEntries, sharedStore, dispatcher, 3);
        SwitchingFactoryZ contextSelector = new SwitchingFactoryZ(context, 29);
        ComponentWrapper contextSelectorEntry = new ComponentWrapper(contextSelector, dispatcher, 2);
        // settingsFactory and settingsState form a pair. The casts to BindingProvider here and in
        // later calls throw ClassCastException during construction if the runtime object does not
        // implement that type.
        Holder settingsFactory = Holder.of(new LazyFactory2(settings, moduleId, this.config));
        Holder settingsState = Holder.of(new DependentFactory((BindingProvider) settings, settingsFactory, 1));
        // settingsObserver is shared by loopEntry in the handler set and by loopProvider, so both
        // loops observe the same settingsState wrapper.
        ObservedFactory settingsObserver = new ObservedFactory(settingsState, 13);
        Holder appStore = appComponent.appStore;
        LoopFactory loopEntry = new LoopFactory(context, settingsObserver, appComponent.userStore, settingsState, scopedContext, this.config, chain, appComponent.adapterStore, appStore);
        LazyFactory2 appFactory = new LazyFactory2(settings, this.config, appStore, 1);
        ProviderRegistry policyRegistry = ListSuppliers.builder(1, 0);
        policyRegistry.add(policy);
        // policySet is assigned here because policySwitch on the next line reads the field.
        this.policySet = policyRegistry.build();
        SwitchingFactoryZ policySwitch = new SwitchingFactoryZ(this.policySet, 28);
        RegistryFactory registryFactory = new RegistryFactory(moduleRegistry, 0);
        IndexedFactory indexedRegistry = new IndexedFactory(21, registryFactory);
        QualifierFactory componentQualifierFactory = new QualifierFactory(optionalComponent, 3);
        ResolverFactory moduleResolver = new ResolverFactory(this.config, moduleId, 2);
        Holder sessionScope = Holder.of(new ScopeFactory(sessionState, context, this.config, appStore));
        // sessionScope is built over sessionState, context, config and appStore, then made
        // dependent on dispatcher through a cast to BindingProvider.
        DependentFactory sessionDependency = new DependentFactory(sessionScope, (BindingProvider) dispatcher, 12);
        // requestSwitch is shared by requestChain here and requestDependency in the RTB renderer
        // chain.
        Holder requestSwitch = Holder.of(new SwitchingFactoryZ(requestStore, 26));
        ChainFactory requestChain = new ChainFactory(dispatcher, policy, appComponent.trafficStore, registry, this.config, requestSwitch, requestStore, appComponent.viewStore);
        MapFactory configMap = new MapFactory(this.configProvider, 10);
        ProviderFactory eventProvider = new ProviderFactory(context, eventStore, dispatcher, 2);
        SwitchingFactoryZ contextGate = new SwitchingFactoryZ(context, 25);
        AssemblyFactory executorAssembly = new AssemblyFactory(executor, context, dispatcher, contextGate, this.config, clock);
        // builder(39, 2) matches the 41 calls below. Only dispatcherDefault and contextRelayEntry
        // use addAll, so adding or moving an entry means keeping both counts in step.
        ProviderRegistry handlerRegistry = ListSuppliers.builder(39, 2);
        handlerRegistry.add(scopeEntry);
        handlerRegistry.add(contextEntry);
        handlerRegistry.add(requestEntry);
        handlerRegistry.add(contextLinkEntry);
        handlerRegistry.add(reportProvider);
        handlerRegistry.add(cacheBinding);
        handlerRegistry.add(storageBinding);
        handlerRegistry.add(scopeStoreEntry);
        handlerRegistry.add(queryBinding);
        handlerRegistry.add(metricsEntry);
        handlerRegistry.add(notificationProvider);
        handlerRegistry.add(overlayEntry);
        handlerRegistry.add(layoutEntry);
        handlerRegistry.add(dispatcherDelegate);
        handlerRegistry.add(browserEntry);
        handlerRegistry.add(loaderBinding);
        handlerRegistry.add(contextBridgeEntry);
        handlerRegistry.add(componentEntry);
        handlerRegistry.add(limitEntry);
        handlerRegistry.addAll(dispatcherDefault);
        handlerRegistry.add(inspectorEntry);
        handlerRegistry.add(configEntry);
        handlerRegistry.add(tokenPair);
        handlerRegistry.add(parserProvider);
        handlerRegistry.add(contextFactoryEntry);
        handlerRegistry.add(uploadBinding);
        handlerRegistry.addAll(contextRelayEntry);
        handlerRegistry.add(profileBinding);
        handlerRegistry.add(contextSelectorEntry);
        handlerRegistry.add(loopEntry);
        handlerRegistry.add(appFactory);
        handlerRegistry.add(policySwitch);
        handlerRegistry.add(indexedRegistry);
        handlerRegistry.add(componentQualifierFactory);
        handlerRegistry.add(moduleResolver);
        handlerRegistry.add(sessionDependency);
        // extraBinding comes straight from appComponent and is the only handler entry not built in
        // this constructor.
        handlerRegistry.add(appComponent.extraBinding);
        handlerRegistry.add(requestChain);
        handlerRegistry.add(configMap);
        handlerRegistry.add(eventProvider);
        handlerRegistry.add(executorAssembly);
        ListSuppliers handlerSet = handlerRegistry.build();
        // workerProvider must be set before handlerView reads it. moduleProvider, mergeProvider,
        // rendererAssembly, graphFactory and networkAssembly reuse it later.
        this.workerProvider = Holder.of(new DelegatingFactory(appComponent.workerStore, 13));
        ViewFactory handlerView = new ViewFactory(context, handlerSet, this.workerProvider);
        // settingsRenderer feeds settingsResult here and the settingsCache field at the end, so
        // both share one RendererFactory.
        Holder settingsRenderer = Holder.of(new RendererFactory(settings, appComponent.adapterStore, this.config, this.configProvider, 6));
        Holder settingsResult = Holder.of(new ResultFactory(settingsRenderer, 22));
        // builder(0, 1) matches the single addAll of settingsResult, which becomes settingsList
        // for signalRoot.
        ProviderRegistry settingsRegistry = ListSuppliers.builder(0, 1);
        settingsRegistry.addAll(settingsResult);
        ListSuppliers settingsSet = settingsRegistry.build();
        Holder settingsList = Holder.of(new ListFactory(settingsSet, 16));
        // signalRoot gathers the signal wrapper, combined, handlerView, settingsList, config and
        // several stores. signalComposite and rootProvider both take this one instance.
        RootFactory signalRoot = new RootFactory(wrappedSignals, (BindingProvider) clock, (BindingProvider) appComponent.inputStore, contextSwitch, (BindingProvider) appComponent.jobStore, combined, (BindingProvider) executor, defaults, handlerView, this.config, settingsList);
        CompositeFactory signalComposite = new CompositeFactory(context, signalRoot, idle, timedContext, executor, 10);
        // executorPair is shared by executorEntries for the scope signal set and by the
        // executorMap field set at the end.
        Holder executorPair = Holder.of(new PairFactory(signalComposite, executor, 26));
        Holder executorEntries = Holder.of(new MapFactory(executorPair, 8));
        // builder(5, 2) matches five add calls and the two addAll calls for stateSingle and
        // scopeField.
        ProviderRegistry scopeSignalRegistry = ListSuppliers.builder(5, 2);
        scopeSignalRegistry.add(scopedContextMap);
        scopeSignalRegistry.add(adapterSingle);
        scopeSignalRegistry.add(mergedSingle);
        scopeSignalRegistry.addAll(stateSingle);
        scopeSignalRegistry.addAll(scopeField);
        scopeSignalRegistry.add(serviceMap);
        scopeSignalRegistry.add(executorEntries);
        ListSuppliers scopeSignalSet = scopeSignalRegistry.build();
        this.scopeSignals = Holder.of(new PairFactory(componentScope, scopeSignalSet, 10));
        ResultFactory settingsResultEntry = new ResultFactory(settingsState, 19);
        Holder adapterEntry = Holder.of(new SingleFactory(adapter, 14));
        Holder handler = Holder.of(new HandlerFactory(context, this.config, clock, executor, extrasStore, appComponent.workerStore, inspectorSettings));
        Holder handlerObserver = Holder.of(new ObservedFactory(handler, 10));
        Holder debugSwitch = Holder.of(new SwitchingFactoryZ(appComponent.debugStore, 15));
        Holder mergedEntry = Holder.of(new SingleFactory(merged, 15));
        SingleFactory stateEntry = new SingleFactory(state, 26);
        FieldSupplier scopeEntryField = new FieldSupplier(componentScope, 11);
        MapFactory serviceEntry = new MapFactory(this.serviceProvider, 2);
        ScopedFactory layoutScope = new ScopedFactory(context, layoutStore, 6);
        Holder indexedLayout = Holder.of(new IndexedFactory(19, layoutScope));
        Holder mediaStore = appComponent.mediaStore;
        this.mediaProvider = Holder.of(new ScopedFactory(context, mediaStore, 5));
        Holder mediaEntry = Holder.of(new MapFactory(this.mediaProvider, 5));
        // builder(8, 2) matches eight add calls plus addAll for stateEntry and scopeEntryField.
        // The resulting trackingList goes to both moduleProvider and networkTracking.
        ProviderRegistry trackingRegistry = ListSuppliers.builder(8, 2);
        trackingRegistry.add(settingsResultEntry);
        trackingRegistry.add(adapterEntry);
        trackingRegistry.add(handlerObserver);
        trackingRegistry.add(debugSwitch);
        trackingRegistry.add(mergedEntry);
        trackingRegistry.addAll(stateEntry);
        trackingRegistry.addAll(scopeEntryField);
        trackingRegistry.add(serviceEntry);
        trackingRegistry.add(indexedLayout);
        trackingRegistry.add(mediaEntry);
        ListSuppliers trackingSet = trackingRegistry.build();
        ListFactory trackingList = new ListFactory(trackingSet, 11);
        // moduleProvider combines config, policy, workerProvider, chain, dispatcher and
        // trackingList, and is the first input of rootProvider.
        ModuleProviderFactory moduleProvider = new ModuleProviderFactory(optionalConfig, context, clock, this.config, policy, this.workerProvider, chain, dispatcher, appComponent.networkStore, trackingList);
        SwitchingFactoryZ npaSetting = new SwitchingFactoryZ(appComponent.measurementSettings, 9);
        SwitchingFactoryZ inspectorServerSetting = new SwitchingFactoryZ(inspectorSettings, 4);
        SwitchingFactoryZ deviceTierSetting = new SwitchingFactoryZ(deviceTierStore, 7);
        // newMap(3) is sized for the three named entries, each a SwitchingFactoryZ over a settings
        // or store holder.
        LinkedHashMap settingMap = MapBuilder.newMap(3);
        settingMap.put("setAppMeasurementNPA", npaSetting);
        settingMap.put("setInspectorServerData", inspectorServerSetting);
        settingMap.put("SetDeviceTier", deviceTierSetting);
        MultibindingMap settingsMap = new MultibindingMap(settingMap);
        ResultFactory cookieSetting = new ResultFactory(registry, 5);
        SwitchingFactoryZ renderInBrowserSetting = new SwitchingFactoryZ(browserSettings, 8);
        Holder contentUrlSetting = Holder.of(new SwitchingFactoryZ(executor, 1));
        SwitchingFactoryZ contentVerticalSetting = new SwitchingFactoryZ(executor, 2);
        SwitchingFactoryZ measurementConsentSetting = new SwitchingFactoryZ(context, 5);
        SwitchingFactoryZ inspectorGestureSetting = new SwitchingFactoryZ(inspectorSettings, 3);
        SwitchingFactoryZ testModeSetting = new SwitchingFactoryZ(inspectorSettings, 11);
        BindingProvider privacyConsentSetting = ConstantProviders.of(PrivacyConsentDefaults.INSTANCE);
        IndexedFactory topicsSetting = new IndexedFactory(1, contextGate);
        SwitchingFactoryZ inflightLimitSetting = new SwitchingFactoryZ(executor, 10);
        SwitchingFactoryZ queueCapacitySetting = new SwitchingFactoryZ(executor, 6);
        // MapProviderBuilder(11) is sized for the eleven puts below. The values mix ResultFactory,
        // Holder, SwitchingFactoryZ, IndexedFactory and a constant provider.
        MapProviderBuilder functionBuilder = new MapProviderBuilder(11);
        functionBuilder.put("setCookie", cookieSetting);
        functionBuilder.put("setRenderInBrowser", renderInBrowserSetting);
        functionBuilder.put("contentUrlOptedOutSetting", contentUrlSetting);
        functionBuilder.put("contentVerticalOptedOutSetting", contentVerticalSetting);
        functionBuilder.put("setAppMeasurementConsentConfig", measurementConsentSetting);
        functionBuilder.put("setInspectorGesture", inspectorGestureSetting);
        functionBuilder.put("setTestMode", testModeSetting);
        functionBuilder.put("setPrivacyPreservingApiConsent", privacyConsentSetting);
        functionBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsSetting);
        functionBuilder.put("setZenithTotalInflightAdLimit", inflightLimitSetting);
        functionBuilder.put("setZenithDefaultQueueCapacity", queueCapacitySetting);
        MultibindingMap functionMap = functionBuilder.build();
        // settingsFunctions pairs the three-entry map with the eleven-entry map and reaches
        // rootProvider as one input.
        PairFactory settingsFunctions = new PairFactory(settingsMap, functionMap, 1);
        ProviderFactory downloadProvider = new ProviderFactory(appComponent.downloadStore, appComponent.queueStore, mediaStore, 0);
        // registryConfigProvider is assigned before componentComposite, recursiveRenderer,
        // graphFactory and rootProvider read it.
        this.registryConfigProvider = Holder.of(new PairFactory(moduleRegistry, this.configProvider, 8));
        Holder componentComposite = Holder.of(new CompositeFactory(componentSet, settings, downloadProvider, this.registryConfigProvider, appComponent.networkStore, 14));
        RegistryFactory registryLoader = new RegistryFactory(moduleRegistry, 1);
        Holder listeners = Holder.of(ListenerDefaults.INSTANCE);
        // loopProvider is set before graphFactory and rendererAssembly take it, and shares
        // settingsObserver with loopEntry.
        this.loopProvider = Holder.of(new LoopFactory(componentComposite, clock, settingsObserver, appComponent.userStore, context, registryLoader, listeners, settings, sessionState));
        // Passing this here hands out the graph while rootProvider and all closing-block fields
        // are still null. Anything that reads them through this reference before the constructor
        // returns sees null.
        Qualifier selfQualifier = Qualifier.of(this);
        AdapterFactory registryAdapter = new AdapterFactory(registry, selfQualifier, 5);
        DependentFactory requestDependency = new DependentFactory(requestSwitch, (BindingProvider) requestStore, 11);
        Holder externalRenderer = appComponent.externalRenderer;
        RendererFactory rtbRenderer = new RendererFactory(wrappedSignals, externalRenderer, registryAdapter, requestDependency, 7);
        WorkFactory registryWork = new WorkFactory(registry, clock, selfQualifier, 1);
        RendererFactory thirdPartyRenderer = new RendererFactory(wrappedSignals, externalRenderer, appComponent.fallbackRenderer, registryWork, 14);
        // mergeProvider must be assigned before rendererRoot reads it two lines below.
        this.mergeProvider = Holder.of(new MergeFactory(context, dispatcher, this.workerProvider));
        SwitchingFactoryZ configSwitch = new SwitchingFactoryZ(appComponent.configSource, 17);
        Holder outputStore = appComponent.outputStore;
        Holder rendererRoot = Holder.of(new RootFactory(registry, sessionState, this.mergeProvider, clock, appComponent.sessionSource, composite, configSwitch, outputStore, appComponent.pageStore, mediaStore, appComponent.navigationStore));
        Holder contentStore = appComponent.contentStore;
        DispatchFactory firstPartyRenderer = new DispatchFactory(registry, clock, this.config, contentStore, selfQualifier, rendererRoot, outputStore, chain, mediaStore, 1);
        ClockFactory clockFactory = new ClockFactory(clockModule, 0);
        QualifierFactory selfFactory = new QualifierFactory(selfQualifier, 1);
        RendererFactory customRenderer = new RendererFactory(wrappedSignals, externalRenderer, clockFactory, selfFactory, 15);
        CompositeFactory customTabsRenderer = new CompositeFactory(registry, contentStore, selfQualifier, browserSettings, mediaStore);
        RegistryFactory recursiveRegistry = new RegistryFactory(moduleRegistry, 2);
        ClockFactory recursiveClock = new ClockFactory(clockModule, 1);
        FieldSupplier recursiveScope = new FieldSupplier(componentScope, 14);
        AssemblyFactory recursiveRenderer = new AssemblyFactory(optionalConfig, recursiveRegistry, recursiveClock, recursiveScope, componentComposite, this.registryConfigProvider, 6);
        // builder(6) is sized for the six string-keyed renderers. indexedRenderers wraps the
        // result as index 8 and is shared by rendererAssembly and graphFactory.
        MapProviderBuilder rendererBuilder = MultibindingMap.builder(6);
        rendererBuilder.putProvider("RtbRendererInterstitial", rtbRenderer);
        rendererBuilder.putProvider("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.putProvider("FirstPartyRenderer", firstPartyRenderer);
        rendererBuilder.putProvider("CustomRenderer", customRenderer);
        rendererBuilder.putProvider("CustomTabsRenderer", customTabsRenderer);
        rendererBuilder.putProvider("RecursiveRenderer", recursiveRenderer);
        MultibindingMap rendererMap = rendererBuilder.build();
        Holder indexedRenderers = Holder.of(new IndexedFactory(8, rendererMap));
        AssemblyFactory rendererAssembly = new AssemblyFactory((BindingProvider) context, this.workerProvider, (BindingProvider) dispatcher, indexedRenderers, componentComposite, this.loopProvider);
        // graphFactory takes the signal wrapper, scopeSignals, loopProvider, indexedRenderers,
        // rendererAssembly and chain, which is why it comes after all of them.
        GraphFactory graphFactory = new GraphFactory(context, wrappedSignals, componentComposite, this.scopeSignals, this.loopProvider, appComponent.networkStore, indexedRenderers, dispatcher, this.registryConfigProvider, this.workerProvider, rendererAssembly, chain);
        ResultFactory settingsOutcome = new ResultFactory(settingsState, 20);
        Holder adapterBinding = Holder.of(new SingleFactory(adapter, 12));
        // builder(2, 0) matches the two add calls for settingsOutcome and adapterBinding.
        ProviderRegistry outcomeRegistry = ListSuppliers.builder(2, 0);
        outcomeRegistry.add(settingsOutcome);
        outcomeRegistry.add(adapterBinding);
        ListSuppliers outcomeSet = outcomeRegistry.build();
        Holder outcomeList = Holder.of(new ListFactory(outcomeSet, 15));
        // Built from an explicit null and passed into rootProvider in its own argument position.
        Qualifier emptyQualifier = Qualifier.ofNullable(null);
        SwitchingFactoryZ networkContext = new SwitchingFactoryZ(context, 21);
        SwitchingFactoryZ networkStateSwitch = new SwitchingFactoryZ(appComponent.networkState, 22);
        // networkComposite is reused twice: networkPair pairs it with context, and registryNetwork
        // pairs it with registryMap for networkAssembly.
        CompositeFactory networkComposite = new CompositeFactory((BindingProvider) context, (BindingProvider) appComponent.networkSettings, (BindingProvider) networkStateSwitch, (BindingProvider) appComponent.networkExtras, (BindingProvider) appComponent.workerStore, 9);
        PairFactory networkPair = new PairFactory(networkContext, networkComposite, 24);
        MapFactory registryMap = new MapFactory(registry, 7);
        PairFactory registryNetwork = new PairFactory(registryMap, networkComposite, 22);
        AssemblyFactory networkAssembly = new AssemblyFactory(context, this.config, registryNetwork, dispatcher, idle, this.workerProvider);
        // The single-entry map stores networkAssembly under the key Network, and networkTracking
        // pairs it with trackingList.
        LinkedHashMap adapterEntries = MapBuilder.newMap(1);
        adapterEntries.put("Network", networkAssembly);
        ProviderMap adapterMap = new ProviderMap(adapterEntries);
        PairFactory networkTracking = new PairFactory(adapterMap, trackingList, 23);
        // rootProvider takes eleven inputs built above, so it can only be created once all of them
        // exist. It is the last field assigned before the closing block.
        this.rootProvider = Holder.of(new RootFactory(moduleProvider, this.config, wrappedSignals, settingsFunctions, graphFactory, outcomeList, emptyQualifier, networkPair, signalRoot, networkTracking, this.registryConfigProvider));
        this.stateBinding = new SingleFactory(state, 24);
        this.lockProvider = new SpinLock(19);
        this.adapterResult = new ResultFactory(settingsState, 16);
        this.stateLookup = new SingleFactory(state, 22);
        this.scopeHandler = new FieldSupplier(componentScope, 5);
        Holder shared = Holder.of(SharedBindings.INSTANCE);
        this.sharedObserver = new ObservedFactory(shared, 28);
        this.registryBinder = new RegistryBinder(moduleRegistry);
        this.scopeListener = new FieldSupplier(componentScope, 10);
        this.adapterStatus = new ResultFactory(settingsState, 17);
        this.signalBinding = Holder.of(new SingleFactory(adapter, 11));
        this.stateObserver = new SingleFactory(state, 29);
        this.scopeCallback = new FieldSupplier(componentScope, 4);
        this.lockFactory = new SpinLock(21);
        this.adapterReport = new ResultFactory(settingsState, 15);
        this.signalObserver = Holder.of(new SingleFactory(adapter, 9));
        this.stateMonitor = new SingleFactory(state, 28);
        this.scopeTracker = new FieldSupplier(componentScope, 1);
        this.lockRegistry = new SpinLock(23);
        this.lockPool = new SpinLock(25);
        this.scopeLoader = new FieldSupplier(componentScope, 13);
        this.adapterCache = Holder.of(new ResultFactory(settingsState, 18));
        this.settingsCache = Holder.of(new ResultFactory(settingsRenderer, 21));
        this.signalMonitor = Holder.of(new SingleFactory(adapter, 13));
        this.mergeMonitor = Holder.of(new SingleFactory(merged, 17));
        // This is the only SingleFactory built without a trailing integer and the only place
        // moduleSet enters the graph.
        this.moduleState = new SingleFactory(moduleSet, state);
        this.scopeReporter = new FieldSupplier(componentScope, 6);
        // This is the only SpinLock built from an object instead of an integer, here
        // componentScope.
        this.scopedLock = new SpinLock(componentScope);
        this.mediaMap = Holder.of(new MapFactory(this.mediaProvider, 4));
        this.executorMap = Holder.of(new MapFactory(executorPair, 9));
        SingleFactory stateTracker = new SingleFactory(state, 27);
        FieldSupplier scopeProcessor = new FieldSupplier(componentScope, 12);
        // builder(0, 2) matches the two addAll calls for stateTracker and scopeProcessor.
        ProviderRegistry scopedRegistry = ListSuppliers.builder(0, 2);
        scopedRegistry.addAll(stateTracker);
        scopedRegistry.addAll(scopeProcessor);
        ListSuppliers scopedSet = scopedRegistry.build();
        this.scopedList = Holder.of(new ListFactory(scopedSet, 14));
        this.scopeReader = new FieldSupplier(componentScope, 0);
        this.lockCache = new SpinLock(26);
        this.scopeWriter = new FieldSupplier(componentScope, 3);
        FieldSupplier scopeFieldEntry = new FieldSupplier(componentScope, 8);
        // builder(0, 1) matches the one addAll of scopeFieldEntry, which becomes the
        // scopeFieldList field.
        ProviderRegistry scopeFieldRegistry = ListSuppliers.builder(0, 1);
        scopeFieldRegistry.addAll(scopeFieldEntry);
        ListSuppliers scopeFieldSet = scopeFieldRegistry.build();
        this.scopeFieldList = Holder.of(new ListFactory(scopeFieldSet, 7));
        this.lockQueue = new SpinLock(24);
        this.lockSource = new SpinLock(22);
    }
}
