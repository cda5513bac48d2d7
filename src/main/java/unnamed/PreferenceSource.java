package unnamed;

import android.content.SharedPreferences;

/** Gives the preferences a value is read from and written to (MultiPlayer.readPreference). */
public interface PreferenceSource {
    SharedPreferences getPreferences();
}
