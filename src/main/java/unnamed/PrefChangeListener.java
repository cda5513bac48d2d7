package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.calvirio.hifiapps.SetupPreferenceActivity;

/**
 * Click on one of the parameter preferences: forgets the cached value of its key, so the static
 * reader reads the new choice, and opens the choice list for the key over the settings screen.
 * The list writes the chosen value and hands it to callback as "TEXT_1".
 */
public final class PrefChangeListener implements Preference.OnPreferenceClickListener {
    public final PreferenceFragmentCompat fragment;
    public final AppCompatActivity activity;
    public final String prefKey;
    public final PreferenceStore callback;

    public PrefChangeListener(PreferenceFragmentCompat fragment, AppCompatActivity activity, String prefKey, PreferenceStore callback) {
        this.fragment = fragment;
        this.activity = activity;
        this.prefKey = prefKey;
        this.callback = callback;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FileUtils.logSetting(activity, true, "SetupPreferenceAct.", 1, "setOnPreferenceClickListener." + prefKey);
        if ("pref_parms_sample_rate".equals(prefKey)) {
            SetupPreferenceActivity.cachedSampleRate = 0;
        } else if ("pref_logsweep_duration".equals(prefKey)) {
            SetupPreferenceActivity.cachedLogsweepDuration = 0;
        } else if ("pref_subwoofer_end_hz".equals(prefKey)) {
            SetupPreferenceActivity.cachedSubwooferEndHz = 0;
        } else if ("pref_parms_dbrange_used_for_calc".equals(prefKey)) {
            SetupPreferenceActivity.cachedDbRange = 0;
        }
        PreferenceListDialog dialog = new PreferenceListDialog(prefKey, callback, activity);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, dialog, null);
        transaction.commit();
        return true;
    }
}
