/*
 * Runs the bass-delay A/B/X screen with a shadow that makes tracks play in real time, and checks
 * the path from dialog to sound. It covers the default labels and the delay dialog's crossover and
 * bass texts. It then holds a seek bar that steps bass A's delay, lets Done copy the delays back
 * to the activity and its labels, and checks the track rendered for A. Finally X's hidden choice
 * is scored by a coloured bar. The shared AudioTrackManager and SignalMixer singletons carry the
 * rendered audio, so playback is stopped at the end.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AudioDataHolder;
import unnamed.AudioDeviceSelection;
import unnamed.AudioTrackManager;
import unnamed.DelayDialogFragment;
import unnamed.DelayTag;
import unnamed.IdRes;
import unnamed.SignalMixer;
import unnamed.ViewIds;
import unnamed.WaveGenerator;

/** Job 11: the bass-delay A/B/X test plays A, B and a hidden X; "Set" changes the delays through the dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealtimeJobsTest.TrackPlaysInRealTime.class)
public class DelayListeningTest {

    @Test
    public void delaysSetInTheDialogArePlayedAndLabelled() throws Exception {
        DelayLTActivity activity = Robolectric.buildActivity(DelayLTActivity.class).setup().get();
        assertEquals("B: Bass 100 ms earlier", ((TextView) activity.findViewById(IdRes.textViewADLTplayB)).getText().toString());

        activity.findViewById(ViewIds.buttonADLTset).performClick();
        // Idling the main looper commits the fragment transaction that shows the dialog, so it can
        // then be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DelayDialogFragment dialog = (DelayDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogXoDelay");
        View view = dialog.getView();
        assertEquals("Crossover 80 Hz", ((TextView) view.findViewById(IdRes.textViewDlgXODelayHz)).getText().toString());
        assertEquals("Bass 100 ms (34.3 m)", ((TextView) view.findViewById(IdRes.textViewDlgXODelayBassB)).getText().toString());
        // holding bass A's bar far right raises its delay in steps of 5 ms while held
        SeekBar barA = view.findViewById(ViewIds.seekBarDlgXODelayA);
        DelayTag tagA = (DelayTag) barA.getTag();
        int before = tagA.value;
        barA.setProgress(90);
        // Waits at most 50 × 20 ms, about one second, for tagA.value to change from its starting
        // value while the bar sits at 90.
        for (int i = 0; i < 50 && tagA.value == before; i++) {
            Thread.sleep(20);
        }
        // Stopping the listener's loop before moving the bar back to 50 freezes the value, so held
        // is one settled number.
        dialog.delayListener.running = false;
        barA.setProgress(50);
        int held = tagA.value;
        // Steps are 5 ms and the value stays at or below 100, so held - before must be a positive
        // multiple of 5; for example, from 50, two steps give 60.
        assertTrue(held > before && held <= 100 && (held - before) % 5 == 0);
        ((ToggleButton) view.findViewById(ViewIds.toggleButtonDlgXODelayA)).setChecked(true);
        view.findViewById(ViewIds.buttonDoneDlgXODelay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Delays are kept signed in balanceGain. With A's toggle checked it comes back as -held,
        // while B keeps its +100; the labels turn these signs into "later" and "earlier".
        assertEquals(-held, activity.delayA.balanceGain, 0.0);
        assertEquals(100.0, activity.delayB.balanceGain, 0.0);
        assertEquals("A: Bass " + held + " ms later", ((TextView) activity.findViewById(IdRes.textViewADLTplayA)).getText().toString());

        // A plays track A; X plays A or B as it hides, and shows the guess buttons
        activity.findViewById(ViewIds.buttonADLTplayA).performClick();
        assertSame(activity.delayA, activity.guessParams);
        // not silence, and its bass plays the chosen delay behind the rest
        Thread.sleep(500);
        AudioDataHolder out = AudioTrackManager.getInstance().renderer;
        double peak = 0;
        // Scans channel 0 only, over every frame, for the largest absolute sample.
        for (long i = 0; i < out.getFrameCount(); i++) peak = Math.max(peak, Math.abs(out.getSampleAt(0, i).doubleValue()));
        assertTrue(peak > 0);
        AudioDeviceSelection track = ((WaveGenerator) SignalMixer.INSTANCE.sources.get(0)).resBuffer;
        // The bass delay is checked in frames, using held × sampleRateHz / 1000 in integer
        // arithmetic; for example, 10 ms at 48000 Hz gives 480 frames between the two indices.
        assertEquals(held * SignalMixer.INSTANCE.sampleRateHz / 1000, track.micIndex - track.speakerIndex);
        activity.findViewById(ViewIds.buttonADLTplayX).performClick();
        assertTrue(activity.guessMade);
        // answered records which track X hides: true means X plays A's parameters, false means
        // B's; the colour check below reads it the same way.
        assertSame(activity.answered ? activity.delayA : activity.delayB, activity.guessParams);
        // guessing A: a green bar if X was A, else a red one
        activity.findViewById(ViewIds.radioButtonADLTguessA).performClick();
        // These are ARGB values: opaque green when X was A, opaque red otherwise.
        assertEquals(activity.answered ? 0xFF00FF00 : 0xFFFF0000, ((ColorDrawable) activity.findViewById(ViewIds.viewADLTplayXtop).getBackground()).getColor());
        // Stops the shared playback, so the singleton does not keep rendering after the test.
        AudioTrackManager.getInstance().stopPlayback2("test");
    }
}
