package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.androidplot.xy.FixedSizeEditableXYSeries2;

import java.io.IOException;
import java.util.Vector;

/**
 * One row of the mix dialog: the neutral track (kind 1), a DRC version (2), its caricature (3) or
 * Automix (4), with the song convolved for it. The row's controls and kind are reached under the
 * names that the dialog's listeners use.
 */
public final class AutomixOption {
    /**
     * Candidate beats: the level rises at least this much above the levels of the 40 ms up to 8 ms
     * before, and comes within this factor of the boost.
     */
    static final double RISE = 2.0;

    public final DrcMixDialog dialog;
    public OneDrcFolder drc;
    public final int kind, holderType, version, type;
    public final CompoundButton checkBox, enabledButton, enabledBox, selectBox;
    public final CompoundButton mpButton, mpBox, epButton, epBox;
    public final String label, hint;
    /** Path of the convolved song (WAV), or null before the convolution. */
    public String convolution;
    /** The open convolved song; the same reader under all three names. */
    public FrameLayout2 wav, audioInfo, channelInfo;
    /** RMS level of the convolved song (0..1), NaN before it was read. */
    public double level = Double.NaN;
    /** Gain that brings this version to the level of the quietest one; NaN means unchanged. */
    public double volumeFactor = Double.NaN;

    public AutomixOption(DrcMixDialog dialog, OneDrcFolder drc, int kind, CompoundButton checkBox,
                         CompoundButton mpButton, CompoundButton epButton, String label, String hint) {
        this.dialog = dialog;
        this.drc = drc;
        this.kind = holderType = version = type = kind;
        this.checkBox = enabledButton = enabledBox = selectBox = checkBox;
        this.mpButton = mpBox = mpButton;
        this.epButton = epBox = epButton;
        this.label = label;
        this.hint = hint;
    }

    /** Opens the convolved song and measures its level; closes the song read before. */
    public final void updateState() throws IOException {
        if (wav != null) {
            wav.reader.close();
        }
        wav = audioInfo = channelInfo = null;
        level = Double.NaN;
        if (convolution == null) {
            return;
        }
        FrameLayout2 w = new FrameLayout2(convolution);
        short[] block = new short[8192 * w.channels];
        double sum = 0;
        long count = 0;
        try {
            for (long f = 0; f < w.frames; ) {
                int n = w.readFrames(block, f);
                if (n <= 0) {
                    break;
                }
                for (int i = 0; i < n * w.channels; i++) {
                    double s = block[i] / 32768.0;
                    sum += s * s;
                }
                count += (long) n * w.channels;
                f += n;
            }
        } catch (IOException e) {
            try {
                w.reader.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        level = count == 0 ? Double.NaN : Math.sqrt(sum / count);
        wav = audioInfo = channelInfo = w;
    }

    /** Reads the frames from position on into out, scaled by volumeFactor; returns the frames read. */
    public final int readChunk(short[] out, long position, String caller) {
        FrameLayout2 w = wav;
        try {
            int n = w.readFrames(out, position);
            for (int i = n * w.channels; i < out.length; i++) {
                out[i] = 0;
            }
            if (!Double.isNaN(volumeFactor)) {
                for (int i = 0; i < n * w.channels; i++) {
                    out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(out[i] * volumeFactor)));
                }
            }
            return n;
        } catch (Exception e) {
            FileUtils.logErrorLimited(dialog.host, "DialogDrcMix", "54810 " + caller, e, "54810", 3);
            return 0;
        }
    }

