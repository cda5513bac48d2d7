package unnamed;

import android.content.Context;

import androidx.preference.Preference;

import com.calvirio.hifiapps.SetupPreferenceActivity;

/**
 * Accepts a new value of a whole-number preference only within min..max (both included). A value
 * out of range or not a number is refused with a message and the stored value stays. An accepted
 * value clears the cached sweep limit, so the static readers see it.
 */
public final class RangeValidator implements Preference.OnPreferenceChangeListener {
    public final Context context;
    public final int min;
    public final int max;
    public final Preference preference;

    public RangeValidator(Context context, int min, int max, Preference preference) {
        this.context = context;
        this.min = min;
        this.max = max;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceChange(Preference changed, Object newValue) {
        int value;
        try {
            value = Integer.parseInt(String.valueOf(newValue).trim());
        } catch (NumberFormatException e) {
            value = min - 1;
        }
        if (value < min || value > max) {
            GuiUtil.showMessageBoxOnUiThread(context, "", AudioUtil2.pickLocalized("Please enter a number from ", "Bitte eine Zahl eingeben von ")
                    + min + AudioUtil2.pickLocalized(" to ", " bis ") + max + ".");
            return false;
        }
        if ("pref_logsweep_start_hz".equals(changed.getKey())) {
            SetupPreferenceActivity.cachedLogsweepStartHz = 0;
        } else if ("pref_logsweep_end_hz".equals(changed.getKey())) {
            SetupPreferenceActivity.cachedLogsweepEndHz = 0;
        }
        return true;
    }
}
