/*
 * Forwards one Activity lifecycle transition to the measurement service as a queued task. The
 * constructor passes the session's core to CoreTask with a true flag and records which transition
 * this instance stands for. dispatchLifecycle then picks the matching service callback by kind,
 * wraps the activity with ActivityInfoData.of, and passes the inherited eventTime.
 */
package unnamed;

import android.app.Activity;

public final class ActivityLifecycleTask extends CoreTask {
    /**
     * Selects the transition: 0 started, 1 resumed, 2 paused, 3 stopped; any other value,
     * including negatives, is treated as destroyed.
     */
    public final int kind;
    public final Activity activity;
    public final ActivityCallbacksHost session;

    public ActivityLifecycleTask(ActivityCallbacksHost session, Activity activity, int kind) {
        // The session's core must be an AnalyticsCore; otherwise this cast throws
        // ClassCastException before any field is assigned.
        super((AnalyticsCore) session.core, true);
        this.kind = kind;
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void dispatchLifecycle() {
        switch (kind) {
            case 0: {
                MeasurementService service = ((AnalyticsCore) session.core).service;
                // Each branch reads the service when the task runs, not when it is built, and
                // checks it with IdUtils.checkNotNull before calling it.
                IdUtils.checkNotNull(service);
                service.onActivityStartedByScionActivityInfo(ActivityInfoData.of(activity), eventTime);
                return;
            }
            case 1: {
                MeasurementService service = ((AnalyticsCore) session.core).service;
                IdUtils.checkNotNull(service);
                service.onActivityResumedByScionActivityInfo(ActivityInfoData.of(activity), eventTime);
                return;
            }
            case 2: {
                MeasurementService service = ((AnalyticsCore) session.core).service;
                IdUtils.checkNotNull(service);
                service.onActivityPausedByScionActivityInfo(ActivityInfoData.of(activity), eventTime);
                return;
            }
            case 3: {
                MeasurementService service = ((AnalyticsCore) session.core).service;
                IdUtils.checkNotNull(service);
                service.onActivityStoppedByScionActivityInfo(ActivityInfoData.of(activity), eventTime);
                return;
            }
            default: {
                MeasurementService service = ((AnalyticsCore) session.core).service;
                IdUtils.checkNotNull(service);
                service.onActivityDestroyedByScionActivityInfo(ActivityInfoData.of(activity), eventTime);
                return;
            }
        }
    }
}
