/*
 * Hosts the settings screens and the static helpers that other code calls to read settings.
 * onCreate puts MainPreferenceFragment into frameLayoutSetup. Picking an entry routes through
 * onPreferenceStartFragment to showPreferenceFragment, which swaps in one of four sub-screens and
 * pushes it on the back stack. The sub-screens call getBuildConfig to decide which entries to keep
 * or add for the current AppMode. The static getters read strings from the settings file through
 * getPrefString, then parse, clamp and cache them in static fields where zero means not yet read.
 * Nothing in this class clears those caches, so within it a value is read from storage only on the
 * first call that finds its cache at zero.
 */
package com.calvirio.hifiapps;
import com.calvirio.ra_meter.R;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.calvirio.hifiapps.player.drc.FirDrcImportActivity;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import unnamed.AboutClickListener;
import unnamed.AppMode;
import unnamed.AudioUtil2;
import unnamed.FileUtils;
import unnamed.GuiUtil;
import unnamed.LayoutResources;
import unnamed.PluginDataManager;
import unnamed.PrefChangeListener;
import unnamed.RangeValidator;
import unnamed.StringResourceIds;
import unnamed.TaskDispatcher;
import unnamed.TypedHolder2;
import unnamed.ViewIds;

/**
 * Implements OnPreferenceStartFragmentCallback, so entries in the preference XML that name a
 * fragment are opened by this activity rather than by the preference library.
 */
