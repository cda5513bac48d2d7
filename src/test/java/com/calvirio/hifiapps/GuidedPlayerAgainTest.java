/*
 * Measures one position of a series named "again" through GuidedMeasurementTest's helper and
 * creates that series' DRC_DEFAULT_1 folder. It then taps the start-player button and checks that
 * the player screen is the next activity started. The class runs with GuidedMeasurementTest's
 * RoomSpeakers shadow and reuses that test's tear-down.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.FileUtils;
import unnamed.IdRes;

/** The guided screen's player starts also when the series already has its default DRC (made by the results screen or an earlier start). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GuidedMeasurementTest.RoomSpeakers.class)
public class GuidedPlayerAgainTest {
    @After
    public void tearDown() {
        // A throwaway instance exists only to run GuidedMeasurementTest's cleanup after this test
        // as well.
        new GuidedMeasurementTest().tearDown();
    }

    @Test(timeout = 120000)
    public void playerStartsWithTheDefaultDrcThere() throws Exception {
        GuidedMeasurementActivity activity = GuidedMeasurementTest.measureOnePosition("again");
        // The folder is made after the measurement and before the tap, so the player is started
        // while the default DRC folder already exists.
        FileUtils.getHifiFile(RuntimeEnvironment.getApplication(), "measurements/LIST_again", "DRC_DEFAULT_1").mkdirs();
        activity.findViewById(IdRes.buttonGM_4_2_StartPlayer).performClick();
        // Drains the main looper so that work the tap queued there has run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CVPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
