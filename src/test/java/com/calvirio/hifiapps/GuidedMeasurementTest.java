/*
 * Runs one guided measurement end to end in a simulated room. The speaker shadow sums every frame
 * written into the shared air buffer. The microphone source feeds each recording that buffer
 * LATENCY frames later at half level, plus a copy REFLECTION frames after that at quarter level.
 * Both sides synchronise on the monitor of air: the speaker waits when it gets too far ahead of
 * what was heard, and the microphone waits until enough has been played. measureOnePosition walks
 * the screens from the main menu to the saved measurements, and the two tests then check the saved
 * files and the buttons that follow.
 */
package com.calvirio.hifiapps;

import static com.calvirio.hifiapps.DrcEditTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Looper;
import android.widget.TextView;


import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import unnamed.AudioTrackManager;
import unnamed.FileUtils;
import unnamed.GuidedMeasurementAcceptFragment;
import unnamed.IdRes;
import unnamed.Measurement;
import unnamed.RoomPosDialogFragment;
import unnamed.ViewIds;

/**
 * One position of a guided measurement, started from the main menu's button, in a known room: what
 * the speakers play (AudioTrack) reaches the microphone (ShadowAudioRecord) 100 ms later at half
 * its level, with a reflection of a quarter of its level 5 ms after that. The sweeps are evaluated,
 * accepted, placed and saved; the saved impulse response shows the reflection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GuidedMeasurementTest.RoomSpeakers.class)
public class GuidedMeasurementTest {
    /**
     * At 48 kHz LATENCY is 4800 frames (100 ms) and REFLECTION is 240 frames (5 ms).
     */
    static final int SR = 48000, LATENCY = SR / 10, REFLECTION = SR / 200;
    /** The sound the speakers played, all channels summed, its length in frames and how much of it the microphone heard. */
    static final int[] air = new int[60 * SR];
    /**
     * played is the count of frames written and heard is how far the microphone has read; both are
     * read and written only while holding air's monitor.
     */
    static int played, heard;
    /**
     * Time base for pacing the writes, taken at the first frame of each position.
     */
    static long firstWrite;

    /** The speakers: a blocking write plays at four times real time, at most 0.25 s ahead of the microphone. */
    @Implements(AudioTrack.class)
    public static class RoomSpeakers extends ShadowAudioTrack {
        @RealObject AudioTrack track;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) throws InterruptedException {
            // The data is interleaved, so the loop below steps by the channel count and sums each
            // frame into one slot of air.
            int channels = track.getChannelCount();
            synchronized (air) {
                while (played - heard > SR / 4 && AudioTrackManager.getInstance().runFlag) air.wait(10);
                if (played == 0) firstWrite = System.nanoTime();
                // Only whole frames are taken; a trailing partial frame is dropped, and frames
                // beyond 60 s are discarded while size is still returned.
                for (int i = offset; i + channels <= offset + size && played < air.length; i += channels) {
                    for (int c = 0; c < channels; c++) air[played] += data[i + c];
                    played++;
                }
                air.notifyAll();
            }
            // The deadline is firstWrite plus a quarter of the played audio's duration. For
            // example, after 48000 frames (1 s) the write returns no sooner than 250 ms after the
            // first one. The value is converted from ns to ms, and clamped at 0 when already late.
            Thread.sleep(Math.max(0, (firstWrite + played * 250000000L / SR - System.nanoTime()) / 1000000));
            return size;
        }
    }

    /** The microphone of each recording: the room's answer to what was played from its start on (it waits for it while the speakers play, else up to 0.1 s). */
    static final ShadowAudioRecord.AudioRecordSource MICROPHONE = new ShadowAudioRecord.AudioRecordSource() {
        // Each recording thread keeps its own read position, starting at frame 0.
        final ThreadLocal<int[]> position = ThreadLocal.withInitial(() -> new int[1]);

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            int[] pos = position.get();
            synchronized (air) {
                try {
                    AudioTrackManager speakers = AudioTrackManager.getInstance();
                    // Waits until played covers every frame this read needs (pos + size -
                    // LATENCY). It waits as long as the playback thread runs; otherwise it waits
                    // at most 100 ms and treats the rest as silence.
                    for (long until = System.currentTimeMillis() + 100; played < pos[0] + size - LATENCY
                            && (speakers.runFlag && speakers.playbackThread != null || System.currentTimeMillis() < until); ) air.wait(10);
                } catch (InterruptedException e) {
                    // An interrupted read reports zero frames.
                    return 0;
                }
                for (int i = 0; i < size; i++, pos[0]++) {
                    int direct = pos[0] - LATENCY, reflected = direct - REFLECTION;
                    // For example, at pos 10000 direct is 5200 and reflected is 4960, giving
                    // air[5200]/2 + air[4960]/4; indices outside 0..played count as silence.
                    int v = (direct >= 0 && direct < played ? air[direct] / 2 : 0) + (reflected >= 0 && reflected < played ? air[reflected] / 4 : 0);
                    // Summed channels can exceed 16 bits, so the sample is clamped.
                    data[offset + i] = (short) Math.max(-32768, Math.min(32767, v));
                }
                // Publishing heard and notifying wakes a speaker that is waiting on the
                // quarter-second lead.
                heard = pos[0];
                air.notifyAll();
            }
            return size;
        }
    };

    @After
    public void tearDown() {
        // Stops the playback thread and removes the microphone source, so neither carries into the
        // next test.
        AudioTrackManager.getInstance().stopPlayback2("test");
        ShadowAudioRecord.clearSource();
    }

    /** One guided position from the main menu's button to the saved measurements; returns the screen. */
    static GuidedMeasurementActivity measureOnePosition(String series) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The room model's frame counts assume 48 kHz.
        assertEquals(SR, SetupPreferenceActivity.getSampleRate(app));
        // air and the counters are static, so each position starts from silence.
        java.util.Arrays.fill(air, 0);
        played = heard = 0;
        ShadowAudioRecord.setSource(MICROPHONE);

        app.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit().putString("show_frame_in_mainactivity", "1").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(ViewIds.buttonExpertGuidedM).performClick();
        // The guided screen is built from the intent the menu's button started.
        GuidedMeasurementActivity activity = Robolectric.buildActivity(GuidedMeasurementActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) activity.findViewById(ViewIds.editTextGM_1_Foldername)).setText(series);
        activity.findViewById(IdRes.buttonGM_1_1_ok).performClick();
        activity.findViewById(IdRes.buttonGM_2_connectionTestDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(IdRes.buttonGM_4_2_measure).performClick();
        // once the sweeps are played the evaluation runs as AsyncTask; its result opens the accept dialog
        GuidedMeasurementAcceptFragment accept = null;
        // Polls for up to 600 × 50 ms = 30 s, because the evaluation finishes off the main thread.
        for (int i = 0; i < 600 && accept == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            accept = fragment(activity, GuidedMeasurementAcceptFragment.class);
        }
        assertNotNull("accept dialog", accept);
        accept.requireView().findViewById(IdRes.buttonFragmentGMAcceptDlgOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RoomPosDialogFragment position = fragment(activity, RoomPosDialogFragment.class);
        assertNotNull("room position dialog", position);
        position.doneButton.performClick();
        // Advances the main looper's clock by 200 ms so that work posted with a delay after
        // placing the position runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    @Test(timeout = 120000)
    public void sweepInAKnownRoomIsSavedWithItsImpulseResponse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GuidedMeasurementActivity activity = measureOnePosition("room");

        String[] channels = {"L", "R"};
        // One saved measurement is expected per channel of the two-speaker setup.
        assertEquals(channels.length, activity.allMeasurements.size());
        for (int c = 0; c < channels.length; c++) {
            Measurement saved = (Measurement) activity.allMeasurements.get(c);
            assertEquals("LIST_room" + File.separator + channels[c] + "_1", saved.dirName);
            for (String file : new String[]{"all.xml", "mic.wav", "impulse_response.wav", "freq_response.txt",
                    "phase_response.txt", "room_" + channels[c] + "_0.00m.frd"}) {
                assertTrue(saved.dirName + " " + file, FileUtils.getMeasurementFile(app, saved.dirName, file).exists());
            }
            Measurement loaded = new Measurement(app, saved.dirName);
            // Loading and evaluating the impulse response sets firstPeakFound and irBuffer.
            loaded.ensureFrTd(2, app, "test");
            int peak = loaded.firstPeakFound;
            // The reflection arrives at a quarter level against the direct sound's half, so the
            // sample 240 frames after the first peak should be 0.25 / 0.5 = 0.5 of the peak,
            // within 0.05.
            assertEquals(0.5, loaded.irBuffer.values[peak + REFLECTION] / loaded.irBuffer.values[peak], 0.05);
        }
        // the next position can be measured, or the series ended
        assertTrue(activity.findViewById(IdRes.buttonGM_4_2_measure).isEnabled());
        // The buttons are checked right after saving, with no further idling.
        assertTrue(activity.findViewById(IdRes.buttonGM_4_2_StopMeasViewResults).isEnabled());
    }

    @Test(timeout = 120000)
    public void afterAPositionTheResultsThePlayerAndTheOptimisationOpen() throws Exception {
        GuidedMeasurementActivity activity = measureOnePosition("next");
        ShadowActivity screen = shadowOf(activity);

        activity.findViewById(IdRes.buttonGM_4_2_StopMeasViewResults).performClick();
        assertEquals(ResponseActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.findViewById(IdRes.buttonGM_6_StartDRCOptimization).isEnabled());
        activity.findViewById(IdRes.buttonGM_6_StartDRCOptimization).performClick();
        Intent optimisation = screen.getNextStartedActivity();
        assertEquals(ResponseActivity.class.getName(), optimisation.getComponent().getClassName());
        assertEquals("DRC_FRAGMENT_AS_CENTRAL_VIEW", optimisation.getStringExtra("RA_MODE"));

        assertTrue(activity.findViewById(IdRes.buttonGM_4_2_StartPlayer).isEnabled());
        activity.findViewById(IdRes.buttonGM_4_2_StartPlayer).performClick();
        // the default room correction is computed in the background, then the player starts
        Intent player = null;
        // Polls for up to 1200 × 50 ms = 60 s, since the correction is computed in the background;
        // getNextStartedActivity stays null until the player is started.
        for (int i = 0; i < 1200 && player == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            player = screen.getNextStartedActivity();
        }
        assertNotNull("player started", player);
        assertEquals(CVPlayerActivity.class.getName(), player.getComponent().getClassName());
    }
}
