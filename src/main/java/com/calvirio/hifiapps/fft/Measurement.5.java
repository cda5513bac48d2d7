package com.calvirio.hifiapps.fft;

import android.app.Activity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import java.io.Serializable;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Vector;
import tools.AudioEncoding;
import tools.Localizer;
import tools.Logger;
import tools.Spline;
import tools.WavWriter;

/**
 * Holds one logsweep measurement and its derived curves. Being Serializable, every non-transient
 * field type must also be serializable for the object to be written out.
 */
public class Measurement implements Serializable {

    private Curve calibrationData;
    public CalibrationResult calibrationResult;

    public double[] micInput;

    /** Das gleiche Array wie LogsweepGenerator.samples zwischen sampleStart und sampleEnd. */
    public double[] frequencyAxis;

    private double[] fr;
    private double[] fr24PerOctYdBFluctuations;
    private double[] frSmooth23;
    private double[] groupDelay;

    public int sampleRate;

    public String memo;

    public double lengthSec;
    public double logsweepF2;
    public double endFreq;
    public int channelIndex;

    /** Finish Measurement */
    public int finishRecording(Activity activity) {
        int posMaxIR = -1;
        try {
            // Stale data is only logged, and the method carries on and overwrites the frequency
            // axis.
            if (fr != null) {
                Logger.error(activity, "Measurement", "34634 recordingSuccessfullyFinished2 ASSERTION faild: fr24PerOctYdB != null => Alte Cache Daten und neue Daten durcheinander", null);
            }
            LogsweepGenerator ls = LogsweepGenerator.create(lengthSec, logsweepF2, endFreq, sampleRate, activity);
            final int len = ls.sampleEnd - ls.sampleStart + 1;
            frequencyAxis = new double[len];
            // sampleEnd is inclusive. sampleStart 100 and sampleEnd 199 copy 100 values.
            System.arraycopy(ls.samples, ls.sampleStart, frequencyAxis, 0, frequencyAxis.length);
            Logger.info(activity, "Measurement", " recordingSuccessfullyFinished2 micInput=" + Localizer.formatCurve(micInput, sampleRate, false, Localizer.FormatMode.WAV_PH_MAX_RNG_ETC_LINEAR));
            ensureFrTd(activity, "recordingSuccessfullyFinished2", IrLoadSource.JUST_AFTER_LOGSWEEP);
            posMaxIR = channelIndex;
            Logger.info(activity, "Measurement", " posMaxIR=" + posMaxIR);
        } catch (Exception logsweepFft) {
            Logger.error(activity, "Measurement", "29884 ", logsweepFft);
        }

        // Returns channelIndex on success and -1 if any step threw.
        return posMaxIR;
    }

    /** Log and result of the last microphone check. */
    public String html1;

    public enum IrLoadSource {
        JUST_AFTER_LOGSWEEP,
        RELOAD_FROM_HD,
        GET_XXX,
    }

    /** Result of a microphone check. */
    public static class MicCheckResult implements Serializable {

        public static enum MicState {MIC_OK, MIC_ERROR, MIC_WARN, MIC_SIMULATION}

        /**
         * The state stays MIC_OK unless a check downgrades it.
         */
        public MicState micState = MicState.MIC_OK;
        public StringBuilder log = new StringBuilder();
        public String deviceName;
        public int inputCount;
        public int outputCount;
    }

    public String inverseLogsweepFilename;