    /**
     * Draws the waveform of each channel between the plot's visible start and end (seconds) as an
     * envelope of 4 points per pixel, channel j around height spacers[j]. Drawing stops once
     * maxMillis have passed since t0; the rest of the series stays empty.
     */
    public final void drawSeries(AppCompatActivity host, int pixels, int index, float[] spacers,
                                 FixedSizeEditableXYSeries2[] series, long t0, int maxMillis) {
        FrameLayout2 w = wav;
        try {
            double start = Math.max(0, dialog.plot.getOuterLimits().getMinX().doubleValue());
            double end = dialog.plot.getOuterLimits().getMaxX().doubleValue();
            double dt = (end - start) / pixels;
            long framesPerPixel = Math.max(1, (long) (dt * w.sampleRate));
            short[] block = new short[(int) Math.min(framesPerPixel, 2048) * w.channels];
            for (int p = 0; p < pixels && System.currentTimeMillis() - t0 < maxMillis; p++) {
                double x = start + p * dt;
                int n = w.readFrames(block, (long) (x * w.sampleRate));
                for (int c = 0; c < w.channels && c < series.length; c++) {
                    double min = 0, max = 0;
                    for (int i = 0; i < n; i++) {
                        double s = block[i * w.channels + c] / 32768.0;
                        min = Math.min(min, s);
                        max = Math.max(max, s);
                    }
                    double base = spacers[c];
                    series[c].setX(x, 4 * p);
                    series[c].setY(base + 0.45 * min, 4 * p);
                    series[c].setX(x, 4 * p + 1);
                    series[c].setY(base + 0.45 * max, 4 * p + 1);
                    series[c].setX(x + dt / 2, 4 * p + 2);
                    series[c].setY(base + 0.45 * max, 4 * p + 2);
                    series[c].setX(x + dt / 2, 4 * p + 3);
                    series[c].setY(base + 0.45 * min, 4 * p + 3);
                }
            }
        } catch (Exception e) {
            FileUtils.logError(host, "DialogDrcMix", "54811 drawSeries " + label + " " + index, e);
        }
    }

    /**
     * Finds the candidate beats of this version's song: points where the peak level of a 2 ms
     * chunk rises at least RISE times above the levels of the 40 ms up to 8 ms before and comes
     * within a factor RISE of its boost. Each gets the 20 chunk levels
     * up to it, its boost (the highest level of the following 20 ms) and the frame where the
     * switch to it should start (BoostTrigger.computeDelay). Beats inside from..to (frames, -1
     * for none) are listed in log.
     */
    public final Vector readBeats(Context context, long from, long to, StringBuffer log, ProgressListener2 progress) throws IOException {
        FrameLayout2 w = wav;
        AutomixFader fader = dialog.automix;
        int chunk = w.sampleRate / 500;
        int chunkBytes = chunk * w.channels * w.bytesPerSample;
        int ringSize = 500;
        byte[][] ring = new byte[ringSize][chunkBytes];
        double[] levels = new double[ringSize];
        Vector beats = new Vector();
        long lastBeat = -w.sampleRate;
        long chunks = w.frames / chunk;
        for (long k = 0; k < chunks; k++) {
            int p = (int) (k % ringSize);
            if (w.readBytes(ring[p], k * chunk) < chunkBytes) {
                break;
            }
            double max = 0;
            for (int i = 0; i + 1 < chunkBytes; i += 2) {
                max = Math.max(max, Math.abs((short) ((ring[p][i] & 0xff) | (ring[p][i + 1] << 8)) / 32767.0));
            }
            levels[p] = max;
            long frame = k * chunk;
            if (k < 20 || frame - lastBeat < w.sampleRate / 4) {
                continue;
            }
            double before = 0;
            for (int i = 4; i < 20; i++) {
                before = Math.max(before, levels[(int) ((k - i) % ringSize)]);
            }
            if (max < RISE * Math.max(before, 1e-4)) {
                continue;
            }
            BoostTrigger beat = new BoostTrigger(fader, frame);
            beat.levels = new double[20];
            for (int i = 0; i < 20; i++) {
                beat.levels[i] = Math.max(levels[(int) ((k - 19 + i) % ringSize)], 1e-6);
            }
            short[] after = new short[chunk * 10 * w.channels];
            int n = w.readFrames(after, frame);
            for (int i = 0; i < n * w.channels; i++) {
                beat.boost = Math.max(beat.boost, Math.abs(after[i] / 32767.0));
            }
            // the onset of a pre-ringing rises too, but stays far below the hit that follows it
            if (max * RISE < beat.boost) {
                continue;
            }
            beat.computeDelay(context, w, ring, p, frame);
            beats.add(beat);
            lastBeat = frame;
            if (from != -1 && frame >= from && frame <= to) {
                log.append(beat).append('\n');
            }
            if (progress != null && beats.size() % 50 == 0) {
                progress.update((int) (100 * k / chunks), "Beats: " + beats.size(), false, false, false);
            }
        }
        return beats;
    }

    @Override
    public String toString() {
        return label + " (" + hint + ") " + (convolution == null ? "not convolved" : convolution);
    }
}
