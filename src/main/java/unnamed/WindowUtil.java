package unnamed;

import android.app.Activity;
import android.util.TypedValue;

/** Window helpers of the full-screen dialogs. */
public final class WindowUtil {
    private WindowUtil() {
    }

    /** Gives the status bar the theme's dark primary colour, as behind the app's action bar. */
    public static void setStatusBarColor(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity != null && activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true)) {
            activity.getWindow().setStatusBarColor(value.data);
        }
    }
}
