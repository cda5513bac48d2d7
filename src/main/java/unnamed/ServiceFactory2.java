/*
 * Builds one of twelve kinds of component from seven stored providers, chosen by kind. Each
 * constructor fixes kind and routes its seven parameters into the seven fields in its own order.
 * supply then switches on kind, reads each field through a cast to the type that branch needs, and
 * passes the results to a new component. For every kind, the n-th constructor argument becomes the
 * n-th value the component receives, apart from values a branch creates itself, so a constructor
 * and its branch must change together.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ServiceFactory2
  implements ExtendedCallback
{
    /**
     * Values 0 to 10 each have a case in supply; 11, set by the ReportDispatcher constructor, is
     * handled by the default branch.
     */
    public final int kind;
    /**
     * All seven fields share the broad ValueSupplier3 type and supply narrows them by cast, so a
     * field holding the wrong runtime type for its kind fails with ClassCastException only when
     * supply runs.
     */
    public final ValueSupplier3 secondProvider;
    public final ValueSupplier3 thirdProvider;
    public final ValueSupplier3 fifthProvider;
    public final ValueSupplier3 sixthProvider;
    public final ValueSupplier3 fourthProvider;
    public final ValueSupplier3 seventhProvider;
    public final ValueSupplier3 firstProvider;
    
    /**
     * Kind 10, read as a BatchUploader: the arguments land in the first, sixth, seventh, second,
     * third, fourth and fifth fields. The third argument, stored as seventhProvider, supplies the
     * ProcessHolder, and the last two Qualifiers supply ExperimentSettings and ExecutorService.
     */
    public ServiceFactory2(ValueSupplier firstProvider, ValueSupplier sixthProvider, ValueSupplier seventhProvider, ValueSupplier secondProvider, ValueSupplier thirdProvider, Qualifier fourthProvider, Qualifier fifthProvider) {
        this.kind = 10;
        this.firstProvider = firstProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }
    
    /**
     * Kind 1, read as a RequestClient: the fourth and fifth arguments land in fifthProvider and
     * sixthProvider, and the sixth lands in fourthProvider, which supplies the EventQueue. The
     * other arguments keep their own position.
     */
    public ServiceFactory2(ContextProvider firstProvider, ValueSupplier secondProvider, ValueSupplier thirdProvider, SupplierHolder fifthProvider, SupplierHolder sixthProvider, ValueSupplier fourthProvider, ExtendedCallback seventhProvider) {
        this.kind = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.fourthProvider = fourthProvider;
        this.seventhProvider = seventhProvider;
    }
    
    /**
     * Kind 2, read by createComponent as an ApiClient: the arguments land in the second, third,
     * first, fourth, seventh, fifth and sixth fields, matching the order in which createComponent
     * passes them to ApiClient.
     */
    public ServiceFactory2(Qualifier secondProvider, ValueSupplier thirdProvider, ValueSupplier3 firstProvider, ValueSupplier fourthProvider, ConfigHolder seventhProvider, ValueSupplier fifthProvider, ValueSupplier sixthProvider) {
        this.kind = 2;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.firstProvider = firstProvider;
        this.fourthProvider = fourthProvider;
        this.seventhProvider = seventhProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }
    
    /**
     * Kind 0, read as a SessionStore: the ConfigHolder passed second lands in seventhProvider, and
     * the remaining five land one field earlier than their position. The first, third and fourth
     * arguments must be a ContextProvider, a ValueProvider and a StorageProvider despite their
     * declared type.
     */
    public ServiceFactory2(ValueSupplier3 firstProvider, ConfigHolder seventhProvider, ValueSupplier3 secondProvider, ValueSupplier3 thirdProvider, ValueSupplier3 fourthProvider, ValueSupplier3 fifthProvider, ValueSupplier3 sixthProvider) {
        this.kind = 0;
        this.firstProvider = firstProvider;
        this.seventhProvider = seventhProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    /**
     * Kind 6, read as an EventTracker: each argument lands in the field of its own position. The
     * sixth is later unwrapped rather than supplied, and the Qualifier passed last is read through
     * its instance field.
     */
    public ServiceFactory2(ValueSupplier firstProvider, ValueSupplier secondProvider, ValueSupplier thirdProvider, ValueSupplier fourthProvider, ValueSupplier fifthProvider, ValueSupplier sixthProvider, Qualifier seventhProvider) {
        this.kind = 6;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }

    /**
     * Kind 3, read as an Uploader: the arguments land in the third, fourth, first, fifth, sixth,
     * second and seventh fields. The Qualifier gives the RendererComponent, the RouteFactory gives
     * the ExportContract, and the sixth argument must be a ValueProvider.
     */
    public ServiceFactory2(Qualifier thirdProvider, RouteFactory fourthProvider, ValueSupplier3 firstProvider, ValueSupplier fifthProvider, ValueSupplier sixthProvider, ValueSupplier3 secondProvider, ValueSupplier seventhProvider) {
        this.kind = 3;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.firstProvider = firstProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.secondProvider = secondProvider;
        this.seventhProvider = seventhProvider;
    }
    
    /**
     * Kind 7, read as a ViewEventReporter: the arguments land in the first, fifth, second, third,
     * sixth, seventh and fourth fields. The second, third and fifth arguments are unwrapped, and
     * the ViewConfig object is passed on as it is.
     */
    public ServiceFactory2(Qualifier firstProvider, ValueSupplier fifthProvider, ValueSupplier secondProvider, ValueSupplier thirdProvider, ValueSupplier sixthProvider, ViewConfig seventhProvider, Qualifier fourthProvider) {
        this.kind = 7;
        this.firstProvider = firstProvider;
        this.fifthProvider = fifthProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.fourthProvider = fourthProvider;
    }
    
    /**
     * Kind 11, handled by the default branch as a ReportDispatcher: the arguments land in the
     * first, fourth, fifth, second, third, sixth and seventh fields, and only the second argument
     * is unwrapped instead of supplied.
     */
    public ServiceFactory2(Qualifier firstProvider, ValueSupplier fourthProvider, ValueSupplier fifthProvider, ValueSupplier secondProvider, Qualifier thirdProvider, ValueSupplier sixthProvider, ValueSupplier seventhProvider) {
        this.kind = 11;
        this.firstProvider = firstProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }
    
    /**
     * Kind 8, read as a TelemetryUploader: the arguments land in the first, second, third,
     * seventh, fourth, fifth and sixth fields. The fourth argument supplies the PreferencesStore
     * and the last supplies ExperimentSettings.
     */
    public ServiceFactory2(Qualifier firstProvider, Qualifier secondProvider, ValueSupplier thirdProvider, ValueSupplier seventhProvider, ValueSupplier fourthProvider, ValueSupplier fifthProvider, Qualifier sixthProvider) {
        this.kind = 8;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.seventhProvider = seventhProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }
    
    /**
     * Kind 5, read as an AdStateStore: the arguments land in the third, first, fourth, second,
     * fifth, sixth and seventh fields. The first and third Qualifiers are read through instance,
     * and the fourth through supply.
     */
    public ServiceFactory2(Qualifier thirdProvider, ValueSupplier firstProvider, Qualifier fourthProvider, Qualifier secondProvider, ValueSupplier fifthProvider, ValueSupplier sixthProvider, ValueSupplier seventhProvider) {
        this.kind = 5;
        this.thirdProvider = thirdProvider;
        this.firstProvider = firstProvider;
        this.fourthProvider = fourthProvider;
        this.secondProvider = secondProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }

    /**
     * Kind 4, read as an AdLoader: the arguments land in the first, fourth, fifth, sixth, seventh,
     * second and third fields. The second and third Qualifiers are read through instance, and the
     * ValueProvider through getValue.
     */
    public ServiceFactory2(Qualifier firstProvider, Qualifier fourthProvider, Qualifier fifthProvider, ValueSupplier sixthProvider, ValueSupplier seventhProvider, ValueProvider secondProvider, ValueSupplier thirdProvider) {
        this.kind = 4;
        this.firstProvider = firstProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }
    
    /**
     * Kind 9, read as a RecordUploader: the arguments land in the fifth, first, sixth, second,
     * seventh, third and fourth fields. The first, third and fifth are read through Qualifier
     * instance fields, and the fourth and sixth through supply.
     */
    public ServiceFactory2(Qualifier fifthProvider, ValueSupplier firstProvider, Qualifier sixthProvider, Qualifier secondProvider, Qualifier seventhProvider, Qualifier thirdProvider, ValueSupplier fourthProvider) {
        this.kind = 9;
        this.fifthProvider = fifthProvider;
        this.firstProvider = firstProvider;
        this.sixthProvider = sixthProvider;
        this.secondProvider = secondProvider;
        this.seventhProvider = seventhProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }
    
    /**
     * Meant for kind 2 fields: it reads them without checking kind, so on an instance of another
     * kind its casts can throw ClassCastException.
     */
    public ApiClient createComponent() {
        ClientConfig clientConfig = (ClientConfig) ((Qualifier) this.secondProvider).instance;
        Context context = (Context) ((ValueSupplier) this.thirdProvider).supply();
        Executor executor = (Executor) this.firstProvider.supply();
        Transport transport = (Transport) ((ValueSupplier) this.fourthProvider).supply();
        RequestParams params = ((ConfigHolder) this.seventhProvider).getParams();
        ErrorMapper errorMapper = (ErrorMapper) ((ValueSupplier) this.fifthProvider).supply();
        Dispatcher dispatcher = (Dispatcher) ((ValueSupplier) this.sixthProvider).supply();
        return new ApiClient(clientConfig, context, executor, transport, params, errorMapper, dispatcher);
    }
    
    @Override
    public final Object supply() {
        // Every branch, createComponent included, reads all seven fields and returns a newly
        // constructed component, so nothing is cached between calls.
        ValueSupplier3 argument = this.firstProvider;
        ValueSupplier3 argument2 = this.secondProvider;
        ValueSupplier3 argument3 = this.thirdProvider;
        ValueSupplier3 argument4 = this.fourthProvider;
        ValueSupplier3 argument5 = this.fifthProvider;
        ValueSupplier3 argument6 = this.sixthProvider;
        ValueSupplier3 argument7 = this.seventhProvider;
        switch (this.kind) {
        case 0:
            {
                // getContext, getParams and getValue are called on the provider objects
                // themselves; only the last four fields are read through supply.
                Context context = ((ContextProvider) argument).getContext();
                RequestParams params = ((ConfigHolder) argument7).getParams();
                ProvidedValue value = ((ValueProvider) argument2).getValue();
                Storage storage = ((StorageProvider) argument3).supply();
                NetworkMonitor networkMonitor = (NetworkMonitor) argument4.supply();
                Preferences2 preferences = (Preferences2) argument5.supply();
                Settings2 settings = (Settings2) argument6.supply();
                return new SessionStore(context, params, value, storage, networkMonitor, preferences, settings);
            }
        case 1:
            {
                // Cookies come from create and the FlagSet from resolve on the SupplierHolders,
                // not from supply; the String is whatever the ExtendedCallback supplies.
                Context context = ((ContextProvider) argument).getContext();
                Sessions sessions = (Sessions) argument2.supply();
                HeaderStore headerStore = (HeaderStore) argument3.supply();
                Cookies cookies = ((SupplierHolder) argument5).create();
                FlagSet flags = ((SupplierHolder) argument6).resolve();
                EventQueue eventQueue = (EventQueue) argument4.supply();
                String text = (String) ((ExtendedCallback) argument7).supply();
                return new RequestClient(context, sessions, headerStore, cookies, flags, eventQueue, text);
            }
        case 2:
            return this.createComponent();
        case 3:
            {
                // The RendererComponent is the Qualifier's stored instance, not a supply result.
                RendererComponent renderer = (RendererComponent) ((Qualifier) argument3).instance;
                // The SerialExecutor is read from the static SINGLE_THREAD_EXECUTOR field rather
                // than from a provider, and it is passed to checkNotNull before use.
                SerialExecutor serialExecutor = SerialExecutors.SINGLE_THREAD_EXECUTOR;
                GlobalLifecycle.checkNotNull(serialExecutor);
                ExportContract exportContract = ((RouteFactory) argument4).create();
                UploadSource source = (UploadSource) argument.supply();
                AdRequest adRequest = (AdRequest) ((ValueSupplier) argument5).supply();
                Dispatcher dispatcher = (Dispatcher) ((ValueSupplier) argument6).supply();
                ProvidedValue value = ((ValueProvider) argument2).getValue();
                Context context = (Context) ((ValueSupplier) argument7).supply();
                // A new FlagFactory with 15 is created for each Uploader.
                FlagFactory flagFactory = new FlagFactory(15);
                return new Uploader(renderer, serialExecutor, exportContract, source, adRequest, dispatcher, value, context, flagFactory);
            }
        case 4:
            {
                AppComponent appComponent = (AppComponent) argument.supply();
                Context context = (Context) ((Qualifier) argument4).instance;
                String text = (String) ((Qualifier) argument5).instance;
                AdRenderer adRenderer = (AdRenderer) ((ValueSupplier) argument6).supply();
                AdConfig adConfig = (AdConfig) ((ValueSupplier) argument7).supply();
                ProvidedValue value = ((ValueProvider) argument2).getValue();
                HeaderStore headerStore = (HeaderStore) argument3.supply();
                return new AdLoader(appComponent, context, text, adRenderer, adConfig, value, headerStore);
            }
        case 5:
            {
                Context context = (Context) ((Qualifier) argument3).instance;
                Executor executor = (Executor) argument.supply();
                AdPolicy adPolicy = (AdPolicy) ((Qualifier) argument4).instance;
                AppComponent appComponent = (AppComponent) argument2.supply();
                MetricsSink metricsSink = (MetricsSink) ((ValueSupplier) argument5).supply();
                EventBuffer eventBuffer = (EventBuffer) ((ValueSupplier) argument6).supply();
                // Time2 is created fresh here rather than taken from a provider.
                Time2 time = new Time2();
                AdSlot adSlot = (AdSlot) ((ValueSupplier) argument7).supply();
                return new AdStateStore(context, executor, adPolicy, appComponent, metricsSink, eventBuffer, time, adSlot);
            }
        case 6:
            {
                ConfigManager configManager = (ConfigManager) ((ValueSupplier) argument).supply();
                TrackingRules trackingRules = (TrackingRules) ((ValueSupplier) argument2).supply();
                WorkQueue workQueue = (WorkQueue) ((ValueSupplier) argument3).supply();
                TraceLogger traceLogger = (TraceLogger) ((ValueSupplier) argument4).supply();
                Scheduler scheduler = (Scheduler) ((ValueSupplier) argument5).supply();
                DelegatingProvider lazyProvider = ValueSupplier.unwrap((ValueSupplier) argument6);
                ExperimentSettings settings = (ExperimentSettings) ((Qualifier) argument7).instance;
                return new EventTracker(configManager, trackingRules, workQueue, traceLogger, scheduler, lazyProvider, settings);
            }
        case 7:
            {
                ExecutorService service = (ExecutorService) argument.supply();
                DelegatingProvider firstLazy = ValueSupplier.unwrap((ValueSupplier) argument5);
                DelegatingProvider secondLazy = ValueSupplier.unwrap((ValueSupplier) argument2);
                WorkQueue workQueue = (WorkQueue) argument3.supply();
                DelegatingProvider thirdLazy = ValueSupplier.unwrap((ValueSupplier) argument6);
                // settings is fetched before viewConfig even though the constructor takes
                // viewConfig first; the cast alone fails if the seventh field is not a ViewConfig.
                ExperimentSettings settings = (ExperimentSettings) argument4.supply();
                ViewConfig viewConfig = (ViewConfig) argument7;
                return new ViewEventReporter(service, firstLazy, secondLazy, workQueue, thirdLazy, viewConfig, settings);
            }
        case 8:
            {
                // Only the first seven values come from providers; the method table below is built
                // anew on every call.
                Context context = (Context) argument.supply();
                ExecutorService service = (ExecutorService) argument2.supply();
                FileStore fileStore = (FileStore) argument3.supply();
                PreferencesStore preferencesStore = (PreferencesStore) ((ValueSupplier) argument7).supply();
                File file = (File) argument4.supply();
                TraceLogger traceLogger = (TraceLogger) argument5.supply();
                ExperimentSettings settings = (ExperimentSettings) argument6.supply();
                // Each MethodSpec pairs two string constants with the parameter types that follow
                // them; spec1 and spec8 list no types.
                MethodSpec spec = new MethodSpec("oMAI9M+rfpAXD2NxGp+nC5qJwKDENlbYG7lXxNGFquSBEXZr9ZbCp8YKXYADPdQS",
                        "GTycQamaBLKET6mxwzojHIa3a0Qk/f4p0jfnV7pjl+o=", Context.class);
                MethodSpec spec1 = new MethodSpec("StEAvb/iigDIlQhq4PghExfp73gHg8IUtO74V2AuLhqk3CKzmFDPWKX0qTLgtCrl",
                        "a0akqO7gmy+q2qeS0xD9lQHxt87lQ1nAIIevL4sq6Y8=");
                MethodSpec spec2 = new MethodSpec("YG+UUJxJEVSGG6jfg3qjLnMxlQFUVyMMjgzEbZMK/+kyZ0C5+m/L80+lYQbH4OQO",
                        "6dR3aiNoBR9E5efHnflEq0hfvoZwKGjGgWyKk1r6EjY=", NetworkCapabilities.class, Long.class,
                        Long.class);
                MethodSpec spec3 = new MethodSpec("4x2Hh5iTg/qW5xffP7XUVyyhNVEHgfMgXZN24VVA9KHUAzifkbImBn58u0wzbVSZ",
                        "gKocIG5D8c3aRlaOl/4axnWoyxTZtkz2guMC88wPwLk=", String.class);
                MethodSpec spec4 = new MethodSpec("MB4NRPoKbszEsZs50F7mJwzu+33Ub7A+OagrfmieGdBjZs38LvzcQgcwQTLr3PB3",
                        "U7Z7WtTc2NEgeomO+YkeOiOPYLQ8ra19osxSo/kBqLE=", View.class, Activity.class);
                MethodSpec spec6 = new MethodSpec("jfdrT3YDVcDOM9UB5LzDpqcbuDp5keVZHqGcg+MV5UCB23uYRRp2NQL5QwO7s7yD",
                        "z81VgQq8DV/RpboX+za4HXvceA1wD9mZ3Lv8nuAqQVE=", DisplayMetrics.class, View.class);
                // specs is filled out of construction order, with spec7 through spec14 in slots 0
                // to 7. It goes to MethodTable.of after the six separately passed specs, fourteen
                // in all.
                MethodSpec[] specs = new MethodSpec[8];
                MethodSpec spec7 = new MethodSpec("0llJphW+1AJxnxbH/gLXWqExBUUJf0DQ3WuxUSKByDNRS1LORshIg0jq004o4mzE",
                        "HgFzVQOFBY50xlS1g5v9F7L61Tt5netYE+jncsHeWeQ=", Long[].class, Integer.class);
                MethodSpec spec8 = new MethodSpec("yqnoA3qkrpGdV0UDHfD7DkNdKz4CD4Omw8LwQ+mqDfnJnY5wPxLFUyGI2UEZc+9I",
                        "QVM5zcLU6Zl19Cag2KVJanZ3HUWi7v3pEqNBU6r5voo=");
                specs[0] = spec7;
                MethodSpec spec9 = new MethodSpec("6uD00qi6mV8zu6AkyeC5bCv3568B2wPeNuQXCAqDKxVcHdQxA+KxNWLV41zFPdNB",
                        "4KiYmGZMrZQiVkw5xeVvBXbdnWwWVS3sMp2EDvInOL8=", Context.class, Integer.class);
                specs[1] = spec8;
                MethodSpec spec10 = new MethodSpec("3At8eFbAjAqsz9p03G/poStdLmldcsHDf7hwtHq+b9glp6N8klzSrT8HZ4GJjVN5",
                        "mjdtNA0QQNNvx7gc0+BIhw0NZpaH3AMuijVtb9zt66I=", Integer.class, Context.class, Boolean.class);
                MethodSpec spec11 = new MethodSpec("I4xYlccqZe8KvMWrizW1s/OekBI2YfU7UNZwq9dr0dp7B5I0B1zvHWlOnn7y8ubq",
                        "k7BIphhpl3j5W4f9W8N9gMUD+i5xBlP2tWz8eVUQlQQ=", Context.class);
                specs[2] = spec9;
                MethodSpec spec12 = new MethodSpec("i8dIMUuFazx2QmSkfzNlM975x3JumPrUee1RASXGMNDJH8RWJsPNqbpEpnJFa4Hi",
                        "5dnsYkWRh9kjzw5A8iMDqXy2/cylZeD1DU8NjD6jFPS=", Context.class);
                MethodSpec spec13 = new MethodSpec("O/IhSczWkqH+q2aziu5mnePClwI2VInt8+rK2r5DAzxhVznO7DMyVuowa8d0HFxQ",
                        "c/euB7bpmuTDKGTS9kQ/O7Lr64QuDKreUuxk5moaYNc=", MotionEvent.class, DisplayMetrics.class);
                specs[3] = spec10;
                MethodSpec spec14 = new MethodSpec("8cUAbwpt6SKUQHhtSwuMmdGkTrID2QvHq2LA27x2GE3ivBr88edu7HCA+XurISAj",
                        "khOZexiJY4Vla3osCKZbCsXRCvuYnTPcWDFUfUGsZNQ=", MotionEvent.class, DisplayMetrics.class);
                specs[4] = spec11;
                specs[5] = spec12;
                specs[6] = spec13;
                specs[7] = spec14;
                MethodTable methodTable = MethodTable.of(spec, spec1, spec2, spec3, spec4, spec6, specs);
                GlobalLifecycle.checkNotNull(methodTable);
                // Only getFlags of the supplied ExperimentSettings reaches the uploader, not the
                // settings object itself.
                return new TelemetryUploader(context, service, fileStore, preferencesStore, file, traceLogger, settings.getFlags(), methodTable);
            }
        case 9:
            {
                ApiOptions apiOptions = (ApiOptions) ((Qualifier) argument5).instance;
                TelemetryUploader telemetryUploader = (TelemetryUploader) argument.supply();
                Map map = (Map) ((Qualifier) argument6).instance;
                Context context = (Context) argument2.supply();
                ServiceRegistry serviceRegistry = (ServiceRegistry) ((Qualifier) argument7).instance;
                ExperimentSettings settings = (ExperimentSettings) argument3.supply();
                TraceLogger traceLogger = (TraceLogger) argument4.supply();
                return new RecordUploader(apiOptions, telemetryUploader, map, context, serviceRegistry, settings, traceLogger);
            }
        case 10:
            {
                // Every field here is read through supply, including the two Qualifiers in
                // fourthProvider and fifthProvider.
                Limits limits = (Limits) argument.supply();
                Throttle throttle = (Throttle) ((ValueSupplier) argument6).supply();
                ProcessHolder processHolder = (ProcessHolder) ((ValueSupplier) argument7).supply();
                WorkQueue workQueue = (WorkQueue) argument2.supply();
                TraceLogger traceLogger = (TraceLogger) argument3.supply();
                ExperimentSettings settings = (ExperimentSettings) argument4.supply();
                ExecutorService service = (ExecutorService) argument5.supply();
                return new BatchUploader(limits, throttle, processHolder, workQueue, traceLogger, settings, service);
            }
        default:
            {
                Context context = (Context) argument.supply();
                DelegatingProvider lazyProvider = ValueSupplier.unwrap((ValueSupplier) argument4);
                PolicyStore policyStore = (PolicyStore) ((ValueSupplier) argument5).supply();
                TraceLogger traceLogger = (TraceLogger) argument2.supply();
                ExecutorService service = (ExecutorService) argument3.supply();
                FileConfig fileConfig = (FileConfig) ((ValueSupplier) argument6).supply();
                TelemetryLogger telemetryLogger = (TelemetryLogger) ((ValueSupplier) argument7).supply();
                return new ReportDispatcher(context, lazyProvider, policyStore, traceLogger, service, fileConfig, telemetryLogger);
            }
        }
    }
}
