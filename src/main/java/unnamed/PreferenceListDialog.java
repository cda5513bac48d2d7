/*
 * Dialog fragment that edits one stored preference, chosen by prefKey, as a list of options.
 * onCreateView picks the option values, their display titles, a default and the list style for the
 * key, and reads the current value from a private SharedPreferences file. It then builds either
 * single-choice radio buttons or checkboxes, whose stored value is a space-separated list. The OK
 * button's listener receives this fragment, the layout and the chosen default; the Cancel button's
 * listener receives this fragment.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Vector;

import com.google.android.material.radiobutton.MaterialRadioButton;

public class PreferenceListDialog extends DialogFragment {
    public String prefKey;
    public PreferenceStore prefStore;
    /**
     * Set per key in onCreateView; any value other than MODE_RADIO_BUTTONS builds checkboxes.
     */
    public int listMode;
    static public final int MODE_RADIO_BUTTONS = 0x1;
    static public final int MODE_CHECKBOXES = 0x2;
    /**
     * Collects the checkboxes in value order, in checkbox mode only; radio buttons live in
     * radioGroup instead.
     */
    final public Vector<CheckBoxItem> optionViews = new Vector<CheckBoxItem>();
    public LinearLayout linearLayout;
    /**
     * Transient, and null when the fragment was made through the no-argument constructor;
     * onCreateView uses that null to close the dialog.
     */
    public transient AppCompatActivity appContext;
    public RadioGroup radioGroup;
    /**
     * Fallback values used when the preference file has no entry for the key. The checkbox default
     * holds two rates separated by a space, the format that the checked test parses.
     */
    private final String defaultForSampleRates = "48000";
    private final String defaultForSubWooferTop = "70";
    private final String defaultForRTSubTracker = "60";
    private final String defaultForCVPlayerNotification = "big_os_notification";
    private final String defaultForDrcSampleRates = "44100 48000";
    public PreferenceListDialog(String preferenceKey, PreferenceStore preprefStore, AppCompatActivity appContex) {
        prefKey = preferenceKey;
        prefStore = preprefStore;
        appContext = appContex;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(LayoutResources.dialog_list_preference_ha, container, false);
        // Made anew by the system, the key and what opened the list are gone: it closes itself.
        if (appContext == null) {
            dismiss();
            return layout;
        }
        // All six keys are read from this one private preference file.
        final String prefFileName = "com.calvirio.ra_meter_preferences";

        GuiUtil.applyDarkBackground(getContext(), layout.findViewById(ViewIds.constraintLayoutListPrefHARoot));
        String[] supportedSampleRates = SetupPreferenceActivity.getSupportedSampleRates(appContext);
        String defaultValue = null;

        // A block that runs exactly once; each key branch fills taValues and taTitles for the
        // shared view-building code below it.
        do {
            Vector<String> taValues = null;
            Vector<String> taTitles = null;

            // Values are the supported rates as strings, and titles mark the one equal to the
            // native rate: with native 48000 the title reads "48000 (native. probably best.)".
            // Integer.parseInt throws NumberFormatException on a non-numeric entry.
            if ("pref_parms_sample_rate".equals(prefKey)) {
                listMode = MODE_RADIO_BUTTONS;
                int nativeSR = SetupPreferenceActivity.getNativeSampleRate(appContext);
                defaultValue = defaultForSampleRates;
                taValues = new Vector<String>();
                taTitles = new Vector<String>();
                for (int ii = 0; ii < supportedSampleRates.length; ++ii) {
                    final String sr = supportedSampleRates[ii];
                    final boolean isNative = Integer.parseInt(sr) == nativeSR;
                    taTitles.add(sr + (isNative ? " (native. probably best.)" : ""));
                    taValues.add(sr);
                }
            } else if ("pref_drcfiles_sample_rates".equals(prefKey)) {
                listMode = MODE_CHECKBOXES;
                defaultValue = defaultForDrcSampleRates;
                taValues = new Vector<String>();
                taTitles = new Vector<String>();
                for (int ii = 0; ii < supportedSampleRates.length; ++ii) {
                    final String sr = supportedSampleRates[ii];
                    taTitles.add(sr);
                    taValues.add(sr);
                }
            } else if ("pref_logsweep_duration".equals(prefKey)) {
                listMode = MODE_RADIO_BUTTONS;
                defaultValue = getString(StringResourceIds.default_logsweep_duration_sec);
                taValues = loadTypedArray(ResourceIds.list_logsweep_dureation_sec);
                taTitles = loadTypedArray(ResourceIds.list_logsweep_dureation_sec_titles);
            } else if ("pref_subwoofer_end_hz".equals(prefKey)) {
                listMode = MODE_RADIO_BUTTONS;
                defaultValue = defaultForSubWooferTop;
                taValues = loadTypedArray(ResourceIds.pref_subwoofer_end_hz_values);
                taTitles = loadTypedArray(ResourceIds.pref_subwoofer_end_hz_names);

            } else if ("pref_parms_dbrange_used_for_calc".equals(prefKey)) {
                listMode = MODE_RADIO_BUTTONS;
                defaultValue = defaultForRTSubTracker;
                taValues = loadTypedArray(ResourceIds.list_dbrange_used_for_calc);
                taTitles = loadTypedArray(ResourceIds.list_dbrange_used_for_calc);
            } else if ("pref_cvplayer_notification".equals(prefKey)) {
                listMode = MODE_RADIO_BUTTONS;
                defaultValue = defaultForCVPlayerNotification;
                taValues = loadTypedArray(ResourceIds.pref_list_cvplayer_notification_entries);
                taTitles = loadTypedArray(ResourceIds.pref_list_cvplayer_notification_titles);
            }

            // Options pair a title with a value by index, so both lists have to exist and match in
            // length.
            AudioUtil2.checkAssertion("34685 prefKey="+prefKey+" taValues=" + taValues + " taTitles=" + taTitles, taValues != null && taTitles != null);
            AudioUtil2.checkAssertion("34686 prefKey="+prefKey+" taValues["+taValues.size()+"] but taTitles["+taTitles.size()+"]",
                    taValues.size() == taTitles.size());
            if (listMode == MODE_RADIO_BUTTONS) {
                // A RadioGroup allows only one checked button at a time, so the stored preference
                // holds a single value.
                radioGroup = layout.findViewById(ViewIds.radioGroupLphaFillMe);

                ViewGroup.LayoutParams params = radioGroup.getLayoutParams();
                SharedPreferences sharedPreferences = appContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
                // An option starts checked only when its value equals the stored string exactly;
                // if no value matches, none is checked.
                String currentValue = sharedPreferences.getString(prefKey, defaultValue);
                for (int ii = 0; ii < taValues.size(); ++ii) {

                    MaterialRadioButton radioItem = new MaterialRadioButton(appContext, null);
                    radioItem.setText(taTitles.get(ii));
                    // The tag carries the value to be stored while the text shows the title; the
                    // generated id lets the RadioGroup track which button is checked.
                    radioItem.setTag(taValues.get(ii));
                    radioItem.setId(View.generateViewId());
                    radioItem.setChecked(currentValue.equals(taValues.get(ii)));

                    radioGroup.addView(radioItem, params);
                }
            } else {
                linearLayout = layout.findViewById(ViewIds.linearLayoutLphaFillMe);

                ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
                SharedPreferences sharedPreferences = appContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
                String currentValue = sharedPreferences.getString(prefKey, defaultValue);

                for (int ii = 0; ii < taValues.size(); ++ii) {
                    CheckBoxItem checkBoxItem = new CheckBoxItem(appContext, null);
                    checkBoxItem.setText(taTitles.get(ii));
                    checkBoxItem.setTag(taValues.get(ii));
                    checkBoxItem.setId(View.generateViewId());
                    // A value counts as checked if it appears as a whole space-separated entry in
                    // the stored string, e.g. "44100 48000" checks both 44100 and 48000.
                    boolean isChecked = (" " + currentValue + " ").indexOf(" " + taValues.get(ii) + " ") >= 0;
                    checkBoxItem.setChecked(isChecked);
                    optionViews.add(checkBoxItem);

                    linearLayout.addView(checkBoxItem, params);
                }
            }
        } while (false);
        // defaultValue is the one chosen by the matching branch above, or null when prefKey
        // matched none.
        layout.findViewById(IdRes.buttonLphaOK).setOnClickListener(new ActionClickListener2(this, layout, defaultValue, 4));

        layout.findViewById(IdRes.buttonLphaCancel).setOnClickListener(new MultiClickListener(10, this));

        return layout;
    }

    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(appContext, true, "ListPreferenceHA", 1, "onResume");
        SetupPreferenceActivity.getBuildConfig();
    }

    /**
     * Reads each entry of an array resource as a string, in order, and recycles the TypedArray
     * before returning, so the TypedArray must not be used afterwards.
     */
    public final Vector<String> loadTypedArray(int resourceId) {
        TypedArray ta = getResources().obtainTypedArray(resourceId);
        Vector<String> taVector = new Vector<String>();
        for (int ii = 0; ii < ta.length(); ++ii) {
            taVector.add(ta.getString(ii));
        }
        ta.recycle();
        return taVector;
    }

    /**
     * Android needs a public no-argument constructor to recreate a fragment. An instance made this
     * way has null prefKey, prefStore and appContext, and onCreateView closes it.
     */
    public PreferenceListDialog() {}
}
