package unnamed;

import android.app.ActivityOptions;

/** Calls of ActivityOptions that newer APIs have. */
public final class ActivityOptionsHelper {
    private ActivityOptionsHelper() {
    }

    /** API 34: whether the started activity may learn who started it. */
    public static void setShareIdentity(ActivityOptions options, boolean share) {
        options.setShareIdentityEnabled(share);
    }
}
