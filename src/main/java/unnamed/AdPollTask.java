/*
 * Runs one poll step for an AdController, using request values captured when the task was built.
 * run may reset the controller's tracker, depending on flags. It logs a poll event when a
 * higher-ranked entry replaced a lower one. It then arranges the next poll through the
 * controller's scheduler if there is one, or else on the controller's own executor or right away.
 * If finishAfter is set, finishPoll is called only after that scheduling step.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class AdPollTask implements Runnable {

    public final int requestType;
    public final AdController controller;
    public final AdEntry current;
    public final AdEntry previous;
    public final long eventTime;
    public final int primaryCode;
    public final int secondaryCode;
    public final boolean finishAfter;

    public AdPollTask(AdController controller, int requestType, AdEntry current, AdEntry previous, long eventTime, int primaryCode, int secondaryCode, boolean finishAfter) {
        this.controller = controller;
        this.requestType = requestType;
        this.current = current;
        this.previous = previous;
        this.eventTime = eventTime;
        this.primaryCode = primaryCode;
        this.secondaryCode = secondaryCode;
        this.finishAfter = finishAfter;
    }

    @Override
    public final void run() {
        AdController controller = this.controller;
        int requestType = this.requestType;
        AdEntry current = this.current;
        AdEntry previous = this.previous;
        long eventTime = this.eventTime;
        int primaryCode = this.primaryCode;
        int secondaryCode = this.secondaryCode;
        boolean finishAfter = this.finishAfter;
        // With RESET_ENABLED on, RESET_FIRST_ONLY limits the reset to request type 1, and with it
        // off every run resets. With RESET_ENABLED off the tracker is never reset here.
        if (((Boolean) Flags.INSTANCE.values.get(FlagKeys.RESET_ENABLED)).booleanValue()) {
            if (((Boolean) Flags.INSTANCE.values.get(FlagKeys.RESET_FIRST_ONLY)).booleanValue()) {
                if (requestType == 1) {
                    controller.tracker.reset();
                }
            } else {
                controller.tracker.reset();
            }
        }
        if (!(current == null || previous == null)) {
            AdFormat adFormat = AdFormat.from(((AdsExhaustedEvent) controller.eventProvider.get()).format);
            AdSource source = controller.findSource(current.key);
            // Only a NamedAdSource supplies a name; any other source, or none, yields null and so
            // suppresses the log call.
            String sourceName = !(source instanceof NamedAdSource) ? null : ((NamedAdSource) source).name;
            // Logged only when the new entry ranks above the previous one
            if (adFormat != null && sourceName != null && previous.rank < current.rank) {
                controller.eventLogger.logPoll("poll_ad", "", eventTime, primaryCode, secondaryCode, sourceName, controller.sessionId, controller.currentState());
            }
        }
        AdScheduler scheduler = controller.scheduler;
        if (scheduler != null) {
            // A controller already held by the scheduler is not added again, so repeated runs
            // neither queue it twice nor schedule another action.
            if (!scheduler.contains(controller)) {
                if (((Boolean) Flags.INSTANCE.values.get(FlagKeys.ENQUEUE_WITHOUT_DELAY)).booleanValue()) {
                    scheduler.enqueue(controller);
                } else {
                    // A negative delay from the controller falls back to DEFAULT_DELAY_MS. For
                    // example, -1 with a flag value of 500 enqueues the controller and schedules
                    // the action 500 ms later.
                    long delay = controller.pollDelayMs();
                    if (delay < 0) {
                        delay = ((Long) Flags.INSTANCE.values.get(FlagKeys.DEFAULT_DELAY_MS)).longValue();
                    }
                    // A zero delay, or a fallback that is itself zero or negative, skips the queue
                    // and dispatches at once.
                    if (delay > 0) {
                        scheduler.enqueue(controller);
                        synchronized (scheduler) {
                            scheduler.pendingTask = scheduler.executor.schedule(new ScheduledAction(scheduler, 4), delay, TimeUnit.MILLISECONDS);
                        }
                    } else {
                        scheduler.dispatch(controller);
                    }
                }
            }
        } else {
            // Without a scheduler the same delay rule applies. A positive delay runs a
            // ControllerTask on the controller's executor, and any other delay polls
            // synchronously.
            long k = controller.pollDelayMs();
            if (k < 0) {
                k = ((Long) Flags.INSTANCE.values.get(FlagKeys.DEFAULT_DELAY_MS)).longValue();
            }
            if (k > 0) {
                controller.executor.schedule(new ControllerTask(controller), k, TimeUnit.MILLISECONDS);
            } else {
                controller.pollNow();
            }
        }
        if (finishAfter) {
            controller.finishPoll();
        }
    }
}
