/*
 * Builds one object per call to supply, choosing the recipe by _switch and pulling its inputs from
 * the two stored suppliers. Each branch calls arg1 and/or arg2, casts what they return to the
 * types it needs and passes them to a constructor or factory. Some branches also read feature
 * flags from SettingsHolder or shared executors from SharedExecutors at call time. A new object is
 * therefore built on every call, and a changed flag takes effect on the next call. Branch 11
 * assembles a WebView cookie signal task whose result is bounded by a timeout and recovered on
 * failure.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Creates one of several objects, chosen by {@code _switch}, from the values of two suppliers.
 */
public final class DelegatingSupplier implements ExtendedCallback {
    /**
     * Selects the branch in supply; 0–16 have their own cases and every other value, negatives
     * included, builds a TraceLogger.
     */
    public final int _switch;
    public final ValueSupplier arg1;
    public final ValueSupplier arg2;

    /**
     * The constructor takes the selector last, while the two suppliers map in order: first becomes
     * arg1 and second becomes arg2.
     */
    public DelegatingSupplier(ValueSupplier first, ValueSupplier second, int _switch) {
        this._switch = _switch;
        this.arg1 = first;
        this.arg2 = second;
    }

    @Override
    public final Object supply() {
        int _switch = this._switch;
        ValueSupplier arg2 = this.arg2;
        ValueSupplier arg1 = this.arg1;
        switch (_switch) {
            case 0:
                // The values each supplier returns must have the cast types, or supply throws
                // ClassCastException.
                ConfigHolder2 configHolder = (ConfigHolder2) arg1.supply();
                LaunchContext async = (LaunchContext) arg2.supply();
                return new AsyncTaskLauncher(configHolder, async);
            case 1:
                ConfigHolder2 configHolder1 = (ConfigHolder2) arg1.supply();
                ScheduledExecutorService executor = (ScheduledExecutorService) arg2.supply();
                return new VariationsSeedFetcher(executor);
            case 2:
                // The flag is unboxed, so its stored value must be a non-null Boolean. When it is
                // true only arg2 is called; otherwise only arg1 is.
                if (((Boolean) SettingsHolder.instance.flags.get(FlagKeys.ALTERNATE_SOURCE)).booleanValue()) {
                    return new SelectedSource((SourceOption) arg2.supply());
                }
                return new SelectedSource((SourceOption) arg1.supply());
            case 3:
                FutureExecutor executor2;
                NamedConfig namedConfig = (NamedConfig) arg1.supply();
                TaskInput taskInput = (TaskInput) arg2.supply();
                // The secondary flag takes precedence. Example: secondary false and primary true
                // gives the primary executor, and both false gives the fallback.
                if (((Boolean) SettingsHolder.instance.flags.get(FlagKeys.SECONDARY_EXECUTOR)).booleanValue()) {
                    executor2 = SharedExecutors.secondary;
                } else if (((Boolean) SettingsHolder.instance.flags.get(FlagKeys.PRIMARY_EXECUTOR)).booleanValue()) {
                    executor2 = SharedExecutors.primary;
                } else {
                    executor2 = SharedExecutors.fallback;
                }
                Checks.checkNotNull(executor2);
                return new NamedTask(namedConfig.name, taskInput, executor2);
            case 4:
                // The JSON object only decides whether a listener exists. A null result gives the
                // immutable empty set, and otherwise a one-element set holds a listener built from
                // the config and the primary executor; the JSON content itself is not passed on.
                SignalConfig signalConfig = (SignalConfig) arg1.supply();
                FutureExecutor executor3 = SharedExecutors.primary;
                Checks.checkNotNull(executor3);
                JSONObject jSONObject = (JSONObject) arg2.supply();
                Set<SignalListener> emptySet = jSONObject == null ? Collections.EMPTY_SET : Collections.singleton(new SignalListener(signalConfig, executor3));
                Checks.checkNotNull(emptySet);
                return emptySet;
            case 5:
                // Branches 5, 6 and 7 repeat branch 4 step for step.
                SignalConfig signalConfig2 = (SignalConfig) arg1.supply();
                FutureExecutor executor4 = SharedExecutors.primary;
                Checks.checkNotNull(executor4);
                JSONObject jSONObject2 = (JSONObject) arg2.supply();
                Set<SignalListener> emptySet2 = jSONObject2 == null ? Collections.EMPTY_SET : Collections.singleton(new SignalListener(signalConfig2, executor4));
                Checks.checkNotNull(emptySet2);
                return emptySet2;
            case 6:
                SignalConfig signalConfig3 = (SignalConfig) arg1.supply();
                FutureExecutor executor5 = SharedExecutors.primary;
                Checks.checkNotNull(executor5);
                JSONObject jSONObject3 = (JSONObject) arg2.supply();
                Set<SignalListener> emptySet3 = jSONObject3 == null ? Collections.EMPTY_SET : Collections.singleton(new SignalListener(signalConfig3, executor5));
                Checks.checkNotNull(emptySet3);
                return emptySet3;
            case 7:
                SignalConfig signalConfig4 = (SignalConfig) arg1.supply();
                FutureExecutor executor6 = SharedExecutors.primary;
                Checks.checkNotNull(executor6);
                JSONObject jSONObject4 = (JSONObject) arg2.supply();
                Set<SignalListener> emptySet4 = jSONObject4 == null ? Collections.EMPTY_SET : Collections.singleton(new SignalListener(signalConfig4, executor6));
                Checks.checkNotNull(emptySet4);
                return emptySet4;
            case 8:
                StageSource stageSource = (StageSource) arg1.supply();
                StageSink stageSink = (StageSink) arg2.supply();
                return new StagePair(stageSource, stageSink);
            case 9:
                String str = (String) arg1.supply();
                NamedDependency dependency = (NamedDependency) arg2.supply();
                return new NamedComponent(str, dependency);
            case 10:
                return new ConfiguredModule((ModuleConfig) arg1.supply(), (ModuleContext) arg2.supply());
            case 11: {
                // Branch 11 takes the signal source from arg1 and a Context from arg2.
                WebViewSignalSource signalSource = (WebViewSignalSource) arg1.supply();
                Context context = (Context) arg2.supply();
                // Calling getClass on a null helper would throw NullPointerException; the call has
                // no other effect.
                ServiceRegistry.INSTANCE.webViewHelper.getClass();
                CookieManager manager = CookieManagers.get();
                // Fails early with NullPointerException if arg1 supplied null, before the source's
                // executor and scheduler are read.
                Objects.requireNonNull(signalSource);
                TaskCallable callable = new TaskCallable(6, manager);
                FutureExecutor sourceExecutor = signalSource.executor;
                PresetFuture input = WebViewSignalSource.defaultInput;
                List list = Collections.EMPTY_LIST;
                // The cookie callable runs on the signal source's own executor, and the future is
                // then limited to one second using the source's scheduler.
                ListenableFuture future = sourceExecutor.submit(callable);
                ScheduledExecutorService scheduler = signalSource.scheduler;
                ListenableFuture timedFuture = FutureUtil.withTimeout(future, 1L, TimeUnit.SECONDS, scheduler);
                SignalType type = SignalType.WEBVIEW_COOKIE;
                // The first task has a null label, the default preset input and an empty
                // dependency list; it only carries these fields into the rebuilt task.
                SignalTask task = new SignalTask(signalSource, type, null, input, list, timedFuture);
                FallbackFunction fallback = new FallbackFunction(15);
                // Rebuild the task with a result future that recovers from failures.
                WebViewSignalSource owner = (WebViewSignalSource) task.owner;
                FutureExecutor ownerExecutor = owner.executor;
                ListenableFuture resultFuture = (ListenableFuture) task.resultFuture;
                Object signalType = task.signalType;
                String label = (String) task.label;
                ListenableFuture inputFuture = (ListenableFuture) task.inputFuture;
                List dependencies = (List) task.dependencies;
                // Exceptions from the timed result are routed to FallbackFunction 15 on the
                // owner's executor. The rebuilt task copies every other field unchanged and swaps
                // in this future before build is called.
                CatchingFuture caught = FutureUtil.catching(resultFuture, Exception.class, fallback, ownerExecutor);
                return new SignalTask(owner, signalType, label, inputFuture, dependencies, caught).build();
            }
            case 12:
                FutureExecutor executor7 = SharedExecutors.primary;
                Checks.checkNotNull(executor7);
                // Branch 12 wraps the primary executor in a task source before either supplier is
                // called.
                ListenableTaskSource listenableTaskSource = new ListenableTaskSource(executor7, 2);
                TimingSource timingSource = (TimingSource) arg1.supply();
                Checks.checkNotNull(executor7);
                LaunchContext launchContext = (LaunchContext) arg2.supply();
                // The interval is read and unboxed on every call, so LongSettings.interval must
                // hold a non-null Long.
                return new PeriodicTask(listenableTaskSource, ((Long) LongSettings.interval.get()).longValue(), timingSource, executor7, launchContext);
            case 13:
                return new TimedComponent((TimingSource) arg1.supply(), (LaunchContext) arg2.supply());
            case 14:
                return new ReportPipeline((ReportSource) arg1.supply(), (ReportSink) arg2.supply());
            case 15:
                ServiceContext serviceContext = (ServiceContext) arg1.supply();
                // Branch 15 takes its executor from SharedExecutors.service rather than from a
                // supplier.
                ExecutorService executorService = SharedExecutors.service;
                Checks.checkNotNull(executorService);
                return new ServiceBundle(serviceContext, new ExecutorTask(11, executorService), (TaskOptions) arg2.supply(), new KmsKeyDispatcher(18, (byte) 0));
            case 16:
                Executor executor8 = (Executor) arg1.supply();
                TraceSettings traceSettings = (TraceSettings) arg2.supply();
                return new TraceExecutor(executor8);
            default:
                // Every selector value not listed above ends here, with arg1 as the settings and
                // arg2 as the sink.
                return new TraceLogger((TraceSettings) arg1.supply(), (TraceSink) arg2.supply());
        }
    }
}