    /**
     * Mic check: locates the sweep in the recording and cuts out the usable part.
     */
    public MicCheckResult checkCutMic(short[] voiceArr, Activity activity, int deltaSweep) {

        double _f1 = SetupPreferenceActivity.getStartFrequency(activity);
        double _f2 = SetupPreferenceActivity.getEndFrequency(activity);
        // Truncated to whole octaves. For 20 to 20000 Hz, log2(1000) is about 9.97, which gives 9.
        // A range under one octave gives 0 and leaves every per-pass array empty.
        int octaves = (int) (Math.log(_f2 / _f1) / Math.log(2));

        MicCheckResult res = new MicCheckResult();
        try {

            // A missing recording is treated as 9999 samples of silence.
            if (voiceArr == null) {
                voiceArr = new short[9999];
            }
            // Worked example at 48000 Hz with f1min 400: the loop ends at f1 = 375 and sampleCnt =
            // 256.
            int sampleCnt = 2;
            int f1min = Math.max((int) _f1, 400);
            int _hits = Math.min(6, octaves);
            double f1 = 1.0 * sampleRate;

            // Halve the probe frequency down to f1min; sampleCnt is its period in samples
            while (f1 > f1min) {
                f1 /= 2;
                sampleCnt *= 2;
            }

            double _lengthSec = lengthSec;
            double myf2 = logsweepF2;
            LogsweepGenerator ls = LogsweepGenerator.create(_lengthSec, myf2, endFreq, sampleRate, activity);
            final int loc_SP_PER_SWP = SetupPreferenceActivity.getSweepSeconds(activity) * sampleRate;
            // Samples per octave of the configured sweep. For example, 10 s at 48000 Hz over 20 to
            // 20480 Hz (10 octaves) gives 48000.
            final int loc_SP_PER_OCT = (int) (1. * loc_SP_PER_SWP * Math.log(2) / Math.log(ls.endF / ls.startF));

            int[] yFakeIndices = new int[_hits];
            int[] xMaxPoints = new int[_hits];
            int[] x2MaxPoints = new int[_hits];
            int[] xMax2Points = new int[_hits];
            int[] x2Max2Points = new int[_hits];

            StringBuilder log = res.log;
            log.append("setCheckCutMic sr=" + sampleRate + " f1=" + String.format(Locale.ENGLISH, "%.1f", f1) + " SP_PER_SWP=" + loc_SP_PER_SWP + " SP_PER_OCT=" + loc_SP_PER_OCT + " sampleCnt=" + sampleCnt + " _deltaSwp=" + deltaSweep + " [Nr(0-based):MAX1_swp1,MAX2_swp1,MAX1_swp2-_deltaSweep,MAX2_swp2-_deltaSweep]");
            int _voiceAbsmax = 0;
            // Accumulated in every pass of the octave loop, so each saturated sample adds
            // 1000/sampleRate ms once per pass.
            double overloadCnt = 0;
            int sfctr = 1;
            // sfctr doubles with every pass, so pass xPoint probes one octave above pass xPoint-1.
            // That makes xPoint the octave index the spline is fitted over.
            for (int xPoint = 0; xPoint < _hits; xPoint++, sfctr *= 2) {

                // Energy of the probe frequency per block of sampleCnt samples
                double[] energy = new double[voiceArr.length / sampleCnt];
                double[] mm = new double[sampleCnt];
                double[] mmx = new double[sampleCnt];
                for (int i = 0; i < sampleCnt; i++) {
                    double ang = sfctr * i * Math.PI * 2 / sampleCnt;
                    mm[i] = Math.cos(ang);
                    mmx[i] = Math.sin(ang);
                }

                // The block that would end exactly at the array end is skipped, so the last energy
                // entry can stay 0.
                for (int pos = 0; pos < voiceArr.length - sampleCnt; pos += sampleCnt) {
                    double mmSum = 0;
                    double mmxSum = 0;
                    for (int i = 0; i < sampleCnt; i++) {
                        short s = voiceArr[i + pos];
                        mmSum += mm[i] * s;
                        mmxSum += mmx[i] * s;
                        if (Math.abs(s) > _voiceAbsmax) {
                            _voiceAbsmax = Math.abs(s);
                        }
                        // milliseconds in saturation
                        overloadCnt += Math.abs(s) > 32765 ? 1000.0 / sampleRate : 0.0;
                    }
                    energy[pos / sampleCnt] = mmxSum * mmxSum + mmSum * mmSum;
                }

                findSweepMaxima(xPoint, sampleCnt, deltaSweep, energy, sampleRate, loc_SP_PER_OCT, xMaxPoints, x2MaxPoints, xMax2Points, x2Max2Points, activity, res.log);
                log.append("[" + xPoint + ":" + xMaxPoints[xPoint] + "," + xMax2Points[xPoint] + "," + (x2MaxPoints[xPoint] - deltaSweep)
                        + "," + (x2Max2Points[xPoint] - deltaSweep) + "] ");
                yFakeIndices[xPoint] = xPoint;
            }

            Vector<Integer> haveMax = findMatchingHarmonics(xMaxPoints, xMax2Points, loc_SP_PER_OCT, 0.2, res.log);

            boolean foundSpacedPairs = haveMax.size() >= 2;
            if (!foundSpacedPairs) {
                // Fallback: correlate the probe frequency with sums over blocks of 8 samples
                int sfctr2 = 1;
                for (int xPoint = 0; xPoint < _hits; xPoint++, sfctr2 *= 2) {

                    double[] mm = new double[sampleCnt];
                    double[] mmx = new double[sampleCnt];
                    for (int i = 0; i < sampleCnt; i++) {
                        double ang = i * sfctr2 * Math.PI * 2 / sampleCnt;
                        mm[i] = Math.cos(ang);
                        mmx[i] = Math.sin(ang);
                    }

                    // i/8 reaches (length-1)/8, hence the extra slot.
                    double[] tmp6 = new double[voiceArr.length / 8 + 1];
                    double[] tmp7 = new double[voiceArr.length / 8 + 1];
                    double mmSum = 0;
                    double mmxSum = 0;

                    for (int i = 0; i < voiceArr.length; i++) {
                        final double mmi = mm[i % sampleCnt];
                        mmSum += mmi * voiceArr[i];
                        final double mmx2 = mmx[i % sampleCnt];
                        mmxSum += voiceArr[i] * mmx2;

                        // Entry k holds the sum over samples 8k-7 through 8k, and entry 0 holds
                        // sample 0 alone.
                        if (i % 8 == 0) {
                            int iPoint = (int) ((int) (i / 8));
                            tmp6[iPoint] = mmxSum;
                            tmp7[iPoint] = mmSum;
                            mmSum = mmxSum = 0;
                        }
                    }
                    int starter2 = sampleCnt / 8;
                    double maxScalarX = 0;
                    double maxScalarX2 = 0;
                    int foundXMaxPoint = 0;
                    int foundX2MaxPoint = 0;
                    // Each window sums starter2-1 consecutive 8-sample blocks, and maxima are
                    // converted back to samples by multiplying by 8. With deltaSweep 0, every
                    // maximum counts for the first sweep.
                    for (int xPointA = starter2; xPointA < tmp6.length; xPointA++) {
                        double mmx6Sum = 0;
                        double mmx7Sum = 0;

                        for (int xPointB = xPointA - starter2 + 1; xPointB < xPointA; xPointB++) {
                            mmx6Sum += tmp6[xPointB];
                            mmx7Sum += tmp7[xPointB];
                        }

                        double mmxr = mmx6Sum * mmx6Sum + mmx7Sum * mmx7Sum;

                        // Maxima behind the expected start of the second sweep belong to it
                        if (deltaSweep != 0 && xPointA * 8 >= deltaSweep + xPoint * loc_SP_PER_OCT) {
                            if (maxScalarX2 < mmxr) {
                                foundX2MaxPoint = xPointA;
                                maxScalarX2 = mmxr;
                            }
                        } else if (maxScalarX < mmxr) {
                            foundXMaxPoint = xPointA;
                            maxScalarX = mmxr;
                        }
                    }
                    int bbb = foundXMaxPoint * 8;
                    int bbb2 = foundX2MaxPoint * 8;
                    if (SetupPreferenceActivity.debugExports) {
                        // Debugging exports
                        WavWriter.writeWav(sampleRate, null, "new_match_sin_iPoint=" + xPoint + ".wav", activity, tmp6, WavWriter.ChannelMode.TO_1, AudioEncoding.SampleFormat.PCM_INTEGER_16);
                        WavWriter.writeWav(sampleRate, null, "new_match_cos_iPoint=" + xPoint + ".wav", activity, tmp7, WavWriter.ChannelMode.TO_1, AudioEncoding.SampleFormat.PCM_INTEGER_16);
                    }
                    int delta = bbb2 - bbb;
                    if (deltaSweep != 0) {
                        int deltaMillisec = (delta - deltaSweep) * SetupPreferenceActivity.timeBase * 100 / sampleRate;
                    }

                    xMaxPoints[xPoint] = bbb;
                    x2MaxPoints[xPoint] = bbb2;
                    yFakeIndices[xPoint] = xPoint;
                }
                haveMax = findMatchingHarmonics(xMaxPoints, null, loc_SP_PER_OCT, 0.2, res.log);
                // The fallback needs more than two matches, while the first search is accepted
                // with two.
                foundSpacedPairs = haveMax.size() > 2;
            }

            int marginSamples = sampleRate * 10 / SetupPreferenceActivity.timeBase;
            if (!foundSpacedPairs) {

                if (_voiceAbsmax > 0) {
                    // Emergency mode: start shortly before the first sample that is not silent
                    int lastQuietSample = 0;
                    int i = 0;
                    // The threshold uses integer division, so for a peak below 10000 it is 0 and
                    // the scan stops at sample 0. The scan never looks past the first second.
                    while (i < sampleRate && Math.abs(voiceArr[i]) < _voiceAbsmax / 10000) {
                        lastQuietSample = i++;
                    }
                    int _offsetFrontMirror = Math.max(0, lastQuietSample - marginSamples);
                    int _sfTotalSamples = (int) (loc_SP_PER_SWP + sampleRate * LogsweepGenerator.padSeconds);
                    // Capped so that the offset plus len never exceeds the recording length.
                    int len = Math.min(Math.min(voiceArr.length - 1, _sfTotalSamples) - _offsetFrontMirror + 1 + marginSamples * 2, voiceArr.length - _offsetFrontMirror);
                    res.inputCount = _offsetFrontMirror;
                    res.outputCount = len;
                    normalizeSamples(voiceArr, _offsetFrontMirror, len);
                    log.append(" Notbetrieb. Verwende erste len=" + len + " Samples. ");
                    res.micState = MicCheckResult.MicState.MIC_WARN;
                    res.deviceName = Localizer.pick("Warning: Signal quality bad, result uncertain. Remedy:\n" +
                            "- Increase volume\n" +
                            "- Cable instead of Bluetooth\n" +
                            "- Change microphone location (20 cm is sometimes enough)\n" +
                            "- Subwoofer/bass softer.\n" +
                            "- Set sound processor to neutral.\n" +
                            "\n" +
                            "If you are familiar with the subject: Decide on usability by visual inspection of frequency response and channel equality.\n", "Warnung: Signalqualität schlecht, Ergebnis unsicher. Abhilfe:\n" +
                            "- Lautstärke erhöhen\n" +
                            "- Kabel statt Bluetooth\n" +
                            "- Mikrofonstandort ändern (20 cm reichen manchmal)\n" +
                            "- Subwoofer/Bass leiser.\n" +
                            "- Soundprozessor auf neutral.\n" +
                            "\n" +
                            "Wenn Sie mit der Materie vertraut sind: Per Sichtprüfung von Frequenzgangs und Kanalgleichheit über Verwendbarkeit entscheiden.\n");
                } else {
                    Logger.error(activity, "Measurement", "user_error 93475 all values 0 in _mic[" + voiceArr.length + "]", null);
                    res.micState = MicCheckResult.MicState.MIC_ERROR;
                    res.deviceName = Localizer.pick(" No signal found. Please check if microphone is off.", " Kein Signal. Bitte prüfen Sie, ob das Mikrofon abgeschaltet ist.");
                }
            } else {
                // Both branches that reach this point guarantee at least two matches, which the
                // indices [1] and [size-2] below rely on.
                int size = haveMax.size();
                double[] y1 = new double[haveMax.size()];
                double[] xSampleMax1 = new double[size];
                for (int iMax = 0; iMax < haveMax.size(); iMax++) {
                    int nrMatch = haveMax.get(iMax);
                    // haveMax entries are signed and 1-based. A positive n refers to
                    // xMaxPoints[n-1] and a negative n to xMax2Points[-n-1], so an entry of 0
                    // cannot be resolved. The y value is the octave index of the matching pass.
                    y1[iMax] = yFakeIndices[Math.abs(nrMatch) - 1];
                    xSampleMax1[iMax] = nrMatch > 0 ? xMaxPoints[nrMatch - 1] : xMax2Points[-nrMatch - 1];
                }
                Spline spline = new Spline(y1, xSampleMax1);
                spline.prepare();
                // Octave index of 15 Hz relative to f1, usually negative, so the spline
                // extrapolates. For f1 = 375, log2(15/375) is about -4.64.
                double log2f = Math.log10(15. / f1) / Math.log10(2);
                int nSampleAt15Hz_lr = (int) spline.evaluate(log2f);
                int nSampleAt15Hz_2 = (int) ((xSampleMax1[1] - xSampleMax1[0]) * log2f + xSampleMax1[0]);
                // The earlier of the spline and linear estimates is used, and the later of the two
                // is used for the end, so the cut covers both estimates.
                int nSampleAt15Hz = Math.min(nSampleAt15Hz_lr, nSampleAt15Hz_2) - marginSamples;

                // A start behind the first sweep is implausible
                if (voiceArr.length >= (_lengthSec * 2 + LogsweepGenerator.padSeconds * 2) * sampleRate && nSampleAt15Hz > sampleRate * _lengthSec) {
                    log.append(" ... Notlauf: nSampleAt15Hz=" + nSampleAt15Hz + " ist unplausibel weil zu hoch: das ware NACH dem 1. Sweep(len=" + sampleRate * _lengthSec + "))" + ". Setze es zu 0 ");
                    nSampleAt15Hz = 0;
                }
                // Subtracting the margin can make the start negative, so it is clamped to the
                // first sample.
                nSampleAt15Hz = Math.max(0, nSampleAt15Hz);

                // Octave index of 44000 Hz. For f1 = 375, log2(117.3) is about 6.87.
                final double scale = 44000. / f1;
                double log2f2 = Math.log10(scale) / Math.log10(2);
                int nSampleAt44000Hz_lr = (int) spline.evaluate(log2f2);
                double _lastX = xSampleMax1[size - 1];
                double _slope = _lastX - xSampleMax1[size - 2];
                // Linear extrapolation from the last two maxima. The octave distance is truncated
                // to whole octaves before it is scaled by the last spacing.
                int nSampleAt44000Hz_2 = (int) ((int) (log2f2 - y1[size - 1]) * _slope + _lastX);
                // The end never passes the last sample of the recording.
                int nSampleAt44000Hz = Math.min(voiceArr.length - 1, Math.max(nSampleAt44000Hz_lr, nSampleAt44000Hz_2));
                int len = nSampleAt44000Hz - nSampleAt15Hz + 1 + marginSamples * 2;

                log.append(" ... VALID.  nSampleAt15Hz_lr(x=" + String.format(Locale.ENGLISH, "%.2f", log2f) + ")=" + nSampleAt15Hz_lr
                        + " nSampleAt15Hz_2=" + nSampleAt15Hz_2
                        + " nSampleAt15Hz=" + nSampleAt15Hz + " ^=" + (nSampleAt15Hz / sampleRate) + " sec." + "  nSampleAt44000Hz_lr(x=" + String.format(Locale.ENGLISH, "%.2f", log2f2) + ")=" + nSampleAt44000Hz_lr
                        + " nSampleAt44000Hz_2=" + nSampleAt44000Hz_2
                        + " nSampleAt44000Hz=" + nSampleAt44000Hz + " ^=" + (nSampleAt44000Hz / sampleRate) + " sec." + " len=" + len
                        + " now arraycopy");

                normalizeSamples(voiceArr, nSampleAt15Hz, len);
                // A warning is raised only if the peak touches saturation and more than 20 ms,
                // summed over all passes, were saturated.
                if (_voiceAbsmax > 32765 && overloadCnt > 20) {
                    res.micState = MicCheckResult.MicState.MIC_WARN;
                    double ms = Math.max(1.0, overloadCnt);
                    String x3nrSek = String.format(Locale.ENGLISH, "%.0f", ms);
                    res.deviceName = Localizer.pick("The recording could be overdriven: " + x3nrSek + " ms. in saturation level found.", "Signal möglicherweise übersteuert : " + x3nrSek + " ms. des Signals sind in Sättigungslautstärke.");
                }
                res.inputCount = nSampleAt15Hz;
                res.outputCount = len;
            }

            EnumSet<MicCheckResult.MicState> validStates = EnumSet.of(MicCheckResult.MicState.MIC_WARN, MicCheckResult.MicState.MIC_OK);
            if (validStates.contains(res.micState)) {
                // Peak of the cut part only, compared below with the peak of the whole recording.
                int volume = 0;
                for (int i = res.inputCount; i < res.inputCount + res.outputCount; i++) {
                    if (Math.abs(voiceArr[i]) > volume) volume = (Math.abs(voiceArr[i]));
                }
                // The cut part is much quieter than the loudest sample of the recording
                if ((float) volume / _voiceAbsmax < 0.1) {
                    res.micState = MicCheckResult.MicState.MIC_WARN;
                    res.deviceName = Localizer.pick("Warning: Signal of one channel low, result uncertain.\n" +
                            "\n" +
                            "If you are familiar with the subject: Decide on usability by visual inspection of frequency response and channel equality.\n"
                        , "Warnung: Signal eines Kanals schwach, Ergebnis unsicher.\n" +
                        "\n" +
                        "Wenn Sie mit der Materie vertraut sind: Per Sichtprüfung von Frequenzgangs und Kanalgleichheit über Verwendbarkeit entscheiden.\n"
                    );
                }
            }

            html1 = res.log.toString() + res;
            Logger.info(activity, "Measurement", res.log + " RESULT:" + res.micState + "." + res.inputCount + ",len=" + res.outputCount);
            Logger.mark(activity, true, "Measurement", Logger.LogMark.last_mark_non_UI_thread, "start=" + res.inputCount + " MIC: fehlerCode=\"" + res.micState + "\" " + ((micInput == null) ? "micInput==null" : ("micInput[len=" + (micInput.length) + "]")));
            return res;
        } catch (Exception e) {
            // On an exception, res is returned as filled so far; micState stays MIC_OK unless a
            // branch already changed it.
            Logger.error(activity, "Measurement", "32570 setCheckCutMic dbg=" + res.log, e);
        }
        return res;
    }

