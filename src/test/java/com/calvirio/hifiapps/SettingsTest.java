/*
 * Robolectric tests of SetupPreferenceActivity's settings screens. The open helper clicks a header
 * in the frameLayoutSetup container and returns the preference fragment that replaces it. The pick
 * helper checks a radio button in the newest list dialog and confirms it. The tests then check the
 * values through the activity's static readers. Those readers keep cached values in static fields,
 * so forgetCachedSettings zeroes the fields after every test. Within a test, the back stack is
 * popped back to the headers before the next header is opened.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import unnamed.IdRes;
import unnamed.PreferenceListDialog;
import unnamed.ViewIds;

/** Settings: the headers open their screens, choices and typed values are validated and read back by the static readers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** The readers cache per process: the next test reads the settings anew. */
    @After
    public void forgetCachedSettings() {
        // Each chained assignment zeroes two cache fields; together they cover the four readers
        // this class calls.
        SetupPreferenceActivity.cachedSampleRate = SetupPreferenceActivity.cachedLogsweepDuration = 0;
        SetupPreferenceActivity.cachedLogsweepStartHz = SetupPreferenceActivity.cachedLogsweepEndHz = 0;
    }

    @Test
    public void headersOpenScreensAndValuesAreValidatedAndReadBack() {
        // setup() takes the activity through create, start and resume, so the header fragment is
        // in place before open looks it up.
        SetupPreferenceActivity activity = Robolectric.buildActivity(SetupPreferenceActivity.class).setup().get();
        PreferenceFragmentCompat params = open(activity, "ParamsPreference");
        assertTrue(params instanceof SetupPreferenceActivity.ParamsPreferenceFragment);
        // ra_meter keeps the dB range and the DRC sample rates, drops the subwoofer limit and external storage
        assertNotNull(params.findPreference("pref_parms_dbrange_used_for_calc"));
        assertNull(params.findPreference("pref_subwoofer_end_hz"));
        assertNull(params.findPreference("pref_use_external_storage"));
        // The house-curve entry must be the last preference on the parameters screen.
        assertEquals("Freq. Response House Curve 3",
                params.getPreferenceScreen().getPreference(params.getPreferenceScreen().getPreferenceCount() - 1).getTitle());

        // the sweep duration is picked from its list; the reader sees the new choice
        Preference duration = params.findPreference("pref_logsweep_duration");
        // The click shows a PreferenceListDialog, and the idle commits it so pick finds it as the
        // newest fragment.
        duration.performClick();
        ShadowLooper.idleMainLooper();
        pick(activity, "5");
        // The reader returns the stored choice as a number: the tag "5" gives 5 seconds.
        assertEquals(5, SetupPreferenceActivity.getLogsweepDuration(activity));
        // The summary shows the chosen value.
        assertEquals("5", duration.getSummary());

        params.findPreference("pref_parms_sample_rate").performClick();
        ShadowLooper.idleMainLooper();
        pick(activity, "48000");
        assertEquals(48000, SetupPreferenceActivity.getSampleRate(activity));

        // typed sweep limits: out of range or not a number is refused with a message
        EditTextPreference start = params.findPreference("pref_logsweep_start_hz");
        // callChangeListener returns the validator's verdict without storing anything. 5 Hz is
        // below the allowed range, and the refusal shows a dialog naming it.
        assertFalse(start.callChangeListener("5"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("10 to 100"));
        // Text that is not a number is refused as well.
        assertFalse(start.callChangeListener("abc"));
        assertTrue(start.callChangeListener("30"));
        // Accepting a value does not store it, so setText writes it before the reader is asked.
        start.setText("30");
        assertEquals(30, SetupPreferenceActivity.getLogsweepStartHz(activity));
        EditTextPreference end = params.findPreference("pref_logsweep_end_hz");
        // 45000 Hz is refused as an end frequency, while 16000 Hz is accepted.
        assertFalse(end.callChangeListener("45000"));
        assertTrue(end.callChangeListener("16000"));
        end.setText("16000");
        assertEquals(16000, SetupPreferenceActivity.getLogsweepEndHz(activity));

        // Popping back to the headers lets open find the next header in the container.
        activity.getSupportFragmentManager().popBackStackImmediate();
        PreferenceFragmentCompat about = open(activity, "AboutPreference");
        assertEquals("Version 2.27", about.findPreference("pref_about_1").getTitle());
        // The licenses entry answers with a dialog, not a new screen.
        about.findPreference("KeyLicenses").performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Apache License 2.0"));
        PreferenceScreen screen = about.getPreferenceScreen();
        // The last preference on the about screen starts a mail intent.
        screen.getPreference(screen.getPreferenceCount() - 1).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());

        activity.getSupportFragmentManager().popBackStackImmediate();
        PreferenceFragmentCompat micro = open(activity, "MicrophonePreference");
        PreferenceScreen mics = micro.getPreferenceScreen();
        // The last preference on the microphone screen opens CalibrationCurve for the device
        // calibration.
        mics.getPreference(mics.getPreferenceCount() - 1).performClick();
        Intent device = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalibrationCurve.class.getName(), device.getComponent().getClassName());
        assertEquals("device", device.getStringExtra("EXTRA_WHICH_CALIBRATION"));
    }

    @Test
    public void aChoiceListMadeAnewWithItsTurnedScreenClosesItself() {
        SetupPreferenceActivity activity = Robolectric.buildActivity(SetupPreferenceActivity.class).setup().get();
        // The list dialog is opened but no choice is made.
        open(activity, "ParamsPreference").findPreference("pref_logsweep_duration").performClick();
        ShadowLooper.idleMainLooper();
        // turned, the screen is made anew with the list but without its key and what opened it
        activity.recreate();
        ShadowLooper.idleMainLooper();
        // recreate builds a new activity instance, which is reached through the shadow's private
        // controller field.
        SetupPreferenceActivity turned = ((ActivityController<SetupPreferenceActivity>) ReflectionHelpers.getField(shadowOf(activity), "controller")).get();
        // The rebuilt screen must hold no list dialog.
        assertFalse(turned.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PreferenceListDialog));
    }

    /**
     * findFragmentById returns whichever fragment the container holds now. After the header click
     * and the idle, that is the new screen, not the headers.
     */
    private static PreferenceFragmentCompat open(SetupPreferenceActivity activity, String header) {
        ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(ViewIds.frameLayoutSetup))
                .findPreference(header).performClick();
        ShadowLooper.idleMainLooper();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(ViewIds.frameLayoutSetup);
    }

    /** Checks the list dialog's choice whose stored value is tag and confirms. */
    private static void pick(SetupPreferenceActivity activity, String tag) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The dialog is taken to be the most recently added fragment. A cast error means something
        // else was added after it.
        PreferenceListDialog dialog = (PreferenceListDialog) fragments.get(fragments.size() - 1);
        View view = dialog.requireView();
        ((RadioButton) view.findViewWithTag(tag)).setChecked(true);
        // Only the OK button stores the checked choice.
        view.findViewById(IdRes.buttonLphaOK).performClick();
        ShadowLooper.idleMainLooper();
    }
}
