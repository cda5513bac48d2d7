package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by the application: writes each screen's creation, resume, pause and end to the
 * app's log, so a log export shows the last screens the user went through.
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    private static void log(Activity activity, String event) {
        FileUtils.logSetting(activity, true, "Lifecycle", 1, event + " " + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreate");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        log(activity, "onResume");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        log(activity, "onPause");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        log(activity, "onDestroy");
    }
}
