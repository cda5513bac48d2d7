package unnamed;

import android.content.Context;

/**
 * The crash reporter's state: its context and the user data (custom keys) sent with reports.
 */
public final class CrashController {
    public final Context context;
    public final UserData userData;

    public CrashController(Context context, UserData userData) {
        this.context = context;
        this.userData = userData;
    }

    /** Custom keys attached to crash reports. */
    public static final class UserData {
        public final KeyValueStore customKeys;

        public UserData(KeyValueStore customKeys) {
            this.customKeys = customKeys;
        }
    }
}
