/*
 * Wraps the shared preferences file "admob" and writes or removes one key per call, each through
 * its own editor committed with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** A shared preferences file (DispatchHolder keeps the paid-v2 publisher option in it). */
public final class PreferenceFile {
    public static PreferenceFile instance;
    public final SharedPreferences preferences;

    public PreferenceFile(Context context, int mode) {
        // A mode of 1 becomes MODE_PRIVATE (0); any other mode is passed on unchanged.
        this.preferences = context.getSharedPreferences("admob", mode == 1 ? Context.MODE_PRIVATE : mode);
    }

    public void putBoolean(boolean value, String key) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
