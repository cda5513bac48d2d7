/*
 * Generates an exponential sine sweep and a time-reversed inverse of it, writes each once to a WAV
 * file in the measurements log directory, and finds a marker template in recorded samples.
 * getInstance keeps one shared generator and builds a new one only when duration, frequencies or
 * sample rate differ. The constructor prepares and normalizes markerTemplate, then calls
 * generateSweep, which fills sweepBuffer, sweepEnd, inverseSweepBuffer and startMarkerPos.
 * findStartMarker reads only markerTemplate and sampleRate.
 */
package unnamed;

import static java.lang.Math.PI;
import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.sin;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public final class LogSweepGenerator {
    /**
     * Shared generator returned by getInstance, which replaces it whenever the requested
     * parameters change.
     */
    public static LogSweepGenerator instance;

    public double durationSec;
    public double startFreq;
    public double endFreq;
    public int sampleRate;
    /**
     * Layout is sampleRate zero samples, then the sweep, then sampleRate zero samples; 10 s at
     * 48000 Hz gives 48000 + 480000 + 48000 = 576000 entries.
     */
    public double[] sweepBuffer;
    public double[] inverseSweepBuffer;
    public int pos = 0;
    /**
     * Index in sweepBuffer of the last sweep sample, equal to sampleRate + numSamples - 1.
     */
    public int sweepEnd = 0;
    public final double[] markerTemplate;
    /**
     * Set by generateSweep to the last index of inverseSweepBuffer, numSamples - 1.
     */
    public int startMarkerPos = 0;

    /**
     * The values are rounded to whole numbers in the name, e.g. (false, 10, 20, 20000, 48000)
     * gives "20-20000_Hz,10_sec,48000_sweep.wav".
     */
    public static String fileName(boolean inverse, double duration, double start, double end, int rate) {
        if (inverse) {
            return String.format(Locale.ENGLISH, "%.0f-%.0f_Hz,%.0f_sec,%d", start, end, duration, rate).concat("_inv.wav");
        }
        return String.format(Locale.ENGLISH, "%.0f-%.0f_Hz,%.0f_sec,%d", start, end, duration, rate).concat("_sweep.wav");
    }

    /**
     * Uses exact comparison, so any difference in a double, however small, counts as a change and
     * causes a full regeneration.
     */
    public boolean paramsChanged(double dur, double start, double end, int rate) {
        return durationSec != dur
                || startFreq != start
                || endFreq != end
                || sampleRate != rate;
    }

    public LogSweepGenerator(double durationSec, double startFreq, double endFreq, int sampleRate, Context context) {
        this.durationSec = durationSec;
        this.startFreq = startFreq;
        this.endFreq = endFreq;
        this.sampleRate = sampleRate;
        // The template is built at this sampleRate and normalized in place before generateSweep
        // runs.
        this.markerTemplate = InstrumentMeasurer.generateMarkerTemplate(4321.0, 120.0, 0.0, sampleRate, context);
        DspUtils.normalize(this.markerTemplate);
        generateSweep(context);
    }

    public static LogSweepGenerator getInstance(double dur, double start, double end, int rate, Context context) {
        if (instance == null) {
            instance = new LogSweepGenerator(dur, start, end, rate, context);
        } else {
            if(instance.paramsChanged(dur, start, end, rate)) {
                instance = new LogSweepGenerator(dur, start, end, rate, context);
            }
        }
        return instance;
    }

    public void generateSweep(Context context) {
        // The count is truncated to an int, and instantSamples equals sampleRate because T_instant
        // is 1.0.
        final int numSamples = (int) (durationSec * sampleRate);
        final double T_instant = 1.0;
        final int instantSamples = (int) (T_instant * sampleRate);
        final double T_inst_fraction = 1.0;
        final double w1 = 2 * PI * startFreq * T_instant / T_inst_fraction;
        final double w2 = 2 * PI * endFreq * T_instant / T_inst_fraction;
        // The phase C*(exp(i*D)-1) rises per sample by about (w1/sampleRate)*exp(i*D) radians, so
        // the frequency starts at startFreq at i=0 and reaches endFreq at i=numSamples.
        final double C = w1 * durationSec / Math.log(w2 / w1);
        final double D = Math.log(w2 / w1) / numSamples;

        // samples per octave
        final double E = numSamples * Math.log(2) / Math.log(w2 / w1);

        // Blackman window fades: 5% at the start, 0.5% at the end
        final int fade1Isize = (int) (numSamples * 0.05);
        // For 480000 samples, fade1Isize is 24000 and fade2Isize is 2400. The window is 0 at index
        // 0 and 1 at index size-1.
        double b1 = PI / (fade1Isize - 1);
        double b2 = 2 * PI / (fade1Isize - 1);
        final int fade2Isize = (int) (numSamples * 0.005);
        double c1 = PI / (fade2Isize - 1);
        double c2 = 2 * PI / (fade2Isize - 1);

        //SWEEP:
        final int startLen = instantSamples;
        // One second of silence on each side keeps later reads around the sweep inside the array.
        sweepBuffer = new double[startLen + startLen + numSamples];
        int fadeInDoublePos = startLen;
        try {
            // Writing starts after the leading silence; fadeInDoublePos keeps counting through all
            // three loops.
            for (int i = 0; i < fade1Isize; i++, fadeInDoublePos++) {
                final double swval = sin(C * (exp(i * D) - 1));
                double fade1x = i;
                final double fade1Val = 0.42 - 0.5 * Math.cos(b1 * fade1x) + 0.08 * Math.cos(b2 * fade1x); // Blackman window
                sweepBuffer[fadeInDoublePos] = (swval * fade1Val);
            }

            for (int i = fade1Isize; i < numSamples - fade2Isize; i++, fadeInDoublePos++) {
                final double swval = sin(C * (exp(i * D) - 1));
                sweepBuffer[fadeInDoublePos] = (swval);
            }
            // fade out:
            int I = fade2Isize;
            for (int i = numSamples - fade2Isize; i < numSamples; i++, fadeInDoublePos++) {
                final double swval = sin(C * (exp(i * D) - 1));
                double fade2Val;
                fade2Val = 0.42 - 0.5 * Math.cos(c1 * I) + 0.08 * Math.cos(c2 * I); // Blackman window
                sweepBuffer[fadeInDoublePos] = (float) (swval * fade2Val);
                I--;
            }

            // After the loops, fadeInDoublePos is one past the last written sample.
            sweepEnd = fadeInDoublePos - 1;
            try {
                String sweepFileName = fileName(false, durationSec, startFreq, endFreq, sampleRate);
                FileUtils.ensureDir(context, FileUtils.measurementsLogDir, "generate");
                File folder = FileUtils.getHifiFile(context, FileUtils.measurementsLogDir, sweepFileName);
                // An existing file is never rewritten. Parameters that differ only in fractions
                // share one name, and so share one file.
                if (!folder.exists()) {
                    ConvolutionJob conv = new ConvolutionJob(sampleRate, 1, 2);
                    try {
                        conv.openFile(context, folder);
                        // Only the sweep is written, not the silent padding.
                        short[] outBuffer = new short[sweepEnd - startLen + 1];
                        for (int i = 0; i < outBuffer.length; i++) {
                             outBuffer[i] = (short) (sweepBuffer[i + startLen] * 32767);
                        }
                        conv.writeSamples(outBuffer, outBuffer.length);
                        conv.finish(context);
                    } catch (Exception writeError) {
                        try {
                            conv.finish(context);
                        } catch (Exception ignored) {
                        }
                        folder.delete();
                        throw writeError;
                    }
                }
            } catch (Exception e) {
                FileUtils.logError(context, "LogSweepGenerator", "49731 Sweep file Exception.", e);
            }

            //INVERSE
            //Taking inverse (time-reversing inverse filter)
            final double K = log(endFreq / startFreq) / log(2);
            // K is the number of octaves, about 9.97 for 20 to 20000 Hz. Every inverse sample is
            // multiplied by k, and k is divided out again when the file is written.
            final double k = log(4) * K / (1 - Math.pow(2, -K)) * ((endFreq - startFreq) * 2.0 / sampleRate) / numSamples;
            inverseSweepBuffer = new double[numSamples];

            // the amplitude is halved per octave of output position
            int inversePos = 0;
            // Output position 0 takes the phase at i = numSamples, the end of the sweep. The
            // window index rises from 0. With E about 48164 for a 10 s 20 to 20000 Hz sweep at
            // 48000 Hz, the amplitude is 0.5·k after 48164 samples.
            for (int i = numSamples; inversePos < fade2Isize; i--, inversePos++) {
                double fade2_inv = inversePos;
                final double phi_inv = C * (exp(i * D) - 1);
                double fade2_input_val;
                fade2_input_val = 0.42 - 0.5 * Math.cos(c1 * fade2_inv) + 0.08 * Math.cos(c2 * fade2_inv); // Blackman window
                final double swval_inv = sin(phi_inv) * k * fade2_input_val * Math.pow(0.5, fade2_inv / E);
                inverseSweepBuffer[inversePos] = swval_inv;
            }
            // The middle section uses no window. The phase index keeps falling by one for each
            // output sample.
            for (int i = numSamples - fade2Isize; inversePos < numSamples - fade1Isize; i--, inversePos++) {
                final double phi_inv = C * (exp(i * D) - 1);
                final double swval_inv = sin(phi_inv) * k * Math.pow(0.5, inversePos / E);
                inverseSweepBuffer[inversePos] = swval_inv;
            }
            // The last fade1Isize outputs use sweep indices fade1Isize down to 1, so the window
            // falls toward 0 at the end of the inverse.
            for (int i = fade1Isize; inversePos < numSamples; i--, inversePos++) {
                double fade1_inv = i;
                final double phi_inv = C * (exp(i * D) - 1);
                double fade1_input_val;
                fade1_input_val = 0.42 - 0.5 * Math.cos(b1 * fade1_inv) + 0.08 * Math.cos(b2 * fade1_inv); // Blackman window
                final double swval_inv = sin(phi_inv) * k * fade1_input_val * Math.pow(0.5, inversePos / E);
                inverseSweepBuffer[inversePos] = swval_inv;
            }
            startMarkerPos = inversePos - 1;

            double abs_max = 0;

            for (int i = 0; i < inverseSweepBuffer.length; i++) {
                if (Math.abs(inverseSweepBuffer[i]) > abs_max) {
                    abs_max = inverseSweepBuffer[i];
                }
            }

            try {
                String inverseFileName = fileName(true, durationSec, startFreq, endFreq, sampleRate);
                File modelFolderInv = FileUtils.getHifiFile(context, FileUtils.measurementsLogDir, inverseFileName);
                FileUtils.logInfo(context, "LogSweepGenerator", " LogSweepG_invSweep=" + AudioUtil2.describeDoubleArray(inverseSweepBuffer, sampleRate, false, 4));
                // Like the sweep, this file is written only if absent. It relies on the directory
                // that was ensured before the sweep file.
                if (!modelFolderInv.exists()) {
                    ConvolutionJob conv = new ConvolutionJob(sampleRate, 1, 2);
                    try {
                        conv.openFile(context, modelFolderInv);
                        short[] inverseBuffer = new short[inversePos];
                        for (int i = 0; i < inverseBuffer.length; i++) {
                            // Dividing by k leaves 32767 times the windowed, decayed sine.
                            inverseBuffer[i] = (short) (32767 * (inverseSweepBuffer[i]) / k);
                        }
                        conv.writeSamples(inverseBuffer, inverseBuffer.length);
                        conv.finish(context);
                    } catch (Exception writeError) {
                        try {
                            conv.finish(context);
                        } catch (Exception ignored) {
                        }
                        modelFolderInv.delete();
                        throw writeError;
                    }
                }
            } catch (Exception e) {
                FileUtils.logError(context, "LogSweepGenerator", "49733 Sweep file Exception.", e);
            }
        } catch (Exception e) {
            // Catches failures in building either buffer. The logged position shows how far the
            // sweep fill got.
            FileUtils.logError(context, "LogSweepGenerator", "Sweep file Exception. iAll= " + fadeInDoublePos, e);
        }
    }

    /**
     * Returns the sample index just after the best template match, or -1 when no window scores
     * above the threshold or when an exception occurs.
     */
    public int findStartMarker(Context context, short[] in) {
        double[] tpl = markerTemplate;
        try {
            double best = 0.0;
            int bestPos = -1;
            // Integer division, e.g. 48000 / 17284 = 2. Below a rate of 17284 this is 0 and both
            // sums use the same samples.
            int interval = sampleRate / 17284;

            // correlate the input with the template and with a copy shifted by interval
            for (int pos = 0; pos < in.length - tpl.length - interval; pos += tpl.length / 4) {
                double real = 0.0;
                double imag = 0.0;
                for (int k = 0; k < tpl.length; k++) {
                    real += in[k + pos] * tpl[k];
                    imag += tpl[k] * in[k + pos + interval];
                }

                // The two correlations are combined as a magnitude, so a match whose sign or phase
                // is shifted between the two offsets still scores.
                double power = Math.sqrt(real * real + imag * imag);
                if (power > best) {
                    best = power;
                    bestPos = pos;
                }
            }

            return (best > 10000.0) ? (bestPos + tpl.length) : -1; //Threshold for detecting marker
        } catch (Exception e) {
            FileUtils.logErrorLimited(context, "LogSweepGenerator", "47689 posOfStartMarker", e, "47689", 10);
            return -1;
        }
    }

}
