package unnamed;

import android.util.Log;

/** The crash reporter's logger (x), and the wiring of its upload binder (f). */
public final class vw0 {
    public static final vw0 x = new vw0("FirebaseCrashlytics");

    public final String tag;

    public vw0(String tag) {
        this.tag = tag;
    }

    public void i(String message) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, message);
        }
    }

    public void j(String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The upload binder made of its store, retry, background context and context parts. */
    public static Object f(v82 store, Object retry, Object background, Object contextPart) {
        return new Object[]{store, retry, background, contextPart};
    }
}
