package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import unnamed.FileUtils;
import unnamed.FrequencyGeneratorSettings;
import unnamed.GuidedMeasurementAcceptFragment;
import unnamed.IdRes;
import unnamed.LogSweepGenerator;
import unnamed.Measurement;
import unnamed.RoomPosDialogFragment;

/**
 * One position of a guided measurement in a known room: the microphone (ShadowAudioRecord) hears
 * the played sweep through direct sound plus a reflection of half its level 5 ms later. The sweep
 * is evaluated, accepted, placed and saved; the saved impulse response shows the reflection.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidedMeasurementTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test(timeout = 120000)
    public void sweepInAKnownRoomIsSavedWithItsImpulseResponse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int sr = SetupPreferenceActivity.getSampleRate(app);
        double[] sweep = LogSweepGenerator.getInstance(SetupPreferenceActivity.getLogsweepDuration(app),
                SetupPreferenceActivity.getLogsweepStartHz(app), SetupPreferenceActivity.getLogsweepEndHz(app), sr, app).sweepBuffer;
        int latency = sr / 10, reflection = sr / 200;
        // one sweep for each of the two speakers of the default room, one after the other
        int sweepSpacing = (int) ((SetupPreferenceActivity.getLogsweepDuration(app) + 2.0) * sr);
        short[] room = new short[sweepSpacing + latency + sweep.length + reflection + sr];
        for (int s = 0; s <= sweepSpacing; s += sweepSpacing) {
            for (int i = 0; i < sweep.length; i++) {
                room[s + latency + i] += (short) (12000 * sweep[i]);
                room[s + latency + reflection + i] += (short) (6000 * sweep[i]);
            }
        }
        int[] read = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = read[0] < room.length ? room[read[0]] : 0;
                    read[0]++;
                }
                // after the room the mic delivers silence in real time, as a blocking read does
                try {
                    if (read[0] > room.length) Thread.sleep(1000L * size / sr);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });

        GuidedMeasurementActivity activity = Robolectric.buildActivity(GuidedMeasurementActivity.class).setup().get();
        activity.showConnectionTest();
        activity.findViewById(IdRes.buttonGM_2_connectionTestDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the measure button's recording, without the loudspeaker: the room above is what the mic hears
        activity.startMeasurement(8, "test");
        activity.lastPauseTime = 0;
        while (read[0] < room.length) {
            Thread.sleep(20);
        }
        FrequencyGeneratorSettings played = activity.measurementRequest;
        played.tag = "WGS_TAG_LOGSWEEP_XXX";
        Vector settings = new Vector();
        settings.add(played);
        Vector starts = new Vector();
        starts.add(0L);
        starts.add((long) sweepSpacing);
        activity.onChannelsChanged(settings, starts, room.length);
        // the evaluation runs as AsyncTask; its result opens the accept dialog on the main thread
        GuidedMeasurementAcceptFragment accept = null;
        for (int i = 0; i < 600 && accept == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof GuidedMeasurementAcceptFragment) accept = (GuidedMeasurementAcceptFragment) f;
            }
        }
        assertNotNull("accept dialog", accept);
        accept.requireView().findViewById(IdRes.buttonFragmentGMAcceptDlgOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RoomPosDialogFragment position = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomPosDialogFragment) position = (RoomPosDialogFragment) f;
        }
        assertNotNull("room position dialog", position);
        position.doneButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Measurement saved = (Measurement) activity.allMeasurements.get(0);
        for (String file : new String[]{"all.xml", "mic.wav", "impulse_response.wav", "freq_response.txt"}) {
            assertTrue(file, FileUtils.getMeasurementFile(app, saved.dirName, file).exists());
        }
        Measurement loaded = new Measurement(app, saved.dirName);
        loaded.ensureFrTd(2, app, "test");
        int peak = loaded.firstPeakFound;
        assertEquals(0.5, loaded.irBuffer.values[peak + reflection] / loaded.irBuffer.values[peak], 0.05);
    }
}
