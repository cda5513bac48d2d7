/*
 * Sets up process-wide state at startup. It registers activity lifecycle callbacks, derives the
 * release flag from the build configuration, primes the shared plugin data manager, and reads
 * stereo and verbose settings from preferences.
 */
package com.calvirio.hifiapps;

import android.app.Application;

import unnamed.ActivityCallbacks;
import unnamed.PluginDataManager;

/**
 * HOST APPLICATION INSTANCE
 * LINK COMPONENTS
 */
public class ApplicationHifiApps extends Application {

    public static final PluginDataManager apsManager = new PluginDataManager();

    @Override
    public final void onCreate() {
        super.onCreate();

        ActivityCallbacks activityCallbacks = new ActivityCallbacks();
        this.registerActivityLifecycleCallbacks(activityCallbacks);

        // load shared prefs or default initialize
        SetupPreferenceActivity.isReleaseFlavor = SetupPreferenceActivity.getBuildConfig().position == 2;
        apsManager.refreshAaList(null, this, "APS.init");

        // A stored value of "1" gives 2 and any other value, including the empty default, gives 1.
        // The same count is assigned to both static fields.
        PluginDataManager.retryCount = PluginDataManager.channelCount = "1".equals(SetupPreferenceActivity.getPrefString(this, "mic_selected_isStereo", ""))
 ? 2 : 1;
        PluginDataManager.adsEnabled = getSharedPreferences("com.calvirio.ra_meter_preferences", 0).getBoolean("GLO_DEBUG_VERBOSE", false);
        apsManager.appContext = getApplicationContext();
    }
}
