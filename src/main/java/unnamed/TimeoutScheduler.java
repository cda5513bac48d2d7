/*
 * Forwards task events to its listeners and runs a timeout alongside. The constructor registers
 * this object with the source through the executor; request events and results are passed on
 * wrapped in callback objects, and finishing sends the shared FinishCallback. scheduleTimeout arms
 * a DeferredTask after the configured milliseconds, and a result cancels it with interruption
 * unless stopped is set.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimeoutScheduler extends TaskBase implements TaskListener {
	public final ScheduledExecutorService scheduler;

	public boolean				stopped	= false;
	public ScheduledFuture		pendingTask;

	public TimeoutScheduler(TaskSource source, Set listeners, SerialExecutor executor,
			ScheduledExecutorService scheduler) {
		super(listeners);
		this.scheduler = scheduler;
		registerListener(source, executor);
	}

	@Override
	public final void onRequestEvent(RequestEvent me) {
		notifyListeners(new EventCallback(2,me));
	}

	public final void scheduleTimeout() {
		// The cast unboxes the flag value, so a null or non-Integer entry throws before anything
		// is scheduled.
		pendingTask = scheduler.schedule(new DeferredTask(15,this),
				(Integer) SettingsHolder.instance.flags.get(FlagDefinitions.TIMEOUT_MILLIS),
				TimeUnit.MILLISECONDS);
	}


	@Override
	public final void onResult(LoadResult result) {
		if (stopped)
			return;
		// cancel any pending timeout task
		if (pendingTask != null)
			pendingTask.cancel(true);
		notifyListeners(new ResultCallback(2,result));
	}

	@Override
	public final void onFinished() {
		notifyListeners(FinishCallback.INSTANCE);
	}
}
