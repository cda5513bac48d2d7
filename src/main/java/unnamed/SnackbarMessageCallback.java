/*
 * Runs the show and hide steps of a snackbar-style record on the handler's thread. Message 0
 * attaches the record's view to its parent if needed and starts the show once the view has been
 * laid out. Message 1 hides the view, either at once or after an animation whose end listener
 * receives the behavior from arg1. Both messages expect a SnackbarRecord in obj; any other what
 * returns false, so the Handler falls back to its own handling.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar$Behavior;

import java.util.List;

public final class SnackbarMessageCallback implements Handler.Callback {

    // Handler.Callback
    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                SnackbarRecord record = (SnackbarRecord) message.obj;
                SnackbarView view = record.view;
                view.setOnAttachStateChangeListener(new DispatchHolder(4, record));
                // Only a view without a parent is set up and added; a view that already has a
                // parent skips straight to the layout check.
                if (view.getParent() == null) {
                    final ViewGroup.LayoutParams lp = view.getLayoutParams();
                    // Under coordinator layout params, a new bottom-bar behavior is wired to the
                    // record's manager callback, and the view is marked as insetting the bottom
                    // edge.
                    if (lp instanceof CoordinatorLayoutParams) {
                        final CoordinatorLayoutParams clp = (CoordinatorLayoutParams) lp;
                        BaseTransientBottomBar$Behavior baseTransientBottomBar$Behavior =
                                new BaseTransientBottomBar$Behavior();
                        baseTransientBottomBar$Behavior.h.target = record.managerCallback;
                        baseTransientBottomBar$Behavior.b = new TypedHolder(4, record);
                        clp.setBehavior(baseTransientBottomBar$Behavior);
                        clp.insetEdge = Gravity.BOTTOM;
                    }
                    record.prepareForShow();
                    // The view is added as INVISIBLE so it is not seen before the show step runs.
                    view.setVisibility(View.INVISIBLE);
                    record.targetParent.addView(view);
                }
                // Showing needs measured bounds, so before the first layout the start is deferred
                // to a layout-change listener.
                if (view.isLaidOut()) {
                    record.startShow();
                } else {
                    view.setOnLayoutChangeListener(new DelegatingListener(3, record));
                }
                break;
            case 1:
                record = (SnackbarRecord) message.obj;
                int behavior = message.arg1;
                view = record.view;
                AccessibilityManager am = record.accessibilityManager;
                // get enabled spoken-feedback AccessibilityServiceInfo
                List<AccessibilityServiceInfo> sil;
                if (am != null) {
                    sil = am.getEnabledAccessibilityServiceList(
                            AccessibilityServiceInfo.FEEDBACK_SPOKEN);
                    if (sil == null || !sil.isEmpty()) {
                        // a spoken-feedback service may be running: hide without animation
                        record.onHidden();
                        break;
                    }
                }
                // A view that is not visible is hidden with no animation.
                if (view.getVisibility() == View.VISIBLE) {
                    // Animation mode 1 runs a float from 1 to 0 over 75 ms with the fade
                    // interpolator; every other mode slides.
                    if (view.getAnimationMode() == 1) {
                        ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
                        va.setInterpolator(Interpolators.FADE_INTERPOLATOR);
                        va.addUpdateListener(new UpdateListener(record, 0, (byte) 0));
                        va.setDuration(75);
                        va.addListener(new AnimatorEndListener(record, behavior, 1));
                        va.start();
                    } else {
                        ValueAnimator va = new ValueAnimator();
                        int height = view.getHeight();
                        ViewGroup.LayoutParams viewParams = view.getLayoutParams();
                        // The slide distance is the view's height plus its bottom margin when it
                        // has margin params; for example, height 120 and bottom margin 16 animate
                        // from 0 to 136 over 250 ms.
                        va.setIntValues(0, viewParams instanceof ViewGroup.MarginLayoutParams
                                ? height + ((ViewGroup.MarginLayoutParams) viewParams).bottomMargin : height);
                        va.setInterpolator(Interpolators.SLIDE_INTERPOLATOR);
                        va.setDuration(250);
                        AnimatorEndListener aelistener = new AnimatorEndListener(record, behavior, 3);
                        va.addListener(aelistener);
                        va.addUpdateListener(new UpdateListener(record, 3, (byte) 0));
                        va.start();
                    }
                } else {
                    record.onHidden();
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
