/*
 * Builds one of six kinds of object on each supply() call, chosen by the constructor that created
 * the instance. Every constructor records kind and fills the same ten fields, but each puts its
 * arguments into different fields, so a field name says nothing about what it holds. The branch of
 * supply() for a kind casts each field back to the type its constructor accepted. In each
 * constructor the parameter order follows the argument order of the object that branch builds,
 * apart from values the branch adds itself. A constructor, its assignments and its branch must
 * therefore change together, or a cast fails with ClassCastException at supply time.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ModuleProviderFactory implements ExtendedCallback {
    /**
     * Selects the branch of supply(): 0 runs createFirst, 1 builds AdLoader, 2 builds AdEventHub,
     * 3 runs createSecond, 4 runs createThird, and any other value (only 5 is ever set) builds
     * RequestBuilder.
     */
    public final int kind;
    /**
     * The ten fields from here on are shared slots, and what each one holds depends on kind.
     */
    public final ValueSource rootFactory;
    public final ValueSource valueProvider;
    public final ValueSource secondProvider;
    public final ValueSource thirdProvider;
    public final ValueSource fourthProvider;
    public final ValueSource fifthProvider;
    public final ValueSource sixthProvider;
    public final ValueSource seventhProvider;
    public final ValueSource eighthProvider;
    public final ValueSource ninthProvider;

    /**
     * Kind 1. Argument order equals field order here. supply() reads rootFactory through
     * ConfigHolder.getConfig and supplies the other nine, passing all ten to AdLoader in this same
     * order; for example, valueProvider yields the Executor and ninthProvider the
     * AdResponseParser.
     */
    public ModuleProviderFactory(ConfigHolder rootFactory, ValueSource valueProvider, ValueSupplier secondProvider, ValueSupplier thirdProvider, ValueSource fourthProvider, ValueSource fifthProvider, ValueSource sixthProvider, ValueSupplier seventhProvider, ValueSupplier eighthProvider, ValueSource ninthProvider) {
        this.kind = 1;
        this.rootFactory = rootFactory;
        this.valueProvider = valueProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
    }

    /**
     * Kind 2. secondProvider comes first and sixthProvider comes before fifthProvider. supply()
     * reads the fields in exactly this sequence, so the k-th argument here supplies the k-th
     * AdEventHub argument: the first yields the AdClickHandler and the sixth the AdVideoHandler.
     */
    public ModuleProviderFactory(ValueSupplier secondProvider, ValueSupplier rootFactory, ValueSupplier valueProvider, ValueSupplier thirdProvider, ValueSupplier fourthProvider, ValueSupplier sixthProvider, ValueSupplier fifthProvider, ValueSupplier seventhProvider, ValueSupplier eighthProvider, ValueSupplier ninthProvider) {
        this.kind = 2;
        this.secondProvider = secondProvider;
        this.rootFactory = rootFactory;
        this.valueProvider = valueProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.sixthProvider = sixthProvider;
        this.fifthProvider = fifthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
    }

    /**
     * Kind 4, consumed by createThird. The concrete holder types matter, because createThird reads
     * their fields directly instead of calling supply(). rootFactory must be an IndexedFactory,
     * fourthProvider a LayoutSpecHolder, fifthProvider a FieldSupplier, thirdProvider and
     * seventhProvider ValueHolders, and sixthProvider a ListenerHolder.
     */
    public ModuleProviderFactory(ValueSource valueProvider, IndexedFactory rootFactory, LayoutSpecHolder fourthProvider, FieldSupplier fifthProvider, ValueHolder thirdProvider, ListenerHolder sixthProvider, ValueHolder seventhProvider, ValueSupplier secondProvider, ValueSupplier eighthProvider, ValueSupplier ninthProvider) {
        this.kind = 4;
        this.valueProvider = valueProvider;
        this.rootFactory = rootFactory;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.thirdProvider = thirdProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.secondProvider = secondProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
    }

    /**
     * Kind 5, handled by the default branch of supply(). The three Qualifier arguments are read
     * through their value field, and the three ListSuppliers are handed over without being
     * supplied. Only valueProvider, fourthProvider, fifthProvider and ninthProvider are invoked
     * per call.
     */
    public ModuleProviderFactory(ValueSupplier valueProvider, ValueSupplier fourthProvider, ValueSupplier fifthProvider, Qualifier rootFactory, Qualifier thirdProvider, Qualifier sixthProvider, ListSuppliers seventhProvider, ListSuppliers eighthProvider, ListSuppliers secondProvider, ValueSupplier ninthProvider) {
        this.kind = 5;
        this.valueProvider = valueProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.rootFactory = rootFactory;
        this.thirdProvider = thirdProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.secondProvider = secondProvider;
        this.ninthProvider = ninthProvider;
    }

    /**
     * Kind 0, consumed by createFirst. The four ComponentHolders and the RendererHolder are read
     * through their module fields rather than supplied. ninthProvider must be a DelegatingFactory,
     * because createFirst wraps it with ValueSupplier.lazy.
     */
    public ModuleProviderFactory(RootFactory rootFactory, ValueSupplier valueProvider, ComponentHolder thirdProvider, ComponentHolder sixthProvider, ComponentHolder seventhProvider, ComponentHolder eighthProvider, RendererHolder fourthProvider, ValueSupplier secondProvider, DelegatingFactory ninthProvider, ValueSupplier fifthProvider) {
        this.kind = 0;
        this.rootFactory = rootFactory;
        this.valueProvider = valueProvider;
        this.thirdProvider = thirdProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.fourthProvider = fourthProvider;
        this.secondProvider = secondProvider;
        this.ninthProvider = ninthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Kind 3, consumed by createSecond. fourthProvider and fifthProvider are typed ValueSource
     * here, yet createSecond casts them to ContextProvider and ReporterProvider, so callers must
     * pass those types. ninthProvider must be a ListFactory whose setProvider yields the signal
     * Set.
     */
    public ModuleProviderFactory(ValueSource valueProvider, ValueSource fourthProvider, ValueSource fifthProvider, ConfigHolder rootFactory, ExtendedCallback thirdProvider, ValueSupplier secondProvider, ValueSupplier sixthProvider, ValueSource seventhProvider, ValueSource eighthProvider, ListFactory ninthProvider) {
        this.kind = 3;
        this.valueProvider = valueProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.rootFactory = rootFactory;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
    }

    /**
     * Builds an AdViewComponent from the kind 0 fields. The format, view and renderer taken from
     * module fields go through Preconditions.checkNotNull. The container and view listener are
     * passed on unchecked, so they may be null.
     */
    public AdViewComponent createFirst() {
        AdRootConfig rootConfig = ((RootFactory) this.rootFactory).create();
        Context context = (Context) this.valueProvider.supply();
        AdFormatConfig formatConfig = (AdFormatConfig) ((ComponentHolder) this.thirdProvider).module.format;
        Preconditions.checkNotNull(formatConfig);
        View view = (View) ((ComponentHolder) this.sixthProvider).module.view;
        Preconditions.checkNotNull(view);
        AdContainer container = (AdContainer) ((ComponentHolder) this.seventhProvider).module.container;
        AdViewListener viewListener = (AdViewListener) ((ComponentHolder) this.eighthProvider).module.target;
        AdRenderer renderer = (AdRenderer) ((RendererHolder) this.fourthProvider).module.target;
        Preconditions.checkNotNull(renderer);
        ExperimentFlags experimentFlags = (ExperimentFlags) this.secondProvider.supply();
        // ninthProvider is not supplied here; the component receives a LazyValue wrapped around
        // the DelegatingFactory.
        LazyValue lazyValue = ValueSupplier.lazy((DelegatingFactory) this.ninthProvider);
        Executor executor = (Executor) this.fifthProvider.supply();
        return new AdViewComponent(rootConfig, context, formatConfig, view, container, viewListener, renderer, experimentFlags, lazyValue, executor);
    }

    /**
     * Builds a SignalCollector from the kind 3 fields. Its twelve arguments come from the ten
     * fields plus two values made here: the static serial executor and a new SignalTask(13).
     */
    public SignalCollector createSecond() {
        AdRequestInfo requestInfo = (AdRequestInfo) this.valueProvider.supply();
        Context context = ((ContextProvider) this.fourthProvider).getContext();
        AdReporter reporter = ((ReporterProvider) this.fifthProvider).getReporter();
        AdConfig config = ((ConfigHolder) this.rootFactory).getConfig();
        // Read from the static AdExecutors.serial field rather than from a provider, so every
        // collector built here gets whatever executor that field holds at call time.
        SerialExecutor serialExecutor = AdExecutors.serial;
        Preconditions.checkNotNull(serialExecutor);
        String str = (String) this.thirdProvider.supply();
        AdSdkFactory sdkFactory = (AdSdkFactory) this.secondProvider.supply();
        AdStateStore stateStore = (AdStateStore) this.sixthProvider.supply();
        SignalTask signalTask = new SignalTask(13);
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.seventhProvider.supply();
        AdMetrics metrics = (AdMetrics) this.eighthProvider.supply();
        // Supplies a fresh Set from the ListFactory's setProvider on each call and wraps it in a
        // new SignalSet.
        Set set = ((ListFactory) this.ninthProvider).setProvider.supply();
        SignalSet signalSet = new SignalSet(set);
        return new SignalCollector(requestInfo, context, reporter, config, serialExecutor, str, sdkFactory, stateStore, signalTask, scheduledExecutorService, metrics, signalSet);
    }

    /**
     * Each call constructs a new object and re-invokes the providers its branch uses; nothing is
     * cached on this instance.
     */
    @Override
    public final Object supply() {
        switch (this.kind) {
            case 0:
                return createFirst();
            // Kind 1 builds an AdLoader. Only rootFactory is read through a typed method; the
            // other nine fields are plain supply() calls cast to their parameter types.
            case 1: {
                AdConfig config = ((ConfigHolder) this.rootFactory).getConfig();
                Executor executor = (Executor) this.valueProvider.supply();
                AdLoadPolicy loadPolicy = (AdLoadPolicy) this.secondProvider.supply();
                Context context = (Context) this.thirdProvider.supply();
                AdEventLogger eventLogger = (AdEventLogger) this.fourthProvider.supply();
                AdMetrics metrics = (AdMetrics) this.fifthProvider.supply();
                AdEventTracker eventTracker = (AdEventTracker) this.sixthProvider.supply();
                AdLoadCache loadCache = (AdLoadCache) this.seventhProvider.supply();
                AdStateStore stateStore = (AdStateStore) this.eighthProvider.supply();
                AdResponseParser responseParser = (AdResponseParser) this.ninthProvider.supply();
                return new AdLoader(config, executor, loadPolicy, context, eventLogger, metrics, eventTracker, loadCache, stateStore, responseParser);
            }
            // Kind 2 builds an AdEventHub. It reads secondProvider first, and fifthProvider after
            // sixthProvider, to match the kind 2 constructor's parameter order.
            case 2: {
                AdClickHandler clickHandler = (AdClickHandler) this.secondProvider.supply();
                AdImpressionHandler impressionHandler = (AdImpressionHandler) this.rootFactory.supply();
                AdOpenHandler openHandler = (AdOpenHandler) this.valueProvider.supply();
                AdCloseHandler closeHandler = (AdCloseHandler) this.thirdProvider.supply();
                AdRewardHandler rewardHandler = (AdRewardHandler) this.fourthProvider.supply();
                AdVideoHandler videoHandler = (AdVideoHandler) this.sixthProvider.supply();
                AdEventLogger eventLogger = (AdEventLogger) this.fifthProvider.supply();
                AdMetrics metrics = (AdMetrics) this.seventhProvider.supply();
                AdEventTracker eventTracker = (AdEventTracker) this.eighthProvider.supply();
                AdAppEventHandler appEventHandler = (AdAppEventHandler) this.ninthProvider.supply();
                return new AdEventHub(clickHandler, impressionHandler, openHandler, closeHandler, rewardHandler, videoHandler, eventLogger, metrics, eventTracker, appEventHandler);
            }
            case 3:
                return createSecond();
            case 4:
                return createThird();
            // Reached for kind 5 and for any value not matched above. It builds a RequestBuilder,
            // casting the Qualifier fields to their payload types through value. seventhProvider,
            // eighthProvider and secondProvider are passed as the ListSuppliers objects
            // themselves, so RequestBuilder receives the suppliers, not their sets.
            default: {
                SerialExecutor serialExecutor = (SerialExecutor) this.valueProvider.supply();
                RequestConfig requestConfig = (RequestConfig) this.fourthProvider.supply();
                RequestSigner requestSigner = (RequestSigner) this.fifthProvider.supply();
                RequestFormat requestFormat = (RequestFormat) ((Qualifier) this.rootFactory).value;
                String str = (String) ((Qualifier) this.thirdProvider).value;
                RequestOptions requestOptions = (RequestOptions) ((Qualifier) this.sixthProvider).value;
                RequestCache requestCache = (RequestCache) this.ninthProvider.supply();
                ListSuppliers firstSet = (ListSuppliers) this.seventhProvider;
                ListSuppliers secondSet = (ListSuppliers) this.eighthProvider;
                ListSuppliers thirdSet = (ListSuppliers) this.secondProvider;
                return new RequestBuilder(serialExecutor, requestConfig, requestSigner, requestFormat, str, requestOptions, firstSet, secondSet, thirdSet, requestCache);
            }
        }
    }

    /**
     * Builds a LayoutRenderer from the kind 4 fields. rootFactory yields its module through
     * delegate.create(). The ViewGroup sits two levels down: seventhProvider's ValueHolder value
     * is cast to AdViewHost, and that host's target is the view group.
     */
    public LayoutRenderer createThird() {
        AdRequestInfo requestInfo = (AdRequestInfo) this.valueProvider.supply();
        LayoutModule layoutModule = ((IndexedFactory) this.rootFactory).delegate.create();
        LayoutSpec layoutSpec = ((LayoutSpecHolder) this.fourthProvider).spec;
        SignalConfig signalConfig = ((FieldSupplier) this.fifthProvider).value;
        LayoutParamsSource layoutParamsSource = (LayoutParamsSource) ((ValueHolder) this.thirdProvider).value;
        AdEventListener eventListener = (AdEventListener) ((ListenerHolder) this.sixthProvider).module.target;
        ViewGroup viewGroup = (ViewGroup) ((AdViewHost) ((ValueHolder) this.seventhProvider).value).target;
        LayoutController layoutController = (LayoutController) this.secondProvider.supply();
        LayoutInflaterSource inflaterSource = (LayoutInflaterSource) this.eighthProvider.supply();
        LayoutMetrics layoutMetrics = (LayoutMetrics) this.ninthProvider.supply();
        return new LayoutRenderer(requestInfo, layoutModule, layoutSpec, signalConfig, layoutParamsSource, eventListener, viewGroup, layoutController, inflaterSource, layoutMetrics);
    }
}
