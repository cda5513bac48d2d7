package unnamed;

import android.content.Context;

/** Reports a failed check of the app's state to the log. */
public class Diagnostics {
    public final Context context;
    public String message = "";

    public Diagnostics(Context context) {
        this.context = context;
    }

    /** Logs message with the object that failed the check. */
    public static void report(Object source, String message) {
        FileUtils.logError(null, "Diagnostics", message + source, null);
    }

    /** Logs this report's message (posted by TaskRunnable4 case 3). */
    public void report() {
        FileUtils.logError(context, "Diagnostics", message, null);
    }
}
