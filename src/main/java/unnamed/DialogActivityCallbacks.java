/*
 * Listens to application-wide activity lifecycle events on behalf of one DialogController. When
 * any activity is created while the controller's dialog is showing, the dialog is re-owned by that
 * activity, the controller's ActivityHolder is pointed at it, the registration moves to a new
 * instance bound to that activity, and the dialog is shown again. When the bound activity itself
 * is destroyed, a configuration change with a showing dialog only dismisses it. Otherwise the
 * dialog, holder and registration are cleared and any pending callback runs after an error is
 * reported. The controller's callbacksRef is the single slot naming the registered instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps the controller's dialog attached to the current activity and cleans up when that activity is destroyed.
 */
public final class DialogActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public final DialogController holder;

    /**
     * The one activity this instance is bound to; onActivityDestroyed ignores the destruction of
     * every other activity.
     */
    public final Activity activity;

    public DialogActivityCallbacks(DialogController holder, Activity activity) {
        this.holder = Objects.requireNonNull(holder);
        this.activity = activity;
    }

    @Override  // Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DialogController holder = this.holder;
        Dialog dialog = holder.dialog;
        AtomicReference<DialogActivityCallbacks> holderCallbacks = holder.callbacksRef;
        // A new activity while no dialog is showing leaves the controller untouched.
        if (dialog != null && holder.showing) {
            dialog.setOwnerActivity(activity);
            ActivityHolder dialogRedirectActivity = holder.activityHolder;
            if (dialogRedirectActivity != null) {
                dialogRedirectActivity.activity = activity;
            }
            // Move the lifecycle registration over to the new activity
            DialogActivityCallbacks oldCallbacks = holderCallbacks.getAndSet(null);
            // Only a caller that still finds an instance in the slot re-registers, so the move to
            // the new activity happens once even if another event already emptied the slot.
            if (oldCallbacks != null) {
                oldCallbacks.holder.application.unregisterActivityLifecycleCallbacks(oldCallbacks);

                DialogActivityCallbacks newCallbacks = new DialogActivityCallbacks(holder, activity);
                holder.application.registerActivityLifecycleCallbacks(newCallbacks);
                holderCallbacks.set(newCallbacks);
            }
            dialog = holder.dialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override  // Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            // On a configuration change, such as a rotation, the dialog reference, holder and
            // registration are kept, so onActivityCreated of the recreated activity finds the
            // dialog and shows it again.
            if (activity.isChangingConfigurations() && holder.showing) {
                Dialog dialog = holder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
            }
            // From here the destruction is final, and everything tied to this activity is torn
            // down.
            DialogError error = new DialogError(3, "Activity is destroyed.");
            Dialog dialog = holder.dialog;
            if (dialog != null) {
                dialog.dismiss();
                holder.dialog = null;
            }
            ActivityHolder activityHolder = holder.activityHolder;
            if (activityHolder != null) {
                activityHolder.activity = null;
            }
            AtomicReference<DialogActivityCallbacks> holderCallbacks = holder.callbacksRef;
            DialogActivityCallbacks oldCallbacks = holderCallbacks.getAndSet(null);
            if (oldCallbacks != null) {
                oldCallbacks.holder.application.unregisterActivityLifecycleCallbacks(oldCallbacks);
            }
            AtomicReference<PendingCallback> baseRef = holder.pendingCallbackRef;
            // getAndSet(null) hands the pending callback to a single caller. The controller gets
            // the error and it is reported before the callback runs; with no callback pending,
            // nothing is reported.
            PendingCallback base = baseRef.getAndSet(null);
            if (base != null) {
                holder.onError(error);
                error.report();
                base.invoke();

            }
        }
    }

    @Override  // Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {}

    @Override  // Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {}

    @Override  // Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override  // Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {}

    @Override  // Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {}

}
