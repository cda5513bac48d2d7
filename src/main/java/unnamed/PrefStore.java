/*
 * Holds the default SharedPreferences of the given context. remove uses apply, which changes the
 * in-memory values at once and writes them to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The app's default shared preferences, shared by all users through instance. */
public final class PrefStore {
    public static PrefStore instance;
    public final SharedPreferences preferences;
    public final int mode;

    public PrefStore(Context context, int mode) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.mode = mode;
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