    /**
     * Mic simulation: uses the generated logsweep as microphone input.
     */
    public MicCheckResult simulateMic(Activity activity, int isForceMicCheckOkManu) {
        MicCheckResult res = new MicCheckResult();
        res.micState = MicCheckResult.MicState.MIC_SIMULATION;
        LogsweepGenerator logsweepGen = LogsweepGenerator.create(lengthSec, logsweepF2, endFreq, sampleRate, activity);
        // Replaces micInput with the generated sweep. No cut is made, so inputCount and
        // outputCount stay 0.
        micInput = logsweepGen.toSamples(activity);
        return res;
    }

    /** Replaces drcInfo unless the current one has the same parameters. */
    public synchronized void scheduleJob(Activity activity, int darfNurAsyncThreadMachen, int mode, int countParams, int ch, double saveWidth, double ile52, int startOffsetInSamples, int irMode) {
        final DrcInfo.DrcParams drcParams = new DrcInfo.DrcParams(
            mode, countParams,
            ch, saveWidth,
            ile52, startOffsetInSamples,
            irMode
        );
        DrcInfo drcInfin = new DrcInfo(activity, this, darfNurAsyncThreadMachen, drcParams);

        // synchronized makes the compare and the replace one step for callers of this method. An
        // equal job is kept, and the new DrcInfo is dropped.
        DrcInfo previous = this.drcInfo;
        if (previous != null && previous.hasSameParams(drcInfin)) {
            return;
        }

        this.drcInfo = drcInfin;
    }


    public DrcInfo drcInfo;

}