public class SetupPreferenceActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    public static boolean isFirstLaunch = true;
    /**
     * Caches for the getters below, where 0 means not yet read: each getter parses and clamps its
     * preference once and afterwards returns the stored value.
     */
    public static int cachedSampleRate;
    public static int cachedDbRange;
    public static int cachedLogsweepDuration;
    public static int cachedLogsweepStartHz;
    public static int cachedLogsweepEndHz;
    public static int cachedSubwooferEndHz;
    public static int cachedIrDurationMs;
    /**
     * Filled lazily by getBuildConfig; position holds the build type and data holds the AppMode
     * that the fragments consult.
     */
    public static TypedHolder2 buildConfig;
    /**
     * Built from getMicNameMap on the first getMicName call and reused afterwards; its keys are
     * microphone names plus the four mic_selected_* setting keys.
     */
    public static LinkedHashMap micNames;
    /**
     * Evaluated during class initialization by calling getBuildConfig. Because buildConfig is
     * declared above without an initializer, the holder built here is kept rather than reset.
     * getBuildConfig sets position 2, so this is false.
     */
    public static final boolean isDebugBuild = getBuildConfig().position == 1;
    /** Decay evaluation of the Schroeder curve: 0, the linear regression over the first 100 ms, is the only one. */
    public static int calibrationIndex = 0;
    /** Set by ApplicationHifiApps.onCreate: true for the release build type (position 2). */
    public static boolean isReleaseFlavor;
    /** The main menu offers "Export all data" (the whole app folder to a folder the user picks). */
    public static boolean logExportEnabled = true;
    /** Ads diagnostics: banners load Google's test unit instead of the mode's own unit. */
    public static boolean adsDiagActive;
    /** Speed of sound in air at room temperature, m/s: 10 ms of delay is about 3.4 m. */
    public static final double speedOfSound = 343.0;


    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_setup);
        // The fragment is added only on a fresh start. After recreation the FragmentManager
        // restores the current fragment and back stack by itself, and adding it again would put a
        // second main list on top.
        if (savedInstanceState == null) {
            MainPreferenceFragment mainPreferenceFragment = new MainPreferenceFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ViewIds.frameLayoutSetup, mainPreferenceFragment);
            transaction.commit();
        }
    }

    @Override
    public final boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference preference) {
        // Returning true tells the preference library the switch is handled here, so it does not
        // try to instantiate the named fragment itself.
        showPreferenceFragment(preference);
        return true;
    }


    /**
     * Opens the sub-screen named by the preference's fragment attribute, passes the preference
     * extras as its arguments and replaces the container content. Any exception is shown in a
     * message box and logged by the catch, including one from a null name reaching endsWith or
     * from a null fragment after an unknown name.
     */
    public final void showPreferenceFragment(Preference preference) {
        Fragment fragment = null;
        try {
            Bundle bundle = preference.getExtras();
            String str = preference.getFragment();
            if (str == null) {
                FileUtils.logError(this, "SetupPreferenceAct.", "43755 frag == null", null);
            }
            // Matching on the suffix lets the XML give the class name with any package prefix, as
            // long as it ends in one of the four names.
            if (str.endsWith("MicrophonePreferenceFragment")) {
                fragment = new MicrophonePreferenceFragment();
            } else if (str.endsWith("ParamsPreferenceFragment")) {
                fragment = new ParamsPreferenceFragment();
            } else if (str.endsWith("CVPlayerPreferenceFragment")) {
                fragment = new CVPlayerPreferenceFragment();
            } else if (str.endsWith("AboutPreferenceFragment")) {
                fragment = new AboutPreferenceFragment();
            } else {
                GuiUtil.showMessageBoxOnUiThread(this, "ERROR", "23543 unknown Fragment: " + str);
            }
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ViewIds.frameLayoutSetup, fragment);
            // Putting the transaction on the back stack lets Back return to the main list instead
            // of leaving the activity.
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception e) {
            GuiUtil.showMessageBoxOnUiThread(this, "F", "    err: " + e);
            FileUtils.logError(this, "SetupPreferenceAct.", "57689 ", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(this, true, "SetupPreferenceAct.", 1, "onResume");
        // The result is discarded. The call fills cachedIrDurationMs and, on the first run with an
        // empty preference, writes the mode's default duration into the settings file.
        getIrDurationMs(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up starts MainActivity with a new Intent rather than finishing this activity; other
        // items get the default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static class MainPreferenceFragment extends PreferenceFragmentCompat {
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            try {
                FileUtils.logSetting(requireContext(), true, "SetupPreferenceAct.", 1, "MainPreferenceSettingsFragment");
                addPreferencesFromResource(R.xml.pref_headers);
                // The CVPlayerPreference entry is only revealed when the AppMode is cv_player.
                // getBuildConfig sets ra_meter, so the entry keeps the visibility it has in the
                // XML.
                if (((AppMode) getBuildConfig().data) == AppMode.cv_player) {
                    Preference findPreference = getPreferenceScreen().findPreference("CVPlayerPreference");
                    // make the entry visible; setVisible lets the attached adapter resync its list
                    if (!findPreference.isVisible()) {
                        findPreference.setVisible(true);
                    }
                }
            } catch (Exception e) {
                // Failures are only logged, so a failure leaves whatever was added to the screen
                // before it.
                FileUtils.logErrorLimited(requireContext(), "SetupPreferenceAct.", "36747 onCreatePreferences", e, "36747", 3);
            }
        }
    }

    public static class MicrophonePreferenceFragment extends PreferenceFragmentCompat {
        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            // Tints the list background with the dark mode colour from GuiUtil; each sub-screen
            // repeats this override.
            View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
            onCreateView.setBackgroundColor(GuiUtil.getDarkModeTint(requireContext()));
            return onCreateView;
        }

        @Override
        public final boolean onOptionsItemSelected(MenuItem menuItem) {
            // Returning false for other items lets the activity or other fragments handle them; Up
            // restarts the settings activity.
            if (menuItem.getItemId() != android.R.id.home) {
                return false;
            }
            startActivity(new Intent(requireActivity(), SetupPreferenceActivity.class));
            return true;
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            try {
                FileUtils.logSetting(requireContext(), true, "SetupPreferenceAct.", 1, "MicrophonePreferenceFragment");
                addPreferencesFromResource(R.xml.pref_sub_micro);
                PreferenceScreen preferenceScreen = getPreferenceScreen();
                // Builds four entries. For i from 1 to 3 the extra is "mic1" to "mic3" and the
                // title is "Calibration Microphone i"; for i = 4 the extra is "device" and the
                // title is "Device Correction". Each entry is a PreferenceScreen holding only an
                // Intent, so tapping it starts CalibrationCurve with that extra instead of opening
                // a fragment.
                for (int i = 1; i <= 4; i++) {
                    PreferenceManager preferenceManagerImpl = getPreferenceManager();
                    AppCompatActivity requireActivity = (AppCompatActivity) requireActivity();
                    PreferenceScreen preferenceScreen2 = preferenceManagerImpl.createPreferenceScreen(requireActivity);
                    Intent intent = new Intent(requireActivity(), CalibrationCurve.class);
                    intent.putExtra("EXTRA_WHICH_CALIBRATION", i < 4 ? "mic" + i : "device");
                    preferenceScreen2.setIntent(intent);
                    preferenceScreen2.setTitle(i == 4 ? "Device Correction" : "Calibration Microphone " + i);
                    // Entries are appended after those loaded from pref_sub_micro, in loop order.
                    preferenceScreen.addPreference(preferenceScreen2);
                }
                Object obj = getBuildConfig().data;
            } catch (Exception e) {
                FileUtils.logError(requireActivity(), "SetupPreferenceAct.", "51146 ", e);
            }
        }
    }

    public static class ParamsPreferenceFragment extends PreferenceFragmentCompat {
        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
            onCreateView.setBackgroundColor(GuiUtil.getDarkModeTint(requireContext()));
            return onCreateView;
        }

        @Override
        public final boolean onOptionsItemSelected(MenuItem menuItem) {
            if (menuItem.getItemId() != android.R.id.home) {
                return false;
            }
            startActivity(new Intent(requireActivity(), SetupPreferenceActivity.class));
            return true;
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            try {
                AppCompatActivity requireActivity = (AppCompatActivity) requireActivity();
                FileUtils.logSetting(requireActivity, true, "SetupPreferenceAct.", 1, "ParamsPreferenceFragment");
                AppMode appMode = (AppMode) getBuildConfig().data;
                addPreferencesFromResource(R.xml.pref_sub_parms);
                PreferenceScreen preferenceScreen = getPreferenceScreen();
                // getSupportedSampleRates opens and releases a test AudioRecord for each rate and
                // channel mask, so building this screen probes the input hardware.
                String[] supportedSampleRates = getSupportedSampleRates(requireActivity);
                int nativeSampleRate = getNativeSampleRate(requireActivity);
                String[] strArr = new String[supportedSampleRates.length];
                for (int i = 0; i < supportedSampleRates.length; i++) {
                    String str = supportedSampleRates[i];
                    // Each rate becomes a label, and the rate equal to the reported output rate
                    // gets the native suffix; for example, 48000 on a device reporting 48000.
                    strArr[i] = str + (Integer.parseInt(str) == nativeSampleRate ? " (native. probably best.)" : "");
                }
                AppMode appMode2 = AppMode.ra_meter;
                // Room correction entries exist only for cv_player and ra_meter: a category
                // header, an FIR import entry for cv_player alone, and three house curve entries.
                if (appMode == AppMode.cv_player || appMode == appMode2) {
                    try {
                        PreferenceCategory preferenceCategory = new PreferenceCategory(preferenceScreen.getContext(), null);
                        preferenceCategory.setTitle("Digital Room Correction");
                        preferenceScreen.addPreference(preferenceCategory);
                        PreferenceManager preferenceManagerImpl = getPreferenceManager();
                        PreferenceScreen preferenceScreen2 = preferenceManagerImpl.createPreferenceScreen(requireActivity);
                        if (appMode == AppMode.cv_player) {
                            preferenceScreen2.setIntent(new Intent(requireActivity, FirDrcImportActivity.class));
                            preferenceScreen2.setTitle("Import and manage convolution FIR Files");
                            preferenceScreen.addPreference(preferenceScreen2);
                        }
                        // i2 runs from 1 to 3, giving extras house1 to house3 and titles "Freq.
                        // Response House Curve 1" to 3, each opening CalibrationCurve.
                        for (int i2 = 1; i2 < 4; i2++) {
                            PreferenceManager preferenceManagerImpl2 = getPreferenceManager();
                            PreferenceScreen preferenceScreen3 = preferenceManagerImpl2.createPreferenceScreen(requireActivity);
                            Intent intent = new Intent(requireActivity, CalibrationCurve.class);
                            intent.putExtra("EXTRA_WHICH_CALIBRATION", "house" + i2);
                            preferenceScreen3.setIntent(intent);
                            preferenceScreen3.setTitle("Freq. Response House Curve " + i2);
                            preferenceScreen.addPreference(preferenceScreen3);
                        }
                    } catch (Exception e) {
                        // A failure in the room correction block is logged, and the setup below
                        // still runs.
                        FileUtils.logErrorLimited(requireContext(), "SetupPreferenceAct.", "36750 onCreatePreferences", e, "36750", 3);
                    }
                }
                try {
                    // Collects the keys that get a click listener. Entries that do not apply to
                    // the mode are removed from the miscellaneous category instead, so the loop
                    // only touches entries still on the screen.
                    Vector vector = new Vector();
                    vector.add("pref_parms_sample_rate");
                    vector.add("pref_logsweep_duration");
                    AppMode appMode3 = AppMode.lt_delay;
                    // The subwoofer end frequency entry is kept only for lt_delay, the dB range
                    // only for ra_meter, and the FIR sample rates for cv_player and ra_meter.
                    if (appMode == appMode3) {
                        vector.add("pref_subwoofer_end_hz");
                    } else {
                        Preference subwooferPreference = findPreference("pref_subwoofer_end_hz");
                        ((PreferenceCategory) findPreference("miscellaneous")).removePreference(subwooferPreference);
                    }
                    if (appMode == appMode2) {
                        vector.add("pref_parms_dbrange_used_for_calc");
                    } else {
                        Preference findPreference = findPreference("pref_parms_dbrange_used_for_calc");
                        ((PreferenceCategory) findPreference("miscellaneous")).removePreference(findPreference);
                    }
                    if (appMode == AppMode.cv_player || appMode == appMode2) {
                        vector.add("pref_drcfiles_sample_rates");
                    } else {
                        Preference findPreference2 = findPreference("pref_drcfiles_sample_rates");
                        ((PreferenceCategory) findPreference("miscellaneous")).removePreference(findPreference2);
                    }
                    // With ra_meter from getBuildConfig, the list holds sample rate, sweep
                    // duration, dB range and FIR sample rates, four keys in that order.
                    Iterator it = vector.iterator();
                    while (it.hasNext()) {
                        String str2 = (String) it.next();
                        Preference preference = findPreference(str2);
                        TextPreferenceUpdater valueChangedCallback = new TextPreferenceUpdater(preference);

                        // Each listener gets this fragment, the activity, the key and an updater
                        // bound to the same preference.
                        preference.setOnPreferenceClickListener(new PrefChangeListener(this, requireActivity, str2, valueChangedCallback));
                    }
                } catch (Exception e2) {
                    // If a key is missing, setting its listener throws and the rest of the list is
                    // skipped. The error is logged, and setup continues with the sweep range
                    // validators.
                    FileUtils.logErrorLimited(requireContext(), "SetupPreferenceAct.", "36759 onCreatePreferences", e2, "36759", 3);
                }
                Preference startHzPreference = findPreference("pref_logsweep_start_hz");
                // The validator bounds, 10 to 100 Hz here and 5000 to 44000 Hz below, are the same
                // ranges that getLogsweepStartHz and getLogsweepEndHz clamp to, so keep both in
                // step.
                startHzPreference.setOnPreferenceChangeListener(new RangeValidator(requireActivity, 10, 100, startHzPreference));
                Preference endHzPreference = findPreference("pref_logsweep_end_hz");
                endHzPreference.setOnPreferenceChangeListener(new RangeValidator(requireActivity, 5000, 44000, endHzPreference));
                Object obj = getBuildConfig().data;
                // The external storage entry is removed in every mode.
                Preference findPreference3 = findPreference("pref_use_external_storage");
                ((PreferenceCategory) findPreference("miscellaneous")).removePreference(findPreference3);
            } catch (Exception e3) {
                FileUtils.logErrorLimited(requireContext(), "SetupPreferenceAct.", "36749 ParamsPreferenceFragment", e3, "36749", 3);
            }
        }
    }

    public static class CVPlayerPreferenceFragment extends PreferenceFragmentCompat {
        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
            onCreateView.setBackgroundColor(GuiUtil.getDarkModeTint(requireContext()));
            return onCreateView;
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            try {
                FileUtils.logSetting(requireContext(), true, "SetupPreferenceAct.", 1, "CVPlayerPreferenceFragment");
                addPreferencesFromResource(R.xml.pref_sub_cvplayer);
                PreferenceScreen preferenceScreen = getPreferenceScreen();
                Preference notificationPreference = findPreference("pref_cvplayer_notification");
                TextPreferenceUpdater clickableCallback = new TextPreferenceUpdater(notificationPreference);
                // The notification entry's click goes to a TaskDispatcher built with this
                // fragment, the value 15 and an updater for that entry.
                notificationPreference.setOnPreferenceClickListener(new TaskDispatcher(this, 15, clickableCallback));
            } catch (Exception e) {
                FileUtils.logErrorLimited(requireContext(), "SetupPreferenceAct.", "36748 onCreatePreferences", e, "36748", 3);
            }
        }
    }

    public static class AboutPreferenceFragment extends PreferenceFragmentCompat {
        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
            onCreateView.setBackgroundColor(GuiUtil.getDarkModeTint(requireContext()));
            return onCreateView;
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            try {
                FileUtils.logSetting(requireContext(), true, "SetupPreferenceAct.", 1, "AboutPreferenceFragment");
                addPreferencesFromResource(R.xml.pref_sub_about);
                ((PreferenceCategory) findPreference("prefCAbout")).setTitle(getString(StringResourceIds.app_name));
                findPreference("pref_about_1").setTitle("Version 2.27");
                AppCompatActivity requireActivity = (AppCompatActivity) requireActivity();
                PreferenceScreen preferenceScreen = getPreferenceScreen();
                // The licenses and data protection entries share AboutClickListener and are told
                // apart by its last argument, 0 or 1.
                findPreference("KeyLicenses").setOnPreferenceClickListener(new AboutClickListener(this, requireActivity, 0));
                findPreference("KeyDataProtection").setOnPreferenceClickListener(new AboutClickListener(this, requireActivity, 1));
                try {
                    Math.abs(Settings.Secure.getString(requireActivity().getContentResolver(), "android_id").hashCode());
                } catch (Exception e) {
                    FileUtils.logError(requireActivity(), "SetupPreferenceAct.", "24624 ", e);
                }
                try {
                    Object obj = getBuildConfig().data;
                } catch (Exception e2) {
                    FileUtils.logError(null, "SetupPreferenceAct.", "43654 ", e2);
                }
                String str = Build.MODEL;
                String str2 = Build.BRAND;
                String str3 = Build.PRODUCT;
                String str4 = Build.DEVICE;
                String str5 = Build.VERSION.CODENAME;
                String str6 = Build.VERSION.RELEASE;
                String str7 = AudioUtil2.pickLocalized("Mail author", "Mail an Autor") + " (contact@app.example)";
                PreferenceManager preferenceManagerImpl = getPreferenceManager();
                AppCompatActivity requireActivity2 = (AppCompatActivity) requireActivity();
                PreferenceScreen preferenceScreen2 = preferenceManagerImpl.createPreferenceScreen(requireActivity2);
                // The mail entry carries an ACTION_SEND intent of type plain/text, so tapping it
                // asks the system for an app that can send it. Its title is the localized label
                // followed by the contact address.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("plain/text");
                preferenceScreen2.setIntent(intent);
                preferenceScreen2.setTitle(str7);
                preferenceScreen.addPreference(preferenceScreen2);
            } catch (Exception e3) {
                // Any failure is logged, and entries added before it remain on the screen.
                FileUtils.logError(requireActivity(), "SetupPreferenceAct.", "14841 ", e3);
            }
        }
    }

    /**
     * Reports whether recording at rate i works by opening a test AudioRecord from the default
     * source with 16-bit PCM (encoding 2), for the mono (16) and stereo (12) input masks. The
     * result stays true unless a recorder fails to reach STATE_INITIALIZED (1) or an exception is
     * thrown. A getMinBufferSize result of -2 (ERROR_BAD_VALUE) skips that mask without changing
     * the result. The outer loop runs once.
     */
    public static boolean isSampleRateSupported(Context context, int i) {
        short s = 2;
        int i2 = 0;
        boolean z = true;
        while (i2 < 1) {
            for (short s2 : new short[]{16, 12}) {
                try {
                    int minBufferSize = AudioRecord.getMinBufferSize(i, s2, s);
                    if (minBufferSize != -2) {
                        // 0 is PERMISSION_GRANTED; a recorder can only be opened with RECORD_AUDIO
                        // granted.
                        if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0) {
                            AudioRecord audioRecord = new AudioRecord(0, i, s2, s, minBufferSize);
                            if (audioRecord.getState() != 1) {
                                z = false;
                            }
                            // The test recorder is released right away, so it does not keep
                            // holding the input while the next mask or rate is tried.
                            audioRecord.release();
                        } else {
                            FileUtils.logError(context, "SetupPreferenceAct.", "31461 _rate=" + i + " Exception", null);
                            // without the permission only 48000 is assumed to work
                            return i == 48000;
                        }
                    }
                } catch (Exception e) {
                    FileUtils.logError(context, "SetupPreferenceAct.", "35460 _rate=" + i + " Exception"
, e);
                    // An exception on either mask marks the rate as unsupported, but the other
                    // mask is still tried.
                    z = false;
                }
            }
            i2++;
        }
        return z;
    }

    /**
     * Tests six rates from highest to lowest and returns those that pass as decimal strings in
     * that order, for example {"48000", "44100"} when only those two succeed. An exception stops
     * the scan, and the rates found so far are returned.
     */
    public static String[] getSupportedSampleRates(Context context) {
        Vector vector = new Vector();
        try {
            for (int i : new int[]{192000, 176400, 96000, 88200, 48000, 44100}) {
                if (isSampleRateSupported(context, i)) {
                    vector.add("" + i);
                }
            }
        } catch (Exception e) {
            FileUtils.logError(context, "SetupPreferenceAct.", "43546 ", e);
        }
        return (String[]) vector.toArray(new String[0]);
    }

    /**
     * Reads the dB range once. An unset or unparsable value becomes 60, and so does anything
     * outside 30 to 90; for example, "25" gives 60 while "75" gives 75.
     */
    public static int getDbRange(Context context) {
        if (cachedDbRange == 0) {
            String prefString = getPrefString(context, "pref_parms_dbrange_used_for_calc", "60");
            int i = 60;
            try {
                i = Integer.parseInt(prefString);
            } catch (Exception e) {
            }
            if (i < 30 || i > 90) {
                i = 60;
            }
            cachedDbRange = i;
        }
        return cachedDbRange;
    }

    /**
     * Builds the holder on the first call from constant strings: the literal comparisons pick
     * position 2 for release, and the group check passes for "none" without logging. Later calls
     * return the same holder.
     */
    public static TypedHolder2 getBuildConfig() {
        if (buildConfig == null) {
            int i = 0;
            TypedHolder2 typedHolder = new TypedHolder2('\0', 8);
            // build type: 1 = debug, 2 = release
            if ("release".equals("debug")) {
                i = 1;
            } else if ("release".equals("release")) {
                i = 2;
            } else {
                FileUtils.logError(null, "SetupPreferenceAct.", "No enum constant com.calvirio.hifiapps.SetupPreferenceActivity.HifiApps.BUILD_TYPE.".concat("release"), null);
            }
            typedHolder.position = i;
            if (!"none".equals("none")) {
                FileUtils.logError(null, "SetupPreferenceAct.", "No enum constant com.calvirio.hifiapps.SetupPreferenceActivity.HifiApps.GROUP.".concat("none"), null);
            }
            // AppMode.valueOf throws IllegalArgumentException for a name that is not a constant.
            // Here it yields ra_meter, which the main and params screens use to decide their
            // entries.
            typedHolder.data = AppMode.valueOf("ra_meter");
            buildConfig = typedHolder;
        }
        return buildConfig;
    }

    /**
     * Returns the app's internal files directory. With no context and
     * PluginDataManager.useDefaults set, it returns a fixed directory instead; a null context
     * without that flag throws NullPointerException at getFilesDir.
     */
    public static File getStorageDir(Context context) {
        File filesDir;
        if (context == null && PluginDataManager.useDefaults) {
            return new File("/home/user/.cache/Google/AndroidStudio2024.3.2/device-explorer/Xiaomi 23043RP34G/_/data/data/com.calvirio.ra_meter/files");
        }
        Object obj = getBuildConfig().data;
        filesDir = context.getFilesDir();
        return filesDir;
    }

    /**
     * Reads an int straight from the settings file on every call, with no caching or range check;
     * mode 0 is MODE_PRIVATE.
     */
    public static int getPrefInt(DefaultTargetCurveActivity defaultTargetCurveActivity, String str, int i) {
        return defaultTargetCurveActivity.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).getInt(str, i);
    }

    /**
     * Returns the stored IR duration, whose default is 500 for ra_meter and 150 for other modes.
     */
    public static int getIrDurationMs(Context context) {
        if (cachedIrDurationMs == 0) {
            AppMode appMode = (AppMode) getBuildConfig().data;
            boolean z = appMode == AppMode.ra_meter;
            int i = z ? 500 : 150;
            try {
                String prefString = getPrefString(context, "pref_ir_duration_in_calculation_ms", "");
                // On first use with a context, the default is written back with apply, which
                // stores it asynchronously; later reads of the setting then find that value.
                if (context != null && "".equals(prefString)) {
                    SharedPreferences.Editor edit = context.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit();
                    edit.putString("pref_ir_duration_in_calculation_ms", i + "");
                    edit.apply();
                    prefString = i + "";
                }
                int parsed;
                try {
                    parsed = Integer.parseInt(prefString);
                } catch (Exception e) {
                    parsed = i;
                }
                // Values outside 100 to 5000 fall back to the default; for example, "50" gives 500
                // in ra_meter. With a null context and useDefaults set, the empty string fails to
                // parse, and the default is cached.
                if (parsed < 100 || parsed > 5000) {
                    parsed = i;
                }
                cachedIrDurationMs = parsed;
            } catch (Exception e2) {
                FileUtils.logError(context, "SetupPreferenceAct.", "57866 ", e2);
                // The default is returned without being cached, so the next call reads the
                // preference again.
                return i;
            }
        }
        return cachedIrDurationMs;
    }

    /**
     * When unset, the stored "0" parses to 0, which is outside 1 to 10, so the duration becomes 2;
     * a stored "5" is kept.
     */
    public static int getLogsweepDuration(Context context) {
        if (cachedLogsweepDuration == 0) {
            String prefString = getPrefString(context, "pref_logsweep_duration", "0");
            int i = 0;
            try {
                i = Integer.parseInt(prefString);
            } catch (Exception e) {
            }
            if (i < 1 || i > 10) {
                i = 2;
            }
            cachedLogsweepDuration = i;
        }
        return cachedLogsweepDuration;
    }

    /**
     * When unset, the value parses to 0, which is outside 5000 to 44000, so the end frequency
     * becomes 20000; a stored "30000" is kept.
     */
    public static int getLogsweepEndHz(Context context) {
        if (cachedLogsweepEndHz == 0) {
            String prefString = getPrefString(context, "pref_logsweep_end_hz", "0");
            int i = 0;
            try {
                i = Integer.parseInt(prefString);
            } catch (Exception e) {
            }
            if (i < 5000 || i > 44000) {
                i = 20000;
            }
            cachedLogsweepEndHz = i;
        }
        return cachedLogsweepEndHz;
    }

    /**
     * When unset, the value parses to 0, which is outside 10 to 100, so the start frequency
     * becomes 20.
     */
    public static int getLogsweepStartHz(Context context) {
        if (cachedLogsweepStartHz == 0) {
            String prefString = getPrefString(context, "pref_logsweep_start_hz", "0");
            int i = 0;
            try {
                i = Integer.parseInt(prefString);
            } catch (Exception e) {
            }
            if (i < 10 || i > 100) {
                i = 20;
            }
            cachedLogsweepStartHz = i;
        }
        return cachedLogsweepStartHz;
    }

    /**
     * Falls back to 70 when the value is unset, unparsable or outside 25 to 200; for example, "20"
     * gives 70.
     */
    public static int getSubwooferEndHz(AppCompatActivity activity) {
        if (cachedSubwooferEndHz == 0) {
            String prefString = getPrefString(activity, "pref_subwoofer_end_hz", "70");
            int i = 70;
            try {
                i = Integer.parseInt(prefString);
            } catch (Exception e) {
            }
            if (i < 25 || i > 200) {
                i = 70;
            }
            cachedSubwooferEndHz = i;
        }
        return cachedSubwooferEndHz;
    }

    /**
     * The map is built on the first call and reused afterwards; a name that is not in it gives
     * null.
     */
    public static String getMicName(Context context, String str) {
        if (micNames == null) {
            micNames = getMicNameMap(context);
        }
        return (String) micNames.get(str);
    }

    /**
     * Maps each non-empty name from mic1_name to mic3_name to "micN.txt" if that file exists in
     * the microphones folder, and to an empty string otherwise. It then adds the four
     * mic_selected_* values, defaulting to "" or "0". If two microphones share a name, the later
     * one's file wins; on an exception, the entries added so far are returned.
     */
    public static LinkedHashMap getMicNameMap(Context context) {
        String[] strArr = {"mic1_name", "mic2_name", "mic3_name"};
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.calvirio.ra_meter_preferences", 0);
            for (int i = 1; i <= 3; i++) {
                String string = sharedPreferences.getString(strArr[i - 1], "");
                if (string != null && !string.isEmpty()) {
                    linkedHashMap.put(string, FileUtils.getHifiFile(context, "microphones", "mic" + i + ".txt").exists() ? "mic" + i + ".txt" : "");
                }
            }
            linkedHashMap.put("mic_selected_mono", sharedPreferences.getString("mic_selected_mono", ""));
            linkedHashMap.put("mic_selected_L", sharedPreferences.getString("mic_selected_L", ""));
            linkedHashMap.put("mic_selected_R", sharedPreferences.getString("mic_selected_R", ""));
            linkedHashMap.put("mic_selected_isStereo", sharedPreferences.getString("mic_selected_isStereo", "0"));
        } catch (Exception e) {
            FileUtils.logError(context, "SetupPreferenceAct.", "48567 ", e);
        }
        return linkedHashMap;
    }

    public static int getNativeSampleRate(Context context) {
        try {
            // A missing or non-numeric output rate property makes parseInt throw, and 48000 is
            // returned instead.
            return Integer.parseInt(((AudioManager) context.getSystemService("audio")).getProperty("android.media.property.OUTPUT_SAMPLE_RATE"));
        } catch (Exception e) {
            FileUtils.logError(context, "SetupPreferenceAct.", "24785 ", e);
            return 48000;
        }
    }

    public static int getSampleRate(Context context) {
        if (cachedSampleRate == 0) {
            String prefString = getPrefString(context, "pref_parms_sample_rate", "0");
            // A stored "0" means use the device rate. If the first answer is not 48000, the rate
            // is asked again after 200 ms and the second answer wins, blocking the calling thread
            // in the meantime. Anything below 44100 is then replaced by 48000 with a warning.
            if ("0".equals(prefString)) {
                cachedSampleRate = getNativeSampleRate(context);
                if (cachedSampleRate != 48000) {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                    }
                    cachedSampleRate = getNativeSampleRate(context);
                }
                if (cachedSampleRate < 44100) {
                    GuiUtil.showMessageBoxOnUiThread(context, "Warning 49456", "Samplerate set to 48000. Android device getNativeOutputSampleRate returned unplausible value: " + cachedSampleRate);
                    cachedSampleRate = 48000;
                }
            } else {
                // Any other stored value is used as parsed, with no range check; for example,
                // "96000" gives 96000. A value that is not a number gives 48000.
                int i = 48000;
                try {
                    i = Integer.parseInt(prefString);
                } catch (Exception e2) {
                }
                cachedSampleRate = i;
            }
        }
        return cachedSampleRate;
    }

    public static String getPrefString(Context context, String str, String str2) {
        // Every getter reads through here from the same settings file. With no context and
        // useDefaults set, the default is returned; a null context without that flag throws
        // NullPointerException.
        return (context == null && PluginDataManager.useDefaults) ? str2 : context.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).getString(str, str2);
    }
}
