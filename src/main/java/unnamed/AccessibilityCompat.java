/*
 * Static pass-throughs to newer Android platform calls for accessibility nodes, velocity tracking,
 * fling thresholds, text line height and activity options. Each method hands its arguments to
 * exactly one platform method and returns that result unchanged. The class keeps no state.
 */
package unnamed;

import android.app.ActivityOptions;
import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

public abstract class AccessibilityCompat {
  public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
  }

  public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
    return velocityTracker.getAxisVelocity(axis);
  }

  /**
   * The node's window-relative bounds are written into the caller's rect rather than returned as a
   * new object.
   */
  public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfo, Rect rect) {
    accessibilityNodeInfo.getBoundsInWindow(rect);
  }

  public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo) {
    return accessibilityNodeInfo.getContainerTitle();
  }

  /**
   * Thresholds are looked up per input device, motion axis and input source, so all three should
   * describe the same event.
   */
  public static int getScaledMaxFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
    return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
  }

  public static int getScaledMinFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
    return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
  }

  public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo) {
    return accessibilityNodeInfo.isAccessibilityDataSensitive();
  }

  /**
   * unit is a TypedValue complex unit, which the platform applies to lineHeight.
   */
  public static void setLineHeightCompat(TextView textView, int unit, float lineHeight) {
    textView.setLineHeight(unit, lineHeight);
  }

  public static void setBackgroundActivityStartMode(ActivityOptions activityOptions, int mode) {
    activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
  }
}
