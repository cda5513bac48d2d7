/*
 * Builds a different dependency for each integer typeId fixed at construction. supply() switches
 * on that id, reads its input from the held source, and either wraps the input in an adapter or
 * constructs a new object. The input is a Context, a delegate or a supplied value, cast to the
 * type that branch expects. The casts are unchecked, so each typeId must be paired with a source
 * of the matching kind, or supply() throws ClassCastException. Several branches also read
 * process-wide state, the ServiceRegistry singleton and the static executors in ExecutorPool.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public final class DependencyFactory implements ExtendedCallback {
    /**
     * Selects the branch in supply(). Values 0 through 28 have explicit cases, and any other
     * value, negative or larger, falls to the default branch, which builds a ContextExecutorTask.
     */
    public final int typeId;
    /**
     * Input for every branch. Its runtime type must match the type the chosen typeId casts it to,
     * such as ContextProvider, DelegatingProvider or ProviderHolder.
     */
    public final ValueSupplier3 source;

    public DependencyFactory(ValueSupplier3 source, int typeId) {
        this.typeId = typeId;
        this.source = source;
    }

    /**
     * Sets connection state 1 and then attaches a RemoteServiceClient built with the Looper taken
     * from the ServiceRegistry singleton. The new client itself is passed as two of that
     * constructor's arguments. ServiceRegistry.instance must already be set, or this throws
     * NullPointerException.
     */
    public ConnectionClient buildClient() {
        Context context = ((ContextProvider) this.source).getContext();
        ConnectionClient client = new ConnectionClient();
        client.connectionState = 1;
        Looper looper = ServiceRegistry.instance.looperSource.getLooper();
        client.serviceClient = new RemoteServiceClient(context, looper, client, client, 2);
        return client;
    }

    /**
     * Each call builds a new object, except case 17, which returns whatever the source returns,
     * and case 19, which returns the package name string.
     */
    @Override
    public final Object supply() {
        int typeId = this.typeId;
        ValueSupplier3 source = this.source;
        switch (typeId) {
            case 0:
                Context context = ((ContextProvider) source).getContext();
                return new ContextualHelper(context);
            case 1:
                // Cases 1, 2, 6 and 10 differ only in the second DelegateAdapter argument (0, 1, 2
                // and 3), so the same kind of delegate yields four adapters told apart by that
                // index.
                ComponentDelegate delegate = ((DelegatingProvider) source).supply();
                return new DelegateAdapter(delegate, 0);
            case 2:
                ComponentDelegate delegate2 = ((DelegatingProvider) source).supply();
                return new DelegateAdapter(delegate2, 1);
            case 3:
                SignalSource value = (SignalSource) source.supply();
                return new SignalAdapter(value, 0);
            case 4:
                SignalSource value2 = (SignalSource) source.supply();
                return new TypedAdapter(0, value2);
            case 5:
                Context context2 = ((ContextProvider) source).getContext();
                return new ContextInfoSource(context2);
            case 6:
                ComponentDelegate delegate3 = ((DelegatingProvider) source).supply();
                return new DelegateAdapter(delegate3, 2);
            case 7:
                ExternalSource externalSource = (ExternalSource) source.supply();
                return new TypedAdapter(1, externalSource);
            case 8:
                ConfigSource configSource = (ConfigSource) source.supply();
                return new ConfigAdapter(1, configSource);
            case 9:
                // The bundle's supplier yields the BindingTarget and its owner becomes the
                // BindingOwner. Both go into a TaskBinding with the constant 23, which is then
                // wrapped with adapter index 2.
                ProviderBundle bundle = ProviderBundle.from(((BundleSourceProvider) source).delegate.get());
                ValueSupplier valueSupplier = (ValueSupplier) bundle.supplier;
                Object shared = TaskBinding.shared;
                BindingTarget bindingTarget = (BindingTarget) valueSupplier.supply();
                BindingOwner bindingOwner = (BindingOwner) bundle.owner;
                TaskBinding binding = new TaskBinding(bindingOwner, 23, bindingTarget);
                return new TypedAdapter(2, binding);
            case 10:
                ComponentDelegate delegate4 = ((DelegatingProvider) source).supply();
                return new DelegateAdapter(delegate4, 3);
            case 11:
                SignalSource value3 = (SignalSource) source.supply();
                return new SignalAdapter(value3, 1);
            case 12:
                HolderComponent component = ((ComponentHolder) source.supply()).component;
                return new ComponentWrapper(component);
            case 13:
                // Unlike the other branches, this one reads the listener straight from the
                // holder's target field instead of calling supply(), and wraps it before pairing
                // it with the listener executor.
                TargetListener targetListener = (TargetListener) ((ProviderHolder) source).holder.target;
                ListenerWrapper wrapper = new ListenerWrapper(0, targetListener);
                TaskExecutor executor = ExecutorPool.listenerExecutor;
                return new ExecutorListenerPair(wrapper, executor);
            case 14:
                // Cases 14, 15 and 16 pair the supplied listener, unwrapped, with the same static
                // listener executor. Cases 15 and 16 are identical.
                AdEventListener2 listener = (AdEventListener2) source.supply();
                TaskExecutor executor2 = ExecutorPool.listenerExecutor;
                return new ExecutorListenerPair(listener, executor2);
            case 15:
                StateListener stateListener = (StateListener) source.supply();
                TaskExecutor executor3 = ExecutorPool.listenerExecutor;
                return new ExecutorListenerPair(stateListener, executor3);
            case 16:
                StateListener stateListener2 = (StateListener) source.supply();
                TaskExecutor executor4 = ExecutorPool.listenerExecutor;
                return new ExecutorListenerPair(stateListener2, executor4);
            case 17:
                return ((SelfProvider) source).supply();
            case 18:
                RequestParams rp = ((ValueProvider) source).getValue();
                RegistryComponent config = ServiceRegistry.instance.component;
                // A new random UUID string is passed on every call, so two calls with the same
                // RequestParams still produce requests carrying different strings. Each request
                // starts with an empty JSONObject.
                String str = UUID.randomUUID().toString();
                JSONObject jSONObject = new JSONObject();
                NativeRequest request = new NativeRequest(str, rp, "native", jSONObject, true);
                return request;
            case 19:
                Context context3 = ((ContextProvider) source).getContext();
                String packageName = context3.getPackageName();
                NullChecks.checkNotNull(packageName);
                return packageName;
            case 20:
                Context context4 = ((ContextProvider) source).getContext();
                // Reads the static default executor, so ExecutorPool must have it set before this
                // branch runs.
                TaskExecutor defaultExecutor = ExecutorPool.defaultExecutor;
                NullChecks.checkNotNull(defaultExecutor);
                ContextTaskRunner runner = new ContextTaskRunner(context4, defaultExecutor, 1);
                return runner;
            case 21:
                return buildClient();
            case 22:
                SdkInfo sdkInfo = ((SdkConstantsProvider) source).supply();
                return new IndexedValueWrapper(7, sdkInfo);
            case 23:
                Context context5 = ((ContextProvider) source).getContext();
                ContextSignalSource contextSignalSource = new ContextSignalSource(context5);
                return contextSignalSource;
            case 24:
                Context context6 = ((ContextProvider) source).getContext();
                DeviceSignalSource deviceSignalSource = new DeviceSignalSource(context6);
                return deviceSignalSource;
            case 25:
                Context context7 = ((ContextProvider) source).getContext();
                IndexedContextTask contextTask = new IndexedContextTask(14, context7);
                return contextTask;
            case 26:
                SignalCollector collector = (SignalCollector) source.supply();
                CollectorAdapter collectorAdapter = new CollectorAdapter(collector);
                return collectorAdapter;
            case 27:
                SignalReporter reporter = (SignalReporter) source.supply();
                ReporterAdapter reporterAdapter = new ReporterAdapter(reporter);
                return reporterAdapter;
            case 28:
                // The Set is passed on raw with index 1, and its element type is not checked here.
                Set set = (Set) source.supply();
                ComponentCWrapper setWrapper = new ComponentCWrapper(1, set);
                return setWrapper;
            default:
                // Reads the executor before the Context, unlike case 20, and passes the two to
                // ContextExecutorTask in the opposite order, with index 0.
                TaskExecutor fallbackExecutor = ExecutorPool.defaultExecutor;
                NullChecks.checkNotNull(fallbackExecutor);
                Context context8 = ((ContextProvider) source).getContext();
                ContextExecutorTask executorTask = new ContextExecutorTask(fallbackExecutor, context8, 0);
                return executorTask;
        }
    }
}
