/*
 * Drives the two-button chooser and the console screen under Robolectric. The chooser test taps
 * each button and pops the started intents in order. The console tests install MonoInput as
 * AudioRecord's shadow, so only some rate and channel pairs report a buffer size. They then tap
 * the source check and poll the info text through consoleText until the probe's last line appears.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioRecord;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.calvirio.ra_meter.R;

import unnamed.ViewIds;

/** The two-button chooser opens the listening test and the guided measurement; the console probes the audio input. */
@RunWith(RobolectricTestRunner.class)
public class ImgTxtBtnAndConsoleTest {

    @Test
    public void chooserButtonsOpenListeningTestAndGuidedMeasurement() {
        ImgTxtBtnActivity activity = Robolectric.buildActivity(ImgTxtBtnActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(ViewIds.buttonDlgImgTxt1).performClick();
        Intent first = shadow.getNextStartedActivity();
        assertEquals(DelayLTActivity.class.getName(), first.getComponent().getClassName());
        // The flags must match exactly: any further flag on the intent makes this equality fail.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, first.getFlags());
        // getNextStartedActivity removes the intent it returns, so this read sees only what the
        // second button started.
        activity.findViewById(ViewIds.buttonDlgImgTxt2).performClick();
        assertEquals(GuidedMeasurementActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** A device that records 16-bit mono at 44.1 and 48 kHz only. */
    @Implements(AudioRecord.class)
    public static class MonoInput {
        @Implementation
        protected static int native_get_min_buff_size(int rate, int channels, int format) {
            // Worked example: mono at 48000 Hz returns 24000, which gives the "48000 \t24000 mono
            // ok." line. 8000 Hz, or any channel count other than one, returns ERROR_BAD_VALUE,
            // which is -2, the value in the "-2 not supported" lines.
            return channels == 1 && (rate == 44100 || rate == 48000) ? rate / 2 : AudioRecord.ERROR_BAD_VALUE;
        }
    }

    /** The console's text once its probe thread has written the last source (waits up to 10 s). */
    static String consoleText(ConsoleActivity activity) throws InterruptedException {
        TextView info = activity.findViewById(R.id.textview_info);
        // At most 200 rounds of 50 ms, about 10 s. Each round runs the tasks queued on the main
        // looper, where the probe's output may be waiting. If the last line never comes, the loop
        // just ends and the caller's asserts get the partial text.
        for (int i = 0; i < 200 && !info.getText().toString().endsWith("VOICE_RECOGNITION successed\n"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return info.getText().toString();
    }

    @Test
    @Config(shadows = MonoInput.class)
    public void consoleProbesRatesChannelsAndSources() throws Exception {
        ConsoleActivity activity = Robolectric.buildActivity(ConsoleActivity.class).setup().get();
        activity.findViewById(R.id.btn_input_src_check).performClick();
        String text = consoleText(activity);
        // Each assert uses the whole console text as its message, so a failure shows everything
        // the probe wrote.
        assertTrue(text, text.contains("8000  \t-2  not supported"));
        assertTrue(text, text.contains("48000  \t24000  mono ok."));
        assertTrue(text, text.contains("48000  \t-2  not supported"));
        // These lines must follow one another directly in this order, not just appear somewhere in
        // the text.
        assertTrue(text, text.contains("(44100Hz, MONO, 16BIT)\nDEFAULT successed\nMIC successed"));
        assertTrue(text, text.endsWith("VOICE_RECOGNITION successed\n"));
    }

    /** The probe sleeps between sources, so the tap hands it off and returns before it has probed them. */
    @Test
    @Config(shadows = MonoInput.class)
    public void consoleCheckLeavesTheScreenResponsive() throws Exception {
        ConsoleActivity activity = Robolectric.buildActivity(ConsoleActivity.class).setup().get();
        activity.findViewById(R.id.btn_input_src_check).performClick();
        // Read straight after the tap with no looper idling: the probe's header must not be on
        // screen yet.
        assertFalse(((TextView) activity.findViewById(R.id.textview_info)).getText().toString().contains("Audio Source Test"));
        consoleText(activity); // lets the probe finish
    }
}
