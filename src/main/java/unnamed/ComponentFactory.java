/*
 * Turns a set of stored dependency sources into one built component, with the integer kind
 * choosing which recipe supply() runs. Each constructor stores its sources in the same five
 * provider fields plus kind. Some constructors hard-code kind so that their argument types match
 * the casts of one switch case; the others take kind from the caller. supply() reads the fields,
 * casts each one to the type its case expects, pulls values out of them and passes those values to
 * one constructor; kinds 0, 4, 10, 17 and 18 hand off to the create methods at the end. If the
 * stored sources do not match the chosen case, the ClassCastException only shows up when supply()
 * runs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

// Builds the component selected by kind from the stored providers.
public final class ComponentFactory implements Supplier2
{
  /**
   * Typed Object so that any source can be stored here; each case casts it back to what it needs,
   * such as a ContextHolder in kind 1 or a Qualifier whose value field is read in kind 15.
   */
  public final Object providerC;
  /**
   * Selects the switch case in supply(). It is final, so one instance always builds the same kind
   * of component; values outside 0 to 21 fall through to the default case.
   */
  public final int kind;
  public final Provider providerD;
  public final Provider providerE;
  public final Provider providerB;
  public final Provider providerF;


  /**
   * Hard-wires kind 15: supply() then reads a Context from the Holder in providerB, a ConfigRef
   * from providerC's value field and a Pair from the ConfigProvider in providerF.
   */
  public ComponentFactory(Holder providerB, Qualifier providerC, Holder providerE, Provider providerD, ConfigProvider providerF)
  {
    this.kind = 15;
    this.providerB = providerB;
    this.providerC = providerC;
    this.providerE = providerE;
    this.providerD = providerD;
    this.providerF = providerF;
  }


  /**
   * The caller chooses kind, and nothing here checks it against the argument types, so a mismatch
   * only fails when supply() casts the fields.
   */
  public ComponentFactory(ContextHolder providerC, Supplier2 providerD, Supplier2 providerE, Provider providerF, Holder providerB, int kind)
  {
    this.kind = kind;
    this.providerC = providerC;
    this.providerD = providerD;
    this.providerE = providerE;
    this.providerF = providerF;
    this.providerB = providerB;
  }


  /**
   * Hard-wires kind 2 (StatsCollector): providerC and providerF are FactoryHolders, read for build
   * info and a name, and the three Holders supply the sender, the executor and the JSON config.
   */
  public ComponentFactory(Holder providerB, FactoryHolder providerC, Holder providerD, FactoryHolder providerF, Holder providerE)
  {
    this.kind = 2;
    this.providerB = providerB;
    this.providerC = providerC;
    this.providerD = providerD;
    this.providerF = providerF;
    this.providerE = providerE;
  }

  /**
   * providerC is stored untyped, so any object is accepted here and the cast happens in whichever
   * case kind selects.
   */
  public ComponentFactory(Object providerC, Provider providerD, Supplier2 providerE, Holder providerB, Provider providerF, int kind)
  {
    this.kind = kind;
    this.providerC = providerC;
    this.providerD = providerD;
    this.providerE = providerE;
    this.providerB = providerB;
    this.providerF = providerF;
  }

  public ComponentFactory(Qualifier providerC, Provider providerD, Supplier2 providerF, Holder providerB, Holder providerE, int kind)
  {
    this.kind = kind;
    this.providerC = providerC;
    this.providerD = providerD;
    this.providerF = providerF;
    this.providerB = providerB;
    this.providerE = providerE;
  }


  /**
   * Accepts plain Providers in every slot; a case that narrows a slot, such as kind 1 casting
   * providerC to ContextHolder, still needs the object passed in to really have that type.
   */
  public ComponentFactory(Provider providerC, Provider providerD, Provider providerB, Provider providerE, Provider providerF, int kind)
  {
    this.kind = kind;
    this.providerC = providerC;
    this.providerD = providerD;
    this.providerB = providerB;
    this.providerE = providerE;
    this.providerF = providerF;
  }


  /**
   * Hard-wires kind 7: every slot is a Holder, matching the EventDispatcher case, which casts each
   * slot back to Provider or Holder.
   */
  public ComponentFactory(Holder providerC, Holder providerB, Holder providerE, Holder providerF, Holder providerD)
  {
    this.kind = 7;
    this.providerC = providerC;
    this.providerB = providerB;
    this.providerE = providerE;
    this.providerF = providerF;
    this.providerD = providerD;
  }

  /**
   * Hard-wires kind 12, whose case reads providerD's value field as a ComponentHolder instead of
   * calling supply() on it.
   */
  public ComponentFactory(Holder providerB, Provider providerC, Qualifier providerD, Provider providerE, Provider providerF)
  {
    this.kind = 12;
    this.providerB = providerB;
    this.providerC = providerC;
    this.providerD = providerD;
    this.providerE = providerE;
    this.providerF = providerF;
  }


  /**
   * Hard-wires kind 20: the three Qualifier slots carry a ready Context, an ExecutorService and
   * the retry settings, which case 20 reads directly from their value fields.
   */
  public ComponentFactory(Qualifier providerC, Holder providerB, Qualifier providerD, Holder providerE, Qualifier providerF)
  {
    this.kind = 20;
    this.providerC = providerC;
    this.providerB = providerB;
    this.providerD = providerD;
    this.providerE = providerE;
    this.providerF = providerF;
  }

  /**
   * Hard-wires kind 21, which reuses the retry settings from the Qualifier in providerC and takes
   * a Runner from the Holder in providerE.
   */
  public ComponentFactory(Qualifier providerC, Holder providerB, Holder providerE, Qualifier providerD, Holder providerF)
  {
    this.kind = 21;
    this.providerC = providerC;
    this.providerB = providerB;
    this.providerE = providerE;
    this.providerD = providerD;
    this.providerF = providerF;
  }

  /**
   * Each call reads the sources again, so the result is only as shared as the sources make it;
   * kind 14 is the one case that can return an instance that already exists.
   */
  @Override public final Object supply()
  {
    switch(kind)
    {
      case 0:
        return createDrcResult();
      case 1:
      {
        // Kinds 1 and 5 gather the same five inputs. They differ only in the WebView host field
        // they read (webViewHost or extraWebViewHost) and in the class they build.
        Context context = ((ContextHolder) providerC).getContext();
        WebViewHost webViewHost = (WebViewHost) ((FactoryWrapper) providerD).component.webViewHost;
        BuildInfo buildInfo = ((FactoryHolder) providerE).buildInfo();
        AppSettings appSettings = ((ClockSource) providerF).getValue();
        Dispatcher dispatcher = (Dispatcher) ((Holder) providerB).supply();
        return new StatusProvider(context, webViewHost, buildInfo, appSettings, dispatcher);
      }
      case 2:
      {
        OnceEventSender onceEventSender = (OnceEventSender) ((Holder) providerB).supply();
        BuildInfo buildInfo = ((FactoryHolder) providerC).buildInfo();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) providerD.supply();
        // The serial executor is a static read at build time rather than a stored source, and it
        // is passed to Preconditions.checkNotNull before use.
        SerialExecutor serialExecutor = SerialExecutors.executor;
        Preconditions.checkNotNull(serialExecutor);
        String str = (String) ((FactoryHolder) providerF).component.name;
        JsonConfig jsonConfig = (JsonConfig) ((Holder) providerE).supply();
        return new StatsCollector(onceEventSender, buildInfo, scheduledExecutorService, serialExecutor, str, jsonConfig);
      }
      case 3:
      {
        PrefsSource prefsSource = ((FactoryHolder) providerC).prefsSource();
        BuildInfo buildInfo = ((FactoryHolder) providerD).buildInfo();
        // Here providerB, providerE and providerF are used through their declared Provider type
        // without any narrowing cast, so any Provider fits these slots.
        Config config = (Config) providerB.supply();
        TimerSource timerSource = (TimerSource) providerE.supply();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) providerF.supply();
        return new Aggregator(prefsSource, buildInfo, config, timerSource, scheduledExecutorService);
      }
      case 4:
        return createResultData();
      case 5:
      {
        Context context = ((ContextHolder) providerC).getContext();
        WebViewHost webViewHost = (WebViewHost) ((ExtraSource) providerD).component.extraWebViewHost;
        BuildInfo buildInfo = ((FactoryHolder) providerE).buildInfo();
        AppSettings appSettings = ((ClockSource) providerF).getValue();
        Dispatcher dispatcher = (Dispatcher) ((Holder) providerB).supply();
        return new ExtraHandler(context, webViewHost, buildInfo, appSettings, dispatcher);
      }
      case 6:
      {
        Map map = ((MultibindingMap) providerC).supply();
        Map map2 = ((MultibindingMap) providerD).supply();
        Map map3 = ((MultibindingMap) providerE).supply();
        Dispatcher2 dispatcher = (Dispatcher2) ((ActionFactory) providerF).component.dispatcher;
        Preconditions.checkNotNull(dispatcher);
        // The Holder itself goes to MapHolder, not a value supplied from it, so MapHolder decides
        // when and whether to read it.
        Holder holder = (Holder) providerB;
        return new MapHolder(map, map2, map3, holder, dispatcher);
      }
      case 7:
      {
        Executor executor = (Executor) ((Provider) providerC).supply();
        EventEntry eventEntry = (EventEntry) ((Holder) providerB).supply();
        ListEntry listEntry = (ListEntry) ((Holder) providerE).supply();
        HeaderEntry headerEntry = (HeaderEntry) ((Holder) providerF).supply();
        SequenceHolder sequenceHolder = (SequenceHolder) ((Holder) providerD).supply();
        return new EventDispatcher(executor, eventEntry, listEntry, headerEntry, sequenceHolder);
      }
      case 8:
      {
        Context context = ((ContextHolder) providerC).getContext();
        // The package name comes from the context inside the SwitchingFactory's source, not from
        // the context in providerC.
        String str = ((ContextHolder) ((SwitchingFactory) providerD).source).getContext().getPackageName();
        Preconditions.checkNotNull(str);
        AppSettings appSettings = ((ClockSource) providerE).getValue();
        RequestOptions requestOptions = (RequestOptions) providerF.supply();
        String str2 = (String) ((Holder) providerB).supply();
        // The TaskQueue wraps a ChannelSet built from the context, and exactly one RequestTask is
        // queued on it before it is returned.
        TaskQueue taskQueue = new TaskQueue(new ChannelSet(context, 8));
        BaseWrapper requestBuilder = RequestBuilder2.create();
        int i = appSettings.timeout;
        // Every setter on the builder's target comes right after a begin() call, in the order
        // timeout, retries, mode; build() then produces the request.
        requestBuilder.begin();
        ((RequestBuilder2) requestBuilder.target).setTimeout(i);
        int i2 = appSettings.retries;
        requestBuilder.begin();
        ((RequestBuilder2) requestBuilder.target).setRetries(i2);
        // The mode comes from the enabled flag: true gives 0 and false gives 2.
        int i3 = appSettings.enabled ? 0 : 2;
        requestBuilder.begin();
        ((RequestBuilder2) requestBuilder.target).setMode(i3);
        RequestBuilder2 request = (RequestBuilder2) requestBuilder.build();
        // The task bundles the request options, the package name, the built request and the string
        // supplied by providerB.
        taskQueue.add(new RequestTask(requestOptions, str, request, str2, 22));
        return taskQueue;
      }
      case 9:
      {
        Context context = ((ContextHolder) providerC).getContext();
        SerialExecutor serialExecutor = SerialExecutors.executor;
        Preconditions.checkNotNull(serialExecutor);
        ListHolder listHolder = new ListHolder(13);
        AppComponent appComponent = (AppComponent) ((ThemeSource) providerD).component.appComponent;
        Preconditions.checkNotNull(appComponent);
        // The settings data is read through the SwitchingFactory's source and wrapped before it is
        // handed to the scheduler.
        SettingsData settingsData = ((SettingsSource) ((SwitchingFactory) providerB).source).supply();
        Wrapper wrapper = new Wrapper(7, settingsData);
        // The ArrayDeque from providerE is passed as the scheduler's state exactly as supplied.
        ArrayDeque state = (ArrayDeque) providerE.supply();
        Timed timed = (Timed) providerF.supply();
        return new Scheduler2(context, serialExecutor, listHolder, appComponent, wrapper, state, timed);
      }
      case 10:
        return createItemSource();
      case 11:
      {
        Context context = ((ContextHolder) providerC).getContext();
        AppSettings appSettings = ((ClockSource) providerD).getValue();
        BuildInfo buildInfo = ((FactoryHolder) providerB).buildInfo();
        WebViewHost webViewHost = (WebViewHost) ((Supplier2) providerE).supply();
        TimerSource timerSource = (TimerSource) providerF.supply();
        return new Dispatcher(context, appSettings, buildInfo, webViewHost, timerSource);
      }
      case 12:
      {
        Context context = (Context) ((Holder) providerB).supply();
        Executor executor = (Executor) ((Provider) providerC).supply();
        // The value is taken from the Qualifier's field, so no supply() call happens for this
        // slot.
        ComponentHolder componentHolder = (ComponentHolder) ((Qualifier) providerD).value;
        TimeSource timeSource = (TimeSource) providerE.supply();
        TimerSource timerSource = (TimerSource) providerF.supply();
        return new ServiceWrapper(context, executor, componentHolder, timeSource, timerSource);
      }
      case 13:
      {
        AppComponent appComponent = (AppComponent) ((Provider) providerC).supply();
        // A new ModuleRegistry is created from the RegistryHolder on every call.
        ModuleRegistry registry = ((RegistryHolder) providerD).registry.create();
        SourceEntry sourceEntry = ((FieldSupplier) providerF).source;
        JsonHolder jsonHolder = (JsonHolder) ((Holder) providerB).supply();
        ClientConfig clientConfig = (ClientConfig) ((Holder) providerE).supply();
        return new ModuleHolder(appComponent, registry, sourceEntry, jsonHolder, clientConfig);
      }
      case 14:
      {
        Config config = (Config) providerD.supply();
        // providerE is used as a ProviderFactory; its three inner providers feed a ListEntry2 that
        // is built here.
        ProviderFactory providerFactory = (ProviderFactory) providerE;
        Metrics metrics = (Metrics) providerFactory.metricsProvider.supply();
        EntryFactory entryFactory = (EntryFactory) providerFactory.entryFactoryProvider.supply();
        TimerSource timerSource = (TimerSource) providerFactory.timerSourceProvider.supply();
        ListEntry2 listEntry = new ListEntry2(metrics, entryFactory, timerSource, 11, false);
        ClientConfig clientConfig = (ClientConfig) ((Holder) providerB).supply();
        Supplier3 supplier = (Supplier3) providerF.supply();
        // If the ValueProvider2 already holds an instance, that instance is returned and the
        // objects built above are thrown away; all the providers above are still called first, so
        // their effects happen in both branches.
        JsonHolder instance = (JsonHolder) ((ValueProvider2) providerC).instance;
        return instance == null ? new JsonHolder(config, listEntry, clientConfig, supplier) : instance;
      }
      case 15:
      {
        Context context = (Context) ((Holder) providerB).supply();
        ConfigRef configRef = (ConfigRef) ((Qualifier) providerC).value;
        WorkerRef workerRef = (WorkerRef) ((Holder) providerE).supply();
        SerialExecutor serialExecutor = (SerialExecutor) providerD.supply();
        // The Pair is read straight from the ConfigProvider's component field rather than
        // supplied.
        Pair pair = (Pair) ((ConfigProvider) providerF).component.pair;
        return new ServiceWrapper(context, configRef, workerRef, serialExecutor, pair);
      }
      case 16:
      {
        Context context = (Context) ((Provider) providerC).supply();
        Logger3 logger = (Logger3) ((ConfigHolder2) providerD).component.logger;
        HostSettings hostSettings = ((ConfigHolder) providerB).hostSettings();
        // The result factory comes from createFirst() on the source inside the IndexedFactory.
        ResultFactory resultFactory = ((ModuleProviderFactory) ((IndexedFactory) providerE).source).createFirst();
        TimerSource timerSource = (TimerSource) providerF.supply();
        return new LoaderHolder(context, logger, hostSettings, resultFactory, timerSource);
      }
      case 17:
        return createQueueSource();
      case 18:
        return createWorkerSource();
      case 19:
      {
        Context context = (Context) ((Qualifier) providerC).value;
        Executor executor = (Executor) providerD.supply();
        AppComponent appComponent = (AppComponent) providerF.supply();
        ConfigSource configSource = (ConfigSource) ((Holder) providerB).supply();
        Metrics2 metrics2 = (Metrics2) ((Holder) providerE).supply();
        // Each Loader gets its own new Clock.
        Clock clock = new Clock();
        return new Loader(context, executor, appComponent, configSource, metrics2, clock);
      }
      case 20:
      {
        Context context = (Context) ((Qualifier) providerC).value;
        Scheduler scheduler = (Scheduler) ((Holder) providerB).supply();
        ExecutorService executorService = (ExecutorService) ((Qualifier) providerD).value;
        Factory2 factory = (Factory2) ((Holder) providerE).supply();
        Holder2 holder = (Holder2) ((Qualifier) providerF).value;
        // The Runner gets a new Random and retry settings unpacked from Holder2, with backoff()
        // called once per field. The last argument is attempts() minus one, so attempts() of 3
        // passes 2.
        return new Runner(context, scheduler, executorService, factory, new Random(), holder.backoff().initialDelay(), holder.backoff().maxDelay(), holder.backoff().multiplier(), holder.backoff().jitter(), holder.timeout(), holder.maxAttempts(), holder.attempts() - 1);
      }
      case 21:
      {
        Holder2 holder = (Holder2) ((Qualifier) providerC).value;
        Holder runnerHolder = (Holder) providerE;
        // The session kind is supplied as Object and is only cast when the Session is constructed.
        Object sessionKind = ((Holder) providerB).supply();
        Runner runner = (Runner) runnerHolder.supply();
        ExecutorService executorService = (ExecutorService) ((Qualifier) providerD).value;
        TraceLogger traceLogger = (TraceLogger) ((Holder) providerF).supply();
        return new Session(holder, (SessionKind) sessionKind, runner, executorService, traceLogger);
      }
      default:
      {
        // Any kind not listed above, including negative values and values over 21, builds a
        // Handler3; providerC and providerB must then be Qualifiers.
        Factory3 factory3 = (Factory3) ((Qualifier) providerC).value;
        Factory4 factory4 = (Factory4) providerD.supply();
        Map map = (Map) ((Qualifier) providerB).value;
        Context context = (Context) providerE.supply();
        TraceLogger traceLogger = (TraceLogger) providerF.supply();
        return new Handler3(factory3, factory4, map, context, traceLogger);
      }
    }
  }

  /**
   * Kind 0: the context is obtained with supply() instead of getContext(), and the DrcResult2 is
   * filled field by field. The package name comes from that context and the tag from AppSettings.
   */
  public DrcResult2 createDrcResult() {
    Context context = (Context)((ContextHolder)providerC).supply();
    AppSettings appSettings = (AppSettings)((ClockSource)providerD).supply();
    PackageInfo packageInfo = (PackageInfo)((Holder)providerB).supply();
    String path = (String)((Holder)providerE).supply();
    SignatureData signatureData = (SignatureData)((Holder)providerF).supply();
    DrcResult2 result = new DrcResult2(0);
    result.context = context;
    result.packageName = context.getPackageName();
    result.tag = appSettings.tag;
    result.packageInfo = packageInfo;
    result.path = path;
    result.signatureData = signatureData;
    return result;
  }

  /**
   * Kind 4: the name and the device info are read through FactoryHolder components, and providerB
   * and providerF are supplied without a narrowing cast on the field.
   */
  public ResultData createResultData() {
    BuildInfo buildInfo = ((FactoryHolder)providerC).buildInfo();
    String str = (String)((FactoryHolder)providerD).component.name;
    ClientConfig clientConfig = (ClientConfig)providerB.supply();
    DeviceInfo deviceInfo = ((FactoryHolder)providerE).component.deviceInfo();
    String str2 = (String)providerF.supply();
    return new ResultData(buildInfo, str, clientConfig, deviceInfo, str2);
  }

  /**
   * Kind 10: each input comes from a source cast to its own factory type, with the TaskConfig
   * supplied by the Holder in providerB.
   */
  public ItemSource createItemSource() {
    Context context = ((ContextHolder)providerC).getContext();
    SourceInfo sourceInfo = ((RootFactory)providerD).sourceInfo();
    TaskConfig taskConfig = (TaskConfig)((Holder)providerB).supply();
    ConverterSource converterSource = ((PairFactory)providerE).converterSource();
    LoggerHolder loggerHolder = ((LoggerHolderFactory)providerF).supply();
    return new ItemSource(context, sourceInfo, taskConfig, converterSource, loggerHolder);
  }

  /**
   * Kind 17: the level comes from providerB's component; the two flags are the primary flag on
   * providerE's metrics and the secondary flag on providerF's metrics.
   */
  public QueueSource createQueueSource() {
    ListHolder listHolder = new ListHolder(16);
    Context context = ((ContextHolder)providerC).getContext();
    ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService)providerD.supply();
    SerialExecutor serialExecutor = SerialExecutors.executor;
    Preconditions.checkNotNull(serialExecutor);
    int level = ((ConfigSource2)providerB).component.level;
    boolean enabled = ((Metrics3)((ConfigSource2)providerE).component.metrics).primaryEnabled;
    boolean enabled2 = ((Metrics3)((ConfigSource2)providerF).component.metrics).secondaryEnabled;
    return new QueueSource(listHolder, context, scheduledExecutorService, serialExecutor, level, enabled, enabled2);
  }

  /**
   * Kind 18: requiredConfig on providerB's metrics is passed to Preconditions.checkNotNull before
   * construction continues, and the integer comes from intValue() on providerF.
   */
  public WorkerSource createWorkerSource() {
    WorkerInput workerInput = (WorkerInput) ((Provider) providerC).supply();
    boolean enabled = ((Metrics3)((ConfigSource2)providerD).component.metrics).secondaryEnabled;
    SerialExecutor serialExecutor = SerialExecutors.executor;
    Preconditions.checkNotNull(serialExecutor);
    Preconditions.checkNotNull(((Metrics3)((ConfigSource2)providerB).component.metrics).requiredConfig);
    ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService)providerE.supply();
    int value = ((ConfigSource2)providerF).intValue();
    return new WorkerSource(workerInput, enabled, serialExecutor, scheduledExecutorService, value);
  }
}
