/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks. A start marks it
 * foreground, and a stop asks ActivityManager for the process importance. The state field always
 * updates, but onForegroundChanged and the optional listener hear of changes only while
 * trackingEnabled is set. Turning tracking on later does not replay the current state.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class ForegroundTracker implements
        Application.ActivityLifecycleCallbacks
{
    public boolean trackingEnabled;
    public boolean inForeground;
    public ForegroundListener listener;

    /**
     * Returning true in a subclass makes every stop count as foreground, so a background change is
     * never reported.
     */
    public boolean shouldIgnoreBackground() {
        return false;
    }

    public void onForegroundChanged(boolean inForeground) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Only the switch from background to foreground is reported. Starting further activities
        // while already in the foreground does nothing.
        if(!inForeground){
            inForeground = true;

            if(trackingEnabled) {
                onForegroundChanged(true);

                if(listener != null)
                    listener.onForegroundChanged(true);
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // A stop counts as background only when importance is below IMPORTANCE_FOREGROUND and
        // shouldIgnoreBackground returns false.
        boolean is_foreground = info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || shouldIgnoreBackground();

        if(inForeground != is_foreground){
            inForeground = is_foreground;

            if(trackingEnabled) {
                onForegroundChanged(is_foreground);

                if (listener != null)
                    listener.onForegroundChanged(is_foreground);
            }
        }
    }
}
