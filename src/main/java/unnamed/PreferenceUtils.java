/*
 * Deletes the named shared-preferences store through the Context and returns the platform's result
 * flag.
 */
package unnamed;

import android.content.Context;

public abstract class PreferenceUtils {
    public static final boolean deleteSharedPrefs(Context context, String name) {
        return context.deleteSharedPreferences(name);
    }
}
