package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.Measurement.FRSMOO;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

/**
 * The DRC calculation of one folder (also called DrcCalculator): from the impulse responses of the
 * measurements of each channel, the target curve and the settings it makes the inverse FIR
 * filters. Per channel the magnitude is averaged over the measurements and smoothed (frSettings), the
 * correction is the target minus the response relative to its mean level, scaled by corStrength,
 * limited to allowPeakDb of boost and faded out beyond fStart..fEnd. Outside monoBassHz..
 * monoTrebleHz all channels get the mean correction. The filter gets the minimum phase of the
 * correction (mpAmount) and the inverse of the measured excess phase in the bass (epAmount), and
 * sits in the middle of its window. The class object is the lock of all calculations.
 */
public final class LoadLock implements Serializable {
    /** Instances made so far. */
    public static int counter;
    /** Set from outside to end running calculations. */
    public static volatile boolean stopRequested;
    public static final int SAMPLE_RATE = 48000;
    /** FIR length at 48 kHz; other rates scale it to the next power of two. */
    public static final int FIR_LENGTH = 16384;
    /** Above this frequency no excess phase is corrected; the fade starts one octave lower. */
    public static final double EP_LIMIT_HZ = 1000.0;
    /** Smoothing modes the DRC calculation accepts: those on the 1/24 octave grid. */
    public static final FRSMOO[] SMOOTHING_MODES = {FRSMOO.OCT_24_DEFAULT_FOR_DRC, FRSMOO.OCT_8_24PTS, FRSMOO.OCT_3_24PTS, FRSMOO.OCT_1_24PTS};

    public final OneDrcFolder folder;
    /** The folder under the name TaskRunnable3 (kind 4) hands to SetupListener.onStep. */
    public final OneDrcFolder state;
    public int options;
    public int flags;
    public final IntSetting fStart = new IntSetting(19, 1000, 19, "drccalc_fstart_hz", "Freq. (start)", "Freq. (Start)");
    public final IntSetting fEnd = new IntSetting(100, 24000, 20000, "drccalc_fend_hz", "Freq. (end)", "Freq. (Ende)");
    public final IntSetting magStart = new IntSetting(-20, 20, 0, "drccalc_magstart_db", "Level shift at start [dB]", "Pegel am Start [dB]");
    public final IntSetting magEnd = new IntSetting(-20, 20, 0, "drccalc_magend_db", "Level shift at end [dB]", "Pegel am Ende [dB]");
    public final IntSetting monoBassHz = new IntSetting(20, 20000, 20, "drccalc_monobass_hz", "Mono below [Hz]", "Mono unter [Hz]");
    public final IntSetting monoTrebleHz = new IntSetting(20, 20000, 20000, "drccalc_monotreble_hz", "Mono above [Hz]", "Mono über [Hz]");
    /** The same settings under the names the report and the overlay use. */
    public final IntSetting lowerRange = fStart, upperRange = fEnd, lowerLevelShift = magStart, upperLevelShift = magEnd,
            monoLowHz = monoBassHz, monoHighHz = monoTrebleHz;
    /** Indexes of fStart and fEnd on the 1/24 octave grid (FrequencyTable) of the last calculation. */
    public int firstIndex, lastIndex = FrequencyTable.frequencies.length - 1;
    public double allowPeakDb = 7.0;
    public double corStrength = 1.0;
    public double delayRlMs = 0.0;
    /** Text of the last calculation, for logs. */
    public final StringBuffer log = new StringBuffer();
    /** Progress of the running step in percent, for the screens that show it. */
    public volatile int percent;

    /** Sets (or with relative adds) the progress; message and the new value go to the log when asked. */
    public void updateProgress(int value, boolean relative, String message, boolean toLog) {
        percent = Math.max(0, Math.min(100, relative ? percent + value : value));
        if (toLog) {
            log.append(" ").append(percent).append("%").append(message == null ? "" : " " + message);
        }
    }

    public LoadLock(OneDrcFolder folder) {
        this.folder = folder;
        this.state = folder;
        counter++;
    }

