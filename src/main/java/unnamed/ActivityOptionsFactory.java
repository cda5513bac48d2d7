/*
 * Returns basic ActivityOptions, with no animation or other option set.
 */
package unnamed;

import android.app.ActivityOptions;

/** Plain activity start options. */
public final class ActivityOptionsFactory {
    private ActivityOptionsFactory() {
    }

    public static ActivityOptions create() {
        return ActivityOptions.makeBasic();
    }
}
