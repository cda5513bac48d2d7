/*
 * Checks the main menu in the default mode and in the listening-test mode. The first test turns to
 * page 1 and clicks each entry after moving lastClickTime 2 s back. It compares the started screen
 * with the expected one, or with none. It then clicks two entries with no gap and expects only the
 * first to start something. Finally, a new MainActivity must open on page 1 again. The second test
 * swaps the build config's data for sw_listeningtest and restores it in finally.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;


import unnamed.AppMode;
import unnamed.IdRes;
import unnamed.ViewIds;

/** The main menu opens each screen of the mode (ra_meter), ignores clicks within 2 s and comes back on the menu page. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void menuOpensTheScreensOfTheModeWithDebounceAndStoredPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 holds the entries clicked below. Idling the main looper runs whatever the switch
        // queued before the views are searched.
        activity.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = shadowOf(activity);
        // Each row pairs a view id with the activity its click must start, or with null where the
        // click must start nothing.
        Object[][] targets = {
                {ViewIds.buttonExpertSetup, SetupPreferenceActivity.class},
                {IdRes.textViewExpertGuidedM, GuidedMeasurementActivity.class},
                {ViewIds.buttonExpertFilterCreation, FirDrcManagerActivity.class},
                {ViewIds.buttonExpertCVPlayer, CVPlayerActivity.class},
                {ViewIds.buttonExpertResult, ResponseActivity.class},
                {ViewIds.buttonExpertShop, BillingActivity2023.class},
                // not offered in ra_meter: the listening test and the analyzer
                {ViewIds.buttonExpertProgrTG, null},
                {ViewIds.buttonExpertAnalyzerOsci, null},
        };
        for (Object[] target : targets) {
            activity.lastClickTime -= 2000; // the debounce reads the wall clock: the last click was 2 s ago
            activity.findViewById((Integer) target[0]).performClick();
            Intent started = shadow.getNextStartedActivity();
            // Both sides are reduced to a class name or null, so one assertEquals covers both the
            // started and the not-started cases.
            assertEquals(target[1] == null ? null : ((Class<?>) target[1]).getName(),
                    started == null ? null : started.getComponent().getClassName());
        }
        activity.lastClickTime -= 2000;
        activity.findViewById(ViewIds.buttonExpertShop).performClick();
        // There is no lastClickTime shift before this click. It comes within 2 s of the shop
        // click, so the debounce drops it, and only the shop intent is queued. The next two
        // asserts check exactly that.
        activity.findViewById(ViewIds.buttonExpertSetup).performClick();
        assertEquals(BillingActivity2023.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());

        // A second activity built from scratch still shows page 1, so the page chosen above was
        // kept outside the first instance.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, again.viewPager.getCurrentItem());
    }

    /** In the listening-test mode sw_listeningtest the shown listening-test button opens the listening test. */
    @Test
    public void listeningTestButtonOpensTheTestInItsMode() {
        Object mode = SetupPreferenceActivity.getBuildConfig().data;
        // The mode lives in a static field that outlasts this test, hence the saved value and its
        // restore in finally.
        SetupPreferenceActivity.getBuildConfig().data = AppMode.sw_listeningtest;
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.viewPager.setCurrentItem(1, false);
            ShadowLooper.idleMainLooper();
            activity.findViewById(ViewIds.buttonExpertProgrTG).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(DelayLTActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        } finally {
            SetupPreferenceActivity.getBuildConfig().data = mode;
        }
    }
}