    /** Runs loadDrcResult on a new thread and hands the result to the waiter. */
    public void loadDrc(final Context c, final ConvolutionMode2 mode, final TestStep step, final String tmpDir,
                        final String caller, final SetupListener waiter) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PlaybackStep result = loadDrcResult(c, mode, step, tmpDir, caller);
                if (waiter != null) {
                    waiter.onDrcReady(folder, result);
                }
            }
        }, "DRC " + caller).start();
    }

    /**
     * Calculates up to step: SETP1_FR_PH only computes, STEP2_WR_ODC and later also write
     * description.xml, inverse_fir_<sr>_<channels>.wav and drc48000_<channel>.txt, STEP4_INIT_PRERINGING
     * then measures each channel's pre-ringing (DrcPhaseCache.impulse), the test steps convolve the
     * measurements with the new filters. With tmpDir the files go to the temporary folder of that
     * name ("" for the version's own, DRC_<index in drcFolders>).
     */
    public PlaybackStep loadDrcResult(final Context c, ConvolutionMode2 mode, final TestStep step, String tmpDir, String caller) {
        final ConvolutionMode2 m = mode == null ? ConvolutionMode2.V_FR_TD_FOR_DRC : mode;
        final PlaybackStep[] result = {PlaybackStep.NOTHING_WAS_TO_DO};
        if ("".equals(tmpDir)) { // the empty name stands for the temporary folder of this version
            tmpDir = "DRC_" + Math.max(0, java.util.Arrays.asList(PluginDataManager.drcFolders).indexOf(folder));
        }
        if (step == TestStep.SETP0_DO_NOTHING) {
            return result[0];
        }
        synchronized (LoadLock.class) {
            try {
                DrcTask task = new DrcTask() {
                    @Override
                    public void run(OneDrcFolder f) throws Exception {
                        result[0] = calculateAndWrite(c, m, step);
                    }
                };
                if (tmpDir != null) {
                    folder.runInTempDir(tmpDir, task, caller);
                } else {
                    task.run(folder);
                }
            } catch (Exception e) {
                FileUtils.logError(c, "DrcCalc", "46201 _caller=" + caller + " " + log, e);
            }
        }
        return result[0];
    }

    /** loadDrcResult under the names of its callers. */
    public PlaybackStep compute(Context c, ConvolutionMode2 mode, TestStep step, String tmpDir, String caller) {
        return loadDrcResult(c, mode, step, tmpDir, caller);
    }

    public PlaybackStep report(Context c, ConvolutionMode2 mode, TestStep step, String tmpDir, String caller) {
        return loadDrcResult(c, mode, step, tmpDir, caller);
    }

    public PlaybackStep run(Context c, ConvolutionMode2 mode, TestStep step, String tmpDir, String caller) {
        return loadDrcResult(c, mode, step, tmpDir, caller);
    }

    public PlaybackStep update(Context c, ConvolutionMode2 mode, TestStep step, String tmpDir, String caller) {
        return loadDrcResult(c, mode, step, tmpDir, caller);
    }

    /** Lowest frequency [Hz] that the correction reaches: fStart, at least 20 Hz. */
    public int getLowerBound(Context c) {
        return Math.max(fStart.value, 20);
    }

    private PlaybackStep calculateAndWrite(Context c, ConvolutionMode2 mode, TestStep step) {
        log.setLength(0);
        firstIndex = FrequencyTable.indexOf(getLowerBound(c));
        lastIndex = FrequencyTable.indexOf(fEnd.value);
        Vector channels = folder.channels;
        int n = channels.size();
        if (n == 0) {
            log.append("no channels");
            return PlaybackStep.NOTHING_WAS_TO_DO;
        }
        int sr = 0;
        double[][] irs = new double[n][];
        Vector layout = new Vector();
        Vector[] perChannel = new Vector[n];
        for (int i = 0; i < n; i++) {
            DrcPhaseCache dc = (DrcPhaseCache) channels.get(i);
            layout.add(dc.channel);
            perChannel[i] = new Vector();
            for (Object o : dc.measurements) {
                Measurement meas = (Measurement) o;
                XmlElement err = new XmlElement("", "");
                OutputInfo info = new OutputInfo(1, (byte) 0);
                double[] ir = ConvolutionJob.readWav(c, meas.dirName, "impulse_response.wav", info, err);
                if (ir == null) {
                    log.append(" no IR in ").append(meas.dirName);
                    continue;
                }
                sr = info.sampleRate;
                perChannel[i].add(ir);
            }
            if (stopRequested) {
                return PlaybackStep.STOPPED_BY_STOPFLAG_FROM_OUTSIDE;
            }
        }
        if (sr == 0) {
            return PlaybackStep.NOTHING_WAS_TO_DO;
        }
        CalibrationData target = folder.targetCurve == null ? null : folder.targetCurve.getCurve(c, false);
        DrcSettings phase = folder.phaseSettings;
        double[][][] firs = computeFilters(perChannel, sr, target, phase.mpAmount, phase.epAmount, layout);
        if (firs == null) {
            return PlaybackStep.STOPPED_BY_STOPFLAG_FROM_OUTSIDE;
        }
        if (step == TestStep.SETP1_FR_PH) {
            return PlaybackStep.SETP1_FOUND_CHANGES;
        }
        folder.writeDescription(c);
        String dir = folder.getDirPath(mode);
        String prefix = "measurements" + FileUtils.separator;
        String rel = dir.startsWith(prefix) ? dir.substring(prefix.length()) : dir;
        Vector buffers = new Vector();
        for (int i = 0; i < n; i++) {
            buffers.add(firs[0][i]);
            writeCurveText(c, rel, ((DrcPhaseCache) channels.get(i)).channel, sr, firs[1][i], firs[2][i]);
        }
        ConvolutionJob.writeMultiChannelWav(sr, rel, new InverseFirFile("inverse_fir_" + sr + "_*.wav", 3), c,
                buffers, null, layout, 3, 3, "LoadLock " + step);
        if (step == TestStep.STEP4_INIT_PRERINGING) { // the pre-ringing of each written filter, as OptimizerSession computes it
            for (int i = 0; i < n; i++) {
                DrcPhaseCache dc = (DrcPhaseCache) channels.get(i);
                Measurement meas = (Measurement) dc.measurements.get(0);
                SpectrumBuffer inverted = SharedUtils.getInvFirFilter(c, new StringBuffer(), folder, mode, dc.channel, sr, "LoadLock " + step);
                dc.impulse.compute(c, inverted.values, sr, AudioUtil2.findExtrema(inverted.values).peakIndex(), meas.startIndex, meas.getFrLength(c, FRSMOO.OCT_24));
            }
        }
        if ((step == TestStep.STEP4_TESTCONV_NO_BURSTS || step == TestStep.STEP5_TESTCONV_WITH_BURSTS) && c instanceof AppCompatActivity) {
            SharedUtils.ensureTestConvolution((AppCompatActivity) c, log, folder, mode, this,
                    step == TestStep.STEP5_TESTCONV_WITH_BURSTS, "LoadLock " + step);
            return PlaybackStep.STEP4_DID_TESTCONV;
        }
        return step == TestStep.STEP2_WR_ODC ? PlaybackStep.STEP2_DID_WR_ODC : PlaybackStep.STEP3_DID_1GENERICFIR;
    }

    /**
     * The impulse response of a channel for an external DRC program: the measurements' responses,
     * aligned on their peaks and averaged, linearly resampled to sr. Empty when none is readable.
     */
    public static float[] resampleFilters(Context c, Vector measurements, int sr) {
        double[] sum = null;
        int srIn = 0, peakAt = 0, count = 0;
        for (Object o : measurements) {
            OutputInfo info = new OutputInfo(1, (byte) 0);
            double[] ir = ConvolutionJob.readWav(c, ((Measurement) o).dirName, "impulse_response.wav", info, new XmlElement("", ""));
            if (ir == null || ir.length == 0) {
                continue;
            }
            int peak = 0;
            for (int i = 1; i < ir.length; i++) {
                if (Math.abs(ir[i]) > Math.abs(ir[peak])) {
                    peak = i;
                }
            }
            if (sum == null) {
                sum = new double[ir.length];
                srIn = info.sampleRate;
                peakAt = peak;
            }
            for (int i = 0; i < sum.length; i++) {
                int j = i - peakAt + peak;
                if (j >= 0 && j < ir.length) {
                    sum[i] += ir[j];
                }
            }
            count++;
        }
        if (sum == null) {
            return new float[0];
        }
        double ratio = (double) sr / srIn;
        float[] out = new float[(int) (sum.length * ratio)];
        for (int i = 0; i < out.length; i++) {
            double pos = i / ratio;
            int lo = (int) pos;
            int hi = Math.min(lo + 1, sum.length - 1);
            out[i] = (float) ((sum[lo] * (1 - (pos - lo)) + sum[hi] * (pos - lo)) / count);
        }
        return out;
    }

    /** drc48000_<channel>.txt: "f dB phase[deg]" of the correction on a 1/24 octave grid. */
    private void writeCurveText(Context c, String relDir, Channel channel, int sr, double[] db, double[] phaseDeg) {
        StringBuilder sb = new StringBuilder("// col 1: f[Hz]\r\n// col 2: correction[dB]\r\n// col 3: phase[deg]\r\n");
        int m = db.length;
        for (double f = 20; f <= Math.min(20000, sr / 2.0); f *= Math.pow(2, 1 / 24.0)) {
            int k = (int) Math.round(f * 2 * (m - 1) / sr);
            sb.append(String.format(Locale.ENGLISH, "%.2f %.2f %.1f\r\n", f, db[k], phaseDeg[k]));
        }
        FileUtils.writeMeasurementFile(c, relDir, "drc48000_" + channel.id + ".txt", sb.toString());
    }

    /**
     * The heart: per channel the impulse responses (several measurements are averaged in power),
     * gives {fir[channel][], correctionDb[channel][bin], phaseDeg[channel][bin]} for bins 0..fftLen/2,
     * or null when stopped.
     */
    double[][][] computeFilters(Vector[] perChannel, int sr, CalibrationData target, double mpAmount, double epAmount, Vector layout) {
        int n = perChannel.length;
        int len = Integer.highestOneBit(Math.max(1024, (int) ((long) FIR_LENGTH * sr / SAMPLE_RATE)) * 2 - 1);
        int bins = len / 2 + 1;
        double df = (double) sr / len;
        double[][] corr = new double[n][bins];
        double[][] excess = new double[n][];
        for (int ch = 0; ch < n; ch++) {
            double[] power = new double[bins];
            double[] firstSpec = null;
            int count = 0;
            for (Object o : perChannel[ch]) {
                double[] spec = spectrumOf((double[]) o, len);
                if (firstSpec == null) {
                    firstSpec = spec;
                }
                for (int k = 0; k < bins; k++) {
                    power[k] += spec[2 * k] * spec[2 * k] + spec[2 * k + 1] * spec[2 * k + 1];
                }
                count++;
            }
            if (count == 0) {
                continue;
            }
            double[] db = new double[bins];
            for (int k = 0; k < bins; k++) {
                db[k] = 10 * Math.log10(power[k] / count + 1e-20);
            }
            // the responses live on a 1/24 octave grid, so that is the least smoothing
            db = smoothOctave(db, df, Math.max(1.0 / 24, folder.frSettings.smoothingValue()));
            double ref = meanDb(db, df, Math.max(fStart.value, 20), Math.min(fEnd.value, sr / 2.0));
            double tRef = target == null ? 0 : meanTarget(target, Math.max(fStart.value, 20), Math.min(fEnd.value, sr / 2.0));
            for (int k = 0; k < bins; k++) {
                double f = Math.max(k * df, 1);
                double t = (target == null ? 0 : target.levelAt(f) - tRef) + levelShift(f);
                double c = corStrength * (t - (db[k] - ref));
                corr[ch][k] = Math.min(c, allowPeakDb) * rangeWeight(f);
            }
            excess[ch] = excessPhase(firstSpec, len);
            if (stopRequested) {
                return null;
            }
        }
        // mono ranges: all channels get the mean correction
        for (int k = 0; k < bins; k++) {
            double f = k * df;
            if (f < monoBassHz.value || f > monoTrebleHz.value) {
                double mean = 0;
                for (int ch = 0; ch < n; ch++) {
                    mean += corr[ch][k];
                }
                for (int ch = 0; ch < n; ch++) {
                    corr[ch][k] = mean / n;
                }
            }
        }
        double[][] firs = new double[n][];
        double[][] phaseDeg = new double[n][bins];
        WeightingTable window = new WeightingTable(4, len, 8, 1);
        for (int ch = 0; ch < n; ch++) {
            double[] minPhase = minimumPhase(corr[ch], len);
            double delay = len / 2.0 + channelDelaySamples(layout.get(ch), sr);
            DrcPhaseCache dc = (DrcPhaseCache) folder.channels.get(ch);
            double[] variation = dc.variator == null ? null : dc.impulse.variationDb;
            int startIndex = variation == null ? 0 : ((Measurement) dc.measurements.get(0)).startIndex;
            double[] spec = new double[2 * len];
            for (int k = 0; k < bins; k++) {
                double f = k * df;
                double ph = mpAmount * minPhase[k];
                if (excess[ch] != null) {
                    // the optimisation's pre-ringing variation lowers the excess phase per 1/24 octave (DrcPhaseCache.computePhase)
                    double varia = variation == null ? 0 : variation[Math.max(0, Math.min(variation.length - 1, FrequencyTable.indexOf(Math.max(f, 1)) - startIndex))] + 40;
                    ph -= epAmount * excess[ch][k] * epWeight(f) / (varia > 0 ? Math.pow(10, varia / 20) : 1);
                }
                phaseDeg[ch][k] = Math.toDegrees(ph);
                ph -= 2 * Math.PI * k * delay / len;
                double mag = Math.pow(10, corr[ch][k] / 20);
                spec[2 * k] = mag * Math.cos(ph);
                spec[2 * k + 1] = mag * Math.sin(ph);
                if (k > 0 && k < len - k) {
                    spec[2 * (len - k)] = spec[2 * k];
                    spec[2 * (len - k) + 1] = -spec[2 * k + 1];
                }
            }
            FftRunner.transform(2 * len, 1, spec);
            double[] fir = new double[len];
            for (int i = 0; i < len; i++) {
                fir[i] = spec[2 * i] / len * window.weights[i];
            }
            firs[ch] = fir;
        }
        log.append(String.format(Locale.ENGLISH, "DRC %d channels sr=%d len=%d strength=%.2f peak=%.1f", n, sr, len, corStrength, allowPeakDb));
        return new double[][][]{firs, corr, phaseDeg};
    }

    /** Extra delay of one channel: positive delayRlMs delays R, negative delays L. */
    private double channelDelaySamples(Object channel, int sr) {
        String name = channel instanceof Enum ? ((Enum) channel).name() : String.valueOf(channel);
        boolean right = name.equals("FR") || name.equals("R");
        boolean left = name.equals("FL") || name.equals("L");
        double samples = Math.abs(delayRlMs) * sr / 1000.0;
        if (delayRlMs > 0 && right || delayRlMs < 0 && left) {
            return samples;
        }
        return 0;
    }

    /** Spectrum (interleaved re/im, len points) of the IR cut around its peak. */
    static double[] spectrumOf(double[] ir, int len) {
        int peak = 0;
        for (int i = 1; i < ir.length; i++) {
            if (Math.abs(ir[i]) > Math.abs(ir[peak])) {
                peak = i;
            }
        }
        int pre = len / 16;
        int start = Math.max(0, peak - pre);
        WeightingTable fade = new WeightingTable(1, Math.max(2, peak - start), 1, 1);
        WeightingTable tail = new WeightingTable(5, len / 4, 1, 1);
        double[] spec = new double[2 * len];
        for (int i = 0; i < len && start + i < ir.length; i++) {
            double w = 1;
            if (start + i < peak) {
                w = fade.weights[i];
            } else if (i >= len - tail.weights.length) {
                w = tail.weights[i - (len - tail.weights.length)];
            }
            spec[2 * i] = ir[start + i] * w;
        }
        FftRunner.transform(2 * len, -1, spec);
        return spec;
    }

    /** Smooths dB values over a band of width oct octaves around each bin (power mean). */
    static double[] smoothOctave(double[] db, double df, double oct) {
        int bins = db.length;
        double[] cum = new double[bins + 1];
        for (int k = 0; k < bins; k++) {
            cum[k + 1] = cum[k] + Math.pow(10, db[k] / 10);
        }
        double half = Math.pow(2, oct / 2);
        double[] out = new double[bins];
        for (int k = 0; k < bins; k++) {
            int lo = Math.max(0, (int) Math.floor(k / half));
            int hi = Math.min(bins - 1, Math.max(k, (int) Math.ceil(k * half)));
            out[k] = 10 * Math.log10((cum[hi + 1] - cum[lo]) / (hi - lo + 1) + 1e-20);
        }
        return out;
    }

    private static double meanDb(double[] db, double df, double f0, double f1) {
        double sum = 0;
        int count = 0;
        // equal weight per octave: log-spaced frequencies
        for (double f = f0; f <= f1; f *= Math.pow(2, 1 / 24.0)) {
            sum += db[Math.min(db.length - 1, (int) Math.round(f / df))];
            count++;
        }
        return count == 0 ? 0 : sum / count;
    }

    private static double meanTarget(CalibrationData target, double f0, double f1) {
        double sum = 0;
        int count = 0;
        for (double f = f0; f <= f1; f *= Math.pow(2, 1 / 24.0)) {
            sum += target.levelAt(f);
            count++;
        }
        return count == 0 ? 0 : sum / count;
    }

    /** magStart at fStart to magEnd at fEnd, linear in log(f). */
    private double levelShift(double f) {
        double f0 = Math.max(fStart.value, 1), f1 = Math.max(fEnd.value, f0 * 1.01);
        double t = Math.max(0, Math.min(1, Math.log(f / f0) / Math.log(f1 / f0)));
        return magStart.value + t * (magEnd.value - magStart.value);
    }

    /** 1 inside fStart..fEnd, cosine fades over half an octave outside. */
    private double rangeWeight(double f) {
        double oct;
        if (f < fStart.value) {
            oct = Math.log(fStart.value / f) / Math.log(2);
        } else if (f > fEnd.value) {
            oct = Math.log(f / fEnd.value) / Math.log(2);
        } else {
            return 1;
        }
        return oct >= 0.5 ? 0 : 0.5 + 0.5 * Math.cos(Math.PI * oct / 0.5);
    }

    private static double epWeight(double f) {
        if (f <= EP_LIMIT_HZ / 2) {
            return 1;
        }
        if (f >= EP_LIMIT_HZ) {
            return 0;
        }
        return 0.5 + 0.5 * Math.cos(Math.PI * (f - EP_LIMIT_HZ / 2) / (EP_LIMIT_HZ / 2));
    }

    /** Minimum phase (radians, bins 0..len/2) of the magnitude given in dB, via the real cepstrum. */
    static double[] minimumPhase(double[] db, int len) {
        int bins = db.length;
        double[] c = new double[2 * len];
        for (int k = 0; k < len; k++) {
            int b = k < bins ? k : len - k;
            c[2 * k] = db[b] * Math.log(10) / 20;
        }
        FftRunner.transform(2 * len, 1, c);
        for (int i = 0; i < len; i++) {
            double w = i == 0 || i == len / 2 ? 1 : i < len / 2 ? 2 : 0;
            c[2 * i] *= w / len;
            c[2 * i + 1] = 0;
        }
        FftRunner.transform(2 * len, -1, c);
        double[] phase = new double[bins];
        for (int k = 0; k < bins; k++) {
            phase[k] = c[2 * k + 1];
        }
        return phase;
    }

    /**
     * Excess phase (radians, unwrapped, bins 0..len/2) of a spectrum: its phase less the minimum
     * phase of its magnitude, with the linear part (the delay) removed.
     */
    static double[] excessPhase(double[] spec, int len) {
        if (spec == null) {
            return null;
        }
        int bins = len / 2 + 1;
        double[] db = new double[bins];
        double[] raw = new double[bins];
        for (int k = 0; k < bins; k++) {
            double re = spec[2 * k], im = spec[2 * k + 1];
            db[k] = 10 * Math.log10(re * re + im * im + 1e-20);
            raw[k] = Math.atan2(im, re);
        }
        double[] mp = minimumPhase(db, len);
        double[] ex = new double[bins];
        double prev = 0, offset = 0;
        for (int k = 0; k < bins; k++) {
            double d = raw[k] - mp[k];
            double wrapped = Math.atan2(Math.sin(d), Math.cos(d));
            if (k > 0) {
                double jump = wrapped - prev;
                offset -= 2 * Math.PI * Math.round(jump / (2 * Math.PI));
            }
            prev = wrapped;
            ex[k] = wrapped + offset;
        }
        // remove the delay: least squares line through the origin
        double sxy = 0, sxx = 0;
        for (int k = 0; k < bins; k++) {
            sxy += k * ex[k];
            sxx += (double) k * k;
        }
        double slope = sxx == 0 ? 0 : sxy / sxx;
        for (int k = 0; k < bins; k++) {
            ex[k] -= slope * k;
        }
        return ex;
    }
}
