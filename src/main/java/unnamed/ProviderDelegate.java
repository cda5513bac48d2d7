/*
 * Supplier that derives its value from another supplier according to kind: kind 0 asks the
 * supplied lazy component to create its value, and any other kind schedules a timeout task.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ProviderDelegate implements ContextSupplier {
    public final int kind;
    public final ContextSupplier delegate;

    @Override // unnamed.ContextSupplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                Object state = ModuleState.CURRENT;
                return (ComponentValue) ((LazyComponent) this.delegate.get()).create();
            default:
                ScheduledRunner scheduledRunner = (ScheduledRunner) this.delegate.get();
                scheduledRunner.getClass();
                TimedTask timedTask = new TimedTask(TimeoutSignal.INSTANCE);
                // Every call schedules a fresh task to run once after 10000 ms, ten seconds, and
                // returns the task and its future paired in one handle.
                ScheduledFuture<?> schedule = scheduledRunner.scheduler.schedule(timedTask, 10000L, TimeUnit.MILLISECONDS);
                return new ScheduledTaskHandle(timedTask, schedule);
        }
    }

    public ProviderDelegate(ContextSupplier contextSupplier, int kind) {
        this.kind = kind;
        this.delegate = contextSupplier;
    }
}
