/*
 * Registered as lifecycle callbacks, it keeps the activity most recently created, started, resumed
 * or paused, plus a flag that is set on resume and cleared on pause. Reads and writes of that
 * reference go through lock, so a destroy cannot clear it in the middle of a replacement. The flag
 * is atomic, so it can be read without the lock.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Keeps the application's current activity and whether it is resumed. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final Object lock = new Object();
    public final List<ActivityListener> listeners = new ArrayList<>();
    public final AtomicBoolean resumed = new AtomicBoolean();
    /**
     * Guarded by lock. It is null before the first callback and after the tracked activity is
     * destroyed.
     */
    public Activity currentActivity;
    public Application application;
    public Long timeout;
    public boolean registered;

    public void setActivity(Activity activity) {
        synchronized (lock) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
        setActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setActivity(activity);
        resumed.set(true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A paused activity is still recorded, so it stays current until another activity starts
        // or it is destroyed.
        setActivity(activity);
        resumed.set(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (lock) {
            // Clears the reference only when the destroyed activity is the current one. Destroying
            // an older screen after a newer one has started therefore keeps the newer one.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
