/*
 * Signal provider whose result is a future from a background task, transformed, limited by a
 * timeout and guarded against failure. getFuture checks availability and may start a MultiTask
 * that receives a ResultFuture. It then transforms that future on the stored serial executor,
 * bounds it with a timeout read from the flags, and catches any Throwable with a fallback
 * function. The two SignalSourceFunction instances, built with 1 and 0, act as the transform and
 * the fallback.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class GmsVersionSignalSource implements ProviderStatus {
    public final MeasurementConfig settings;
    public final Context context;
    public final ScheduledExecutorService scheduler;
    public final Executor executor;
    public final boolean cacheEnabled;
    public final boolean loggingEnabled;

    public GmsVersionSignalSource(MeasurementConfig measurementConfig, Context context, ScheduledExecutorService scheduledExecutorService, SerialExecutor serialExecutor, int mode, boolean cacheEnabled, boolean loggingEnabled) {
        this.settings = measurementConfig;
        this.context = context;
        this.scheduler = scheduledExecutorService;
        this.executor = serialExecutor;
        this.cacheEnabled = cacheEnabled;
        this.loggingEnabled = loggingEnabled;
    }

    @Override // unnamed.ProviderStatus
    public final ListenableFuture getFuture() {
        final ResultFuture resultFuture = new ResultFuture();
        SignalHub signalHub = AdsClientHolder.INSTANCE.signals;
        AvailabilityChecker checker = AvailabilityChecker.INSTANCE;
        Context context = this.context;
        // The constant 12451000 is passed as-is to the availability check, and the returned status
        // decides whether the task starts.
        int status = checker.checkAvailability(context, 12451000);
        // Only statuses 0 and 2 start the task. For any other status nothing in this method
        // completes resultFuture, so the chain ends through the timeout and catching stages.
        if (status == 0 || status == 2) {
            BackgroundExecutors.DEFAULT.execute(new MultiTask(this.settings, context, resultFuture));
        }
        final Spec spec = Spec.wrap(resultFuture);
        SignalSourceFunction function = new SignalSourceFunction(this, 1);
        final Executor executor = this.executor;
        TransformedFuture transformed = SharedUtils.transformAsyncFunction(spec, function, executor);
        Flag timeoutFlag = FlagKeys.signalTimeoutMs;
        // The timeout in milliseconds is read from the flags on every call and scheduled on the
        // scheduler. The catching stage runs on the serial executor and covers failures of both
        // the transform and the timeout.
        return SharedUtils.catchingFuture((Spec) SharedUtils.withTimeout(transformed, (Long) SettingsHolder.instance.flags.getValue(timeoutFlag), TimeUnit.MILLISECONDS, this.scheduler), Throwable.class, new SignalSourceFunction(this, 0), executor);
    }

    @Override // unnamed.ProviderStatus
    public final int getPriority() {
        // Fixed priority returned to callers of ProviderStatus.
        return 40;
    }
}
