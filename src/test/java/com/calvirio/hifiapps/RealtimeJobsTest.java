package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.XYSeries;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.reflector.ForType;

import java.nio.file.Files;
import java.util.concurrent.locks.LockSupport;

import unnamed.AudioController;
import unnamed.AudioDataHolder;
import unnamed.AudioTrackManager;
import unnamed.ColorMapper;
import unnamed.FileUtils;
import unnamed.IdRes;
import unnamed.Oscilloscope;
import unnamed.PluginDataManager;
import unnamed.RecordingThread;
import unnamed.SpectrumAnalyzer;
import unnamed.ViewIds;

/**
 * The realtime analyzer, started with the intent the main screen's analyzer buttons build, its
 * microphone fed a known sine through ShadowAudioRecord.
 */
@RunWith(RobolectricTestRunner.class)
// The spinner shadow needs a sandbox of its own: views made in a shared one keep the shadow they were made with.
@Config(shadows = {RealtimeJobsTest.SpinnerSelectsOnLayout.class, RealtimeJobsTest.TrackPlaysInRealTime.class}, instrumentedPackages = "com.calvirio.hifiapps.realtime")
public class RealtimeJobsTest {
    /** As on a device, writing to the track takes as long as the samples play. */
    @Implements(AudioTrack.class)
    public static class TrackPlaysInRealTime extends ShadowAudioTrack {
        @RealObject AudioTrack track;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            LockSupport.parkNanos(size * 1_000_000_000L / track.getChannelCount() / track.getSampleRate());
            return size;
        }
    }

    /** As on a device, a spinner tells its listener of a new selection after the next layout, not inside setSelection. */
    @Implements(AbsSpinner.class)
    public static class SpinnerSelectsOnLayout extends ShadowAbsSpinner {
        @RealObject AbsSpinner spinner;

        @Implementation
        protected void setSelection(int position) {
            reflector(Direct.class, spinner).setSelection(position);
            AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
            if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onItemSelected(spinner, null, position, position));
        }

        @ForType(AbsSpinner.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            void setSelection(int position);
        }
    }

    static final int RATE = 48000;
    volatile double sineHz = 1000, amplitude = 0.5;
    double phase;
    ActivityController<RealtimeActivity> controller;

    @Before
    public void feedTheMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit()
                .putString("pref_parms_sample_rate", "" + RATE).commit();
        SetupPreferenceActivity.cachedSampleRate = 0;
        // a mono microphone, as the connection test of the guided measurement sets it
        PluginDataManager.retryCount = 1;
        RealtimeActivity.processingSuspended = false;
        RealtimeActivity.dBWeightingSetting.value = 0;
        RealtimeActivity.fragmentListeners.clear();
        AudioDataHolder.scaleFactor = 0;
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // in stereo the right channel carries three times the frequency
                int channels = record.getChannelCount();
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (amplitude * 32767 * Math.sin(phase * (1 + 2 * (i % channels))));
                    if (i % channels == channels - 1) phase += 2 * Math.PI * sineHz / RATE;
                }
                try {
                    Thread.sleep(size * 1000L / RATE);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    @After
    public void stop() {
        if (controller != null) controller.pause().stop().destroy();
        AudioTrackManager.getInstance().stopPlayback2("test");
        ShadowAudioRecord.clearSource();
        PluginDataManager.retryCount = 0;
    }

    /**
     * As MainActivity starts it: the analyzer button's id as the SHOW_VIEW extra. Not made visible:
     * a layout pass of the screen's many material buttons takes minutes under Robolectric's legacy graphics.
     */
    RealtimeActivity start(int button) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeActivity.class);
        intent.putExtra("SHOW_VIEW", "" + button);
        controller = Robolectric.buildActivity(RealtimeActivity.class, intent).create().start().postCreate(null).resume();
        return controller.get();
    }

    void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Fragment frame(RealtimeActivity activity, int frameId) {
        return activity.getSupportFragmentManager().findFragmentById(frameId);
    }

    static String file(String sub, String name) throws Exception {
        return new String(Files.readAllBytes(FileUtils.getHifiFile(RuntimeEnvironment.getApplication(), sub, name).toPath()));
    }

    @Test
    public void layoutsPlaceTheChosenFramesAndStoreThem() throws Exception {
        RealtimeActivity activity = start(ViewIds.buttonExpertAnalyzerOsci2);
        run(300);
        // layout 2 holds RTA and FG by default
        assertEquals(1, activity.layoutIndex);
        assertTrue(frame(activity, ViewIds.frameLayoutRTA00) instanceof RealtimeActivity.RtaFragment);
        assertTrue(frame(activity, ViewIds.frameLayoutRTA01) instanceof RealtimeActivity.GeneratorFragment);
        assertEquals(View.GONE, activity.framesRow1Layout.getVisibility());
        // a spectrogram chosen for frame 10 opens row 1; a second FG is refused
        activity.frameSpinners[2].setSelection(2);
        activity.frameSpinners[3].setSelection(4);
        run(100);
        assertTrue(frame(activity, ViewIds.frameLayoutRTA10) instanceof RealtimeActivity.SpectrogramFragment);
        assertEquals(View.VISIBLE, activity.framesRow1Layout.getVisibility());
        assertEquals(View.GONE, activity.frameLayouts[3].getVisibility());
        // portrait for this layout
        activity.findViewById(IdRes.buttonRTAOverlayPortrait).performClick();
        controller.pause();
        assertEquals("RTA FG SPG", RealtimeActivity.getButtonCaption(activity, 1));
        assertEquals("PORTRAIT", activity.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).getString("ORIENTATION2", ""));
        assertTrue(file(null, "realtimeconfig.xml").contains("SPG"));
        controller.resume();
    }

    @Test
    public void fftSettingsRestartTheCapture() throws Exception {
        RealtimeActivity activity = start(ViewIds.buttonExpertAnalyzerOsci4);
        run(300);
        RecordingThread first = AudioController.currentThread;
        assertNotNull(first);
        // the shared settings, opened from the RTA frame
        frame(activity, ViewIds.frameLayoutRTA00).getView().findViewById(IdRes.buttonRtRtaOverlayChangeFFT).performClick();
        assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
        activity.fftLengthSeekBar.setProgress(3);
        run(200);
        assertEquals(4096, RealtimeActivity.fftLengthSetting.value);
        assertTrue(AudioController.currentThread != first);
        assertFalse(first.isRunning);
        assertEquals(4096, AudioController.getInstance().dataHolder.channelBuffers.get(0).config.length);
        // dB to dBA switches the weighting of the running analyzer
        activity.dBToggleGroup.check(activity.dBButton.getId());
        assertEquals(1, RealtimeActivity.dBWeightingSetting.value);
        assertTrue(SpectrumAnalyzer.weightingEnabled);
        // pause stops processing, run resumes
        activity.findViewById(IdRes.buttonRTAstartStop).performClick();
        assertTrue(RealtimeActivity.processingSuspended);
        activity.findViewById(IdRes.buttonRTAstartStop).performClick();
        assertFalse(RealtimeActivity.processingSuspended);
        // another window and another sample rate restart it too
        activity.fftWindowSpinner.setSelection(3);
        run(50);
        assertEquals("Blackman", RealtimeActivity.fftWindowSetting.value);
        assertEquals(4, AudioController.getInstance().dataHolder.channelBuffers.get(0).config.windowType);
        activity.findViewById(IdRes.buttonRTAOverlaySampleRateChange).performClick();
        String rate = ((android.widget.TextView) activity.findViewById(ViewIds.textViewRTAOverlaySampleRateVALUE)).getText().toString();
        assertFalse(rate.equals("" + RATE));
        assertEquals(rate, "" + AudioController.currentThread.sampleRate);
        RealtimeActivity.fftWindowSetting.value = "Hann";
        RealtimeActivity.fftLengthSetting.value = 2048;
    }

    static int peakIndex(XYSeries s) {
        int peak = 0;
        for (int i = 1; i < s.size(); i++) if (s.getY(i).doubleValue() > s.getY(peak).doubleValue()) peak = i;
        return peak;
    }

    @Test
    public void rtaShowsTheSineAtItsFrequency() throws Exception {
        RealtimeActivity activity = start(ViewIds.buttonExpertAnalyzerOsci4);
        RealtimeActivity.RtaFragment rta = (RealtimeActivity.RtaFragment) frame(activity, ViewIds.frameLayoutRTA00);
        assertEquals(1, rta.frWeightingSpinner.getSelectedItemPosition()); // the stored default, 1/24 oct
        rta.frWeightingSpinner.setSelection(0); // raw
        run(1500);
        FixedSizeEditableXYSeries2 curve = rta.setOfCurvesSeries;
        int peak = peakIndex(curve);
        assertEquals(1000, curve.getX(peak).doubleValue(), 24);
        // a sine at half full scale: -6 dB, less 6 dB of the Hann window
        double dB = curve.getY(peak).doubleValue();
        assertTrue("peak " + dB, dB > -15 && dB < -3);
        // 1/3 octave smoothing keeps the peak at 1 kHz
        rta.frWeightingSpinner.setSelection(3);
        run(500);
        curve = rta.setOfCurvesSeries;
        assertEquals(1000, curve.getX(peakIndex(curve)).doubleValue(), 120);

        // dBA at 100 Hz lies 19 dB below dB
        sineHz = 100;
        rta.frWeightingSpinner.setSelection(0);
        run(800);
        double flat = rta.setOfCurvesSeries.getY(peakIndex(rta.setOfCurvesSeries)).doubleValue();
        activity.dBToggleGroup.check(activity.dBButton.getId());
        run(800);
        double weighted = rta.setOfCurvesSeries.getY(peakIndex(rta.setOfCurvesSeries)).doubleValue();
        assertEquals(-19.1, weighted - flat, 1.5);
        // the frame's settings are its own file
        controller.pause();
        assertTrue(file(null, "config_rta_1.xml").contains(rta.radioOptions.get(0).label));
        controller.resume();
    }

    @Test
    public void rtaOfAStereoMicShowsTheChosenChannel() throws Exception {
        PluginDataManager.retryCount = 2;
        RealtimeActivity activity = start(ViewIds.buttonExpertAnalyzerOsci4);
        RealtimeActivity.RtaFragment rta = (RealtimeActivity.RtaFragment) frame(activity, ViewIds.frameLayoutRTA00);
        rta.frWeightingSpinner.setSelection(0);
        run(1000);
        assertEquals(1000, rta.setOfCurvesSeries.getX(peakIndex(rta.setOfCurvesSeries)).doubleValue(), 24);
        rta.leftRightToggle.check(IdRes.buttonRtRtaOverlayIn_R);
        run(1000);
        assertEquals(3000, rta.setOfCurvesSeries.getX(peakIndex(rta.setOfCurvesSeries)).doubleValue(), 24);
    }

    @Test
    public void targetCurveIsDrawnWithItsOffset() throws Exception {
        RealtimeActivity activity = start(ViewIds.buttonExpertAnalyzerOsci4);
        RealtimeActivity.RtaFragment rta = (RealtimeActivity.RtaFragment) frame(activity, ViewIds.frameLayoutRTA00);
        ((RadioButton) rta.getView().findViewById(ViewIds.radioButtonRTAOverlayTargetCurveHarmanInt)).setChecked(true);
        assertEquals(4, rta.targetCurveSetting.value);
        XYSeries curve = (XYSeries) XYPlotUtils.getSeries(rta.plot, "TARGETCURVE_4").getSeries();
        double level = curve.getY(0).doubleValue() - rta.targetCurveSlider.value;
        // the offset slider moves the curve, held inside the shown dB range
        rta.targetCurveSlider.value = -30;
        rta.targetCurveSlider.listener.onValueChanged(rta.targetCurveSlider.seekBar, -30, true);
        curve = (XYSeries) XYPlotUtils.getSeries(rta.plot, "TARGETCURVE_4").getSeries();
        assertEquals(level - 30, curve.getY(0).doubleValue(), 1e-9);
        assertEquals(-30, rta.targetCurvePositionSetting.value);
        assertEquals("-30 dB", rta.targetCurveSlider.label.getText().toString());
        rta.targetCurveSlider.value = 5;
        rta.targetCurveSlider.listener.onValueChanged(rta.targetCurveSlider.seekBar, 5, true);
        curve = (XYSeries) XYPlotUtils.getSeries(rta.plot, "TARGETCURVE_4").getSeries();
        assertEquals(level - 20, curve.getY(0).doubleValue(), 1e-9);
        ((RadioButton) rta.getView().findViewById(ViewIds.radioButtonRTAOverlayTargetCurveOFF)).setChecked(true);
        assertTrue(XYPlotUtils.getSeriesList(rta.plot, "TARGETCURVE_").isEmpty());
        // its value opens the keypad
        rta.targetCurveSlider.label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_seekbar"));
    }

    @Test
    public void meterShowsPeakNoteAndLevel() throws Exception {
        sineHz = 440;
        RealtimeActivity activity = start(ViewIds.buttonExpertAnalyzerOsci4);
        RealtimeActivity.RtaFragment rta = (RealtimeActivity.RtaFragment) frame(activity, ViewIds.frameLayoutRTA00);
        run(1500);
        String peak = rta.peakView.getText().toString();
        assertTrue(peak, peak.matches("Peak +4(39|40)\\.\\d Hz \\(A4 [+-]\\d ?ct\\) +-\\d+\\.\\d+ dB "));
        String rms = rta.rmsView.getText().toString();
        assertTrue(rms, rms.startsWith("RMS") && rms.endsWith(" dB "));
        // the level bar reaches the level shown
        double shown = Double.parseDouble(rms.substring(3, rms.length() - 4).trim());
        assertEquals(shown, rta.measuredSeries.getY(1).doubleValue(), 0.05);
    }

    @Test
    public void spectrogramScrollsTheSpectra() throws Exception {
        RealtimeActivity activity = start(ViewIds.buttonExpertAnalyzerOsci3);
        RealtimeActivity.SpectrogramFragment spg = (RealtimeActivity.SpectrogramFragment) frame(activity, ViewIds.frameLayoutRTA00);
        run(1000);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        int[] colors = spg.spectrogramSeries.getBitmap(canvas, spg.spectrogramFormatter, null, 0, 0, 100, 300, 20, 20000, 0, 5);
        // 1 kHz lies at x = 300 * log(1000 / 20) / log(1000): the scheme's top colour there, its lowest at 50 Hz
        int top = ColorMapper.getColor(1, spg.spectrogramFormatter.colorScheme);
        int hits = 0;
        for (int row = 0; row < 100; row++) {
            if (colors[row * 300 + 170] == top) hits++;
            assertTrue(colors[row * 300 + 40] != top);
        }
        assertTrue("rows " + hits, hits > 5);
        spg.getView().findViewById(IdRes.buttonRtSpgSet).performClick();
        assertEquals(View.VISIBLE, spg.overlayLayout.getVisibility());
        spg.colorRangeStartSpinner.setSelection(2); // -100 dB
        run(50);
        assertEquals(-100, spg.spectrogramFormatter.minValue, 0);
        assertEquals(-50, spg.spectrogramFormatter.maxValue, 0);
        assertEquals("to -50 dB", spg.dBRangeView.getText().toString());
        // back to the defaults: from -80 dB in 10 dB steps
        spg.getView().findViewById(IdRes.buttonRtSpgOverlayResetToDefault).performClick();
        run(50);
        assertEquals("to -30 dB", spg.dBRangeView.getText().toString());
    }

    @Test
    public void oscilloscopeTriggersOnTheChosenSlopeAndLevel() throws Exception {
        RealtimeActivity activity = start(ViewIds.buttonExpertAnalyzerOsci1);
        RealtimeActivity.OscilloscopeFragment osz = (RealtimeActivity.OscilloscopeFragment) frame(activity, ViewIds.frameLayoutRTA00);
        run(600);
        // stored default: trigger on, falling slope, level 0
        assertTrue(AudioDataHolder.triggerOn);
        AudioDataHolder mic = AudioController.getInstance().dataHolder;
        long start = Oscilloscope.startTime;
        assertTrue(mic.getSampleAt(0, start - 1).doubleValue() > 0 && mic.getSampleAt(0, start).doubleValue() <= 0);
        // the mic trace starts there: percent of full scale on its centre line
        double centre = Oscilloscope.yScales[osz.oszController.yIndices[2]];
        assertEquals(centre, osz.oszController.traceSeries[2].getY(0).doubleValue(), 1.0 * Oscilloscope.xScales[osz.oszController.xIndices[2]]);
        // a longer time base shows more samples
        int points = osz.oszController.traceSeries[2].size();
        osz.timebasePlusButton.performClick();
        assertEquals("10 ms/Div", osz.msPerDivView.getText().toString());
        assertEquals(2 * points, osz.oszController.traceSeries[2].size());
        // rising slope at a quarter of full scale
        osz.slopeToggle.check(IdRes.buttonRtOszOverlayOszTriggerSlope);
        osz.triggerLevelSlider.value = 25;
        osz.triggerLevelSlider.listener.onValueChanged(osz.triggerLevelSlider.seekBar, 25, true);
        run(600);
        start = Oscilloscope.startTime;
        assertTrue(mic.getSampleAt(0, start - 1).doubleValue() < 8192 && mic.getSampleAt(0, start).doubleValue() >= 8191);
        // roll mode follows the newest samples
        osz.onOffToggle.uncheck(IdRes.buttonRtOszOverlayOszTriggerOnOff);
        assertFalse(AudioDataHolder.triggerOn);
        run(300);
        assertTrue(mic.getFrameCount() - Oscilloscope.startTime < RATE / 2);
        // another sample rate: the rebuilt oscilloscope reads it
        activity.findViewById(IdRes.buttonRTAOverlaySampleRateChange).performClick();
        run(100);
        osz = (RealtimeActivity.OscilloscopeFragment) frame(activity, ViewIds.frameLayoutRTA00);
        assertEquals(AudioController.currentThread.sampleRate, osz.oszController.listener.sampleRate);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void generatorPlaysAndFeedsTheOscilloscope() throws Exception {
        // a tone of an even number of samples per period, whose trigger crossings all fall between sample pairs or all inside
        RealtimeActivity activity = start(ViewIds.buttonExpertAnalyzerOsci1);
        RealtimeActivity.OscilloscopeFragment osz = (RealtimeActivity.OscilloscopeFragment) frame(activity, ViewIds.frameLayoutRTA00);
        RealtimeActivity.GeneratorFragment fg = (RealtimeActivity.GeneratorFragment) frame(activity, ViewIds.frameLayoutRTA01);
        // shown in a window (native graphics: legacy ones lay the material buttons out in over a minute), the generator gets its share of the row
        controller.visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fg.getView().getWidth() > 0);
        // bursts (150 ms tone, 50 ms silence by default) off: a steady tone, kept by a slider change
        fg.burstToggle.check(IdRes.buttonToggleGroupRtFGenOverlay_burstOff);
        assertEquals(0, fg.burstModeSettings[0].value);
        fg.freqSlider.value = 500;
        fg.freqSlider.listener.onValueChanged(fg.freqSlider.seekBar, 500, true);
        assertEquals(0, fg.waveGenerators[0].burstDutyMs + fg.waveGenerators[0].burstSilenceMs, 0);
        fg.play1Button.performClick();
        run(1500);
        AudioDataHolder out = AudioTrackManager.getInstance().renderer;
        long n = out.getFrameCount();
        assertTrue("frames " + n, n > RATE / 2);
        // 500 Hz: 50 rising zero crossings in 0.1 s
        int crossings = 0;
        for (long i = n - RATE / 10; i < n; i++)
            if (out.getSampleAt(0, i - 1).doubleValue() < 0 && out.getSampleAt(0, i).doubleValue() >= 0) crossings++;
        assertEquals(50, crossings, 1);
        // the generator's trace on the oscilloscope, drawn once a second of tone is out (later on a loaded machine)
        int points = 0;
        for (long end = System.currentTimeMillis() + 5000; points == 0 && System.currentTimeMillis() < end; run(100))
            for (int i = 0; i < osz.oszController.traceSeries[0].size(); i++)
                if (osz.oszController.traceSeries[0].getY(i) != null) points++;
        assertTrue("points " + points, points > 0);
        // with both playing, the mix fader sets their levels
        fg.play2Button.performClick();
        fg.mixFaderSlider.value = 1.25;
        fg.mixFaderSlider.listener.onValueChanged(fg.mixFaderSlider.seekBar, 1.25, true);
        assertEquals(0.7071, fg.waveGenerators[0].amplitude, 1e-4);
        fg.play2Button.performClick();
        fg.play1Button.performClick();
        assertEquals("Play 1", fg.play1Button.getText().toString());
        // a second start plays too; the playback thread leaves the screen's views alone (its news are toasts)
        fg.play1Button.performClick();
        run(500);
        assertTrue(AudioTrackManager.getInstance().renderer.getFrameCount() > RATE / 4);
        assertEquals(View.GONE, activity.errorMessageView.getVisibility());
        fg.play1Button.performClick();
        controller.pause();
        String xml = file("functiongenerator", "1wavegeneratorsettings_1.xml");
        assertTrue(xml, xml.contains("500.0"));
        controller.resume();
    }

    @Test
    public void burstsOnAgainAfterBurstsOffHaveLengths() throws Exception {
        RealtimeActivity activity = start(ViewIds.buttonExpertAnalyzerOsci1);
        RealtimeActivity.GeneratorFragment fg = (RealtimeActivity.GeneratorFragment) frame(activity, ViewIds.frameLayoutRTA01);
        fg.burstToggle.check(IdRes.buttonToggleGroupRtFGenOverlay_burstOff);
        fg.burstToggle.check(IdRes.buttonToggleGroupRtFGenOverlay_burstMs);
        assertEquals(1, fg.burstModeSettings[0].value);
        assertTrue(fg.waveGenerators[0].burstDutyMs > 0 && fg.waveGenerators[0].burstSilenceMs > 0);
    }
}
