/*
 * One shared logger whose debug calls go straight to Android's debug log.
 */
package unnamed;

import android.util.Log;

/** The log of background work. */
public final class WorkLog {
    /**
     * Created at class load, so get needs no locking.
     */
    private static final WorkLog INSTANCE = new WorkLog();

    public static WorkLog get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
