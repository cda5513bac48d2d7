package com.calvirio.hifiapps.fft;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import com.calvirio.hifiapps.AppFlags;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * One measurement: metadata written to all.xml plus frequency and impulse response arrays that
 * ensureFrTd rebuilds on demand.
 */
public class Measurement implements Serializable {

    public String dirName;
    public Date created;
    public String memo;

    public int ensureAttempts; // counts calls of ensureFrTd that had to rebuild the data; after 4 it gives up

    public ComplexSpectrum frSpectrum;

    public double[] frequencyAxis;
    public double[] micInput;
    double[] impulseResp;

    public ComplexSpectrum impulseResponse;

    double level;
    public volatile Status status;

    public int dataVersion;
    public String deviceInfo;
    public boolean checked;

    public String description;

    public double lengthSec;
    public double logsweepF2, endFreq;
    public int sampleRate;

    public String html1, html2;
    public int firstPeakFound;
    public int firstPeakUser;
    public String inverseLogsweepFilename;
    public int lineDash;
    public String lineColor;
    private PlotFactory.PlotCache filterB;
    private PlotFactory.FR1_FftPlotCache frPlotCache;
    public Geometry.IrSourceState channel;

    public int baseIndex; // offset into FrequencyGrid.frequencies for index 0 of fr

    public Calibration calibration;

    public boolean hidden; // true once mic.wav has been written to storage
    public StringBuffer debugLog, debugLogAlt;
    private double[] fr;
    private double[] fr24PerOctYdBFluctuations;

    private double[] frSmooth23; // moving average over 23 points of fr
    private double[] frSmooth9;  // moving average over 9 points of fr
    private double[] frSmooth3;  // moving average over 5 points of fr

    public enum IrLoadSource {JUST_AFTER_LOGSWEEP, RELOAD_FROM_HD, GET_XXX}

    /**
     * Indices refer to the array thinned by the smoothing width, not to fr itself. Calling this
     * may trigger ensureFrTd through frLength.
     */
    public int findIndex(Context ctx, double f, FRSMOO frWinSize, FrequencyGrid.SearchMode searchMode) {
        int frLength = frLength(ctx, frWinSize);
        // If f lies above every grid frequency, the last index is returned.
        if (searchMode == FrequencyGrid.SearchMode.NEXT_HIGHER_EQ) {
            for (int i = 0; i < frLength; i++) {
                if (f <= freqAt(i, frWinSize)) return i;
            }
            return frLength - 1;
        } else if (searchMode == FrequencyGrid.SearchMode.CLOSEST) {
            // Ties keep the lower index. If every difference is 9999 Hz or more, index 0 is
            // returned.
            double f_diff = 9999;
            int idx = 0;
            for (int m = 0; m < frLength; m++) {
                double f_calc = freqAt(m, frWinSize);
                double diff = Math.abs(f_calc - f);
                if (diff < f_diff) {
                    f_diff = diff;
                    idx = m;
                }
            }
            return idx;
        } else if (searchMode == FrequencyGrid.SearchMode.NEXT_LOWER_EQ) {
            // If f lies below every grid frequency, index 0 is returned.
            for (int i = frLength - 1; i >= 0; i--) {
                if (f >= freqAt(i, frWinSize)) return i;
            }
            return 0;
        }
        throw new IndexOutOfBoundsException("43937 getIndexF f=" + f + " " + searchMode);
    }

    /**
     * E.g. baseIndex 10, width 3, index 4: FrequencyGrid.frequencies[22].
     */
    public double freqAt(int indexInFrArray, FRSMOO frWinSize) {
        int win = getSmoothingWidth(frWinSize);
        return FrequencyGrid.frequencies[baseIndex + (indexInFrArray * win)];
    }

    /**
     * Inner class, so serializing it also serializes the enclosing Measurement. activity is
     * transient and is null after deserialization.
     */
    public class WindowedIrRunnable implements Runnable, Serializable {
        transient Activity activity;
        ProgressListener listener;
        String reason;

        public WindowedIrRunnable(ProgressListener listener, Activity activity, String reason) {
            this.listener = listener;
            this.activity = activity;
            this.reason = reason;
        }

        @Override
        public void run() {
            final DrcInfo windowedIrMgr1 = drcInfo;
            if (null == windowedIrMgr1) {
                // Thrown on the worker thread, so it ends that thread and never reaches the caller
                // of startWindowedIrThread.
                throw new RuntimeException("Error 54674 WindowedIRMgrRunnable mit windowedIRMgrOrNull==null");
            }
            windowedIrMgr1.calculateWindowedIrs(activity, listener, "thread started by " + reason);
        }
    }

    public interface ProgressListener {
        void onProgress(DrcInfo mgr, ProgressType type, String description);
        enum ProgressType {UGM_FINISHED, UGM_ERROR, UGM_PROGRESS}
    }

    /**
     * Synchronized on this Measurement, as ensureFrTd is, so a lazily built cache is not read
     * half-filled by another caller using this lock.
     */
    public synchronized double smoothedValue(int indexInFrArray, FRSMOO frWinSize) {
        // ordinal 0: fluctuations, 1: raw data, 5/6/7: cached moving averages over 5/9/23 points,
        // all others: average over getSmoothingWidth() points starting around the index
        switch (frWinSize.ordinal()) {
            case 0:
                return fr24PerOctYdBFluctuations[indexInFrArray];
            case 1:
                return fr[indexInFrArray];
            case 5: {
                if (frSmooth3 == null) {
                    // Before building one cache, the other two are refreshed through loadCached.
                    frSmooth9 = Acoustics.Localizer.loadCached("fr24PerOctMovingAvg3rdYdB.2", frSmooth9);
                    frSmooth23 = Acoustics.Localizer.loadCached("fr24PerOctMovingAvgOctYdB.2", frSmooth23);
                    int arrayLen = fr.length;
                    frSmooth3 = new double[arrayLen];
                    for (int i = 0; i < arrayLen; i++) {
                        double smoothedValue = 0;
                        double normalizer = 0;
                        // Near the ends fewer points exist, and normalizer counts only those. E.g.
                        // at i=0 the result is (fr[0]+fr[1]+fr[2])/3.
                        for (int ii = i - 2; ii < i + 3; ii++) {
                            if (ii < 0) continue;
                            if (ii >= arrayLen) continue;
                            double p = fr[ii];
                            smoothedValue += p;
                            normalizer += 1;
                        }
                        frSmooth3[i] = smoothedValue / normalizer;
                    }
                    Acoustics.Localizer.storeCache(frSmooth3);
                }
                return frSmooth3[indexInFrArray];
            }
            case 6: {
                if (frSmooth9 == null) {
                    frSmooth3 = Acoustics.Localizer.loadCached("fr24PerOctMovingAvg8thYdB.1", frSmooth3);
                    frSmooth23 = Acoustics.Localizer.loadCached("fr24PerOctMovingAvgOctYdB.1", frSmooth23);
                    int arrayLen = fr.length;
                    frSmooth9 = new double[arrayLen];
                    for (int i = 0; i < arrayLen; i++) {
                        double smoothedValue = 0;
                        double normalizer = 0;
                        for (int ii = i - 4; ii < i + 5; ii++) {
                            if (ii < 0) continue;
                            if (ii >= arrayLen) continue;
                            double p = fr[ii];
                            smoothedValue += p;
                            normalizer += 1;
                        }
                        frSmooth9[i] = smoothedValue / normalizer;
                    }
                    Acoustics.Localizer.storeCache(frSmooth9);
                }
                return frSmooth9[indexInFrArray];
            }
            case 7: {
                if (frSmooth23 == null) {
                    frSmooth3 = Acoustics.Localizer.loadCached("fr24PerOctMovingAvg8thYdB.3", frSmooth3);
                    frSmooth9 = Acoustics.Localizer.loadCached("fr24PerOctMovingAvg3rdYdB.3", frSmooth9);
                    int arrayLen = fr.length;
                    frSmooth23 = new double[arrayLen];
                    for (int i = 0; i < arrayLen; i++) {
                        double smoothedValue = 0;
                        double normalizer = 0;
                        for (int ii = i - 11; ii < i + 12; ii++) {
                            if (ii < 0) continue;
                            if (ii >= arrayLen) continue;
                            double p = fr[ii];
                            smoothedValue += p;
                            normalizer += 1;
                        }
                        frSmooth23[i] = smoothedValue / normalizer;
                    }
                    Acoustics.Localizer.storeCache(frSmooth23);
                }
                return frSmooth23[indexInFrArray];
            }
            default: {
                int win = getSmoothingWidth(frWinSize);
                // Block average: window i covers win points starting about win/2 before i*win. It
                // is shifted right at the start and cut at the end. E.g. win=4, index 3: start 12,
                // from -2, to 1, giving fr[10..13]/4. For index 0: from 0, to 3, giving
                // fr[0..3]/4.
                int start = indexInFrArray * win;
                int from = 0;
                if (start + (-win / 2) >= 0) from = -win / 2;
                int to = win + from - 1;
                if (start + to > fr.length - 1) to = fr.length - 1 - start;
                double sum = 0;
                for (int k = from; k <= to; k++) {
                    sum += fr[start + k];
                }
                return sum / (to - from + 1);
            }
        }
    }

    public PlotFactory.FR1_FftPlotCache getFrPlot(Activity activity) {
        if (frPlotCache == null) frPlotCache = PlotFactory.createFrPlotCache(activity, this);
        return frPlotCache;
    }

    /**
     * Built on the first call only. Later calls return that cache whatever coordinates and size
     * they pass.
     */
    public PlotFactory.PlotCache getPlotCache(Activity activity, int x0, int y0, int x1, int y1, int width, int height) {
        if (filterB == null) filterB = PlotFactory.createPlotCache(activity, this, x0, y0, x1, y1, width, height);
        return filterB;
    }

    /**
     * Integer division drops trailing points, e.g. 100 values with width 3 give 33. If ensureFrTd
     * could not build fr, fr.length throws here.
     */
    public int frLength(Context ctx, FRSMOO frWinSize) {
        ensureFrTd(ctx, "getFR_Length", IrLoadSource.GET_XXX);
        int frWindowSiz = getSmoothingWidth(frWinSize);
        return fr.length / frWindowSiz;
    }

    /**
     * Fills test data with no recording. fr is random in [-20, -10), and impulseResp repeats a
     * 100-point V shape between 50 and 100. fr24PerOctYdBFluctuations is not set here.
     */
    public void initSimulated(Activity activity) {
        baseIndex = 0;
        fr = new double[FrequencyGrid.frequencies.length];
        impulseResp = new double [FrequencyGrid.frequencies.length];

        // Sample count of 100 ms, e.g. 48000 / 10 = 4800.
        int irLen = sampleRate / 10;
        impulseResponse = new ComplexSpectrum(irLen, activity, sampleRate,
                ComplexSpectrum.SpectrumLayout.REAL, "simulateRecordingSuccessfullyFinished2");

        for (int i = 0; i < FrequencyGrid.frequencies.length; i++) {
            double d = Math.random();
            fr[i] = -20.0 + d * 10.0;
            int j = i % 100;
            impulseResp[i] = j > 50 ? j : 100 - j;
        }
        // Writes a falling ramp into samples irLen/10 up to below irLen/5. For irLen 4800 these
        // are samples 480..959 with values 480 down to 1.
        for (int i = irLen / 10; i < irLen * 0.20; i++) impulseResponse.values[i] = (double) ((double) irLen * 2 / 10.0 - (double) i);
    }

    /**
     * Starts a new thread on every call. The lock covers only the start, not the work.
     */
    synchronized public void startWindowedIrThread(ProgressListener initActivity, Activity activity, String reason) {
        WindowedIrRunnable runnable = new WindowedIrRunnable(initActivity, activity, "startWindowedIRMgr by " + reason);
        Thread thread = new Thread(runnable, "WindowedIRMgr");
        thread.start();
    }

    /**
     * Any exception, e.g. a null calibration, is turned into a short text instead of being thrown.
     * Files are listed only when ctx is given.
     */
    public String describe(Context ctx) {

        String dbg = dirName + ": ";
        try {
            if (ctx != null) {
                Iterator iterator = Acoustics.Logger.listFiles(ctx, "measurements" + File.separator + dirName, Acoustics.Logger.SortMode.SORT_ABCD, 3).iterator();
                while (iterator.hasNext()) {
                    dbg += (String) iterator.next();
                }
            }
            String info = String.format(Locale.ENGLISH, " swp %.1f..%.0f Hz %.1f s", this.logsweepF2, this.endFreq, this.lengthSec);

            info += " inv" + (frequencyAxis == null ? "=null " : "[" + frequencyAxis.length + "] ");
            info += " micInput" + (micInput == null ? "=null " : "[" + micInput.length + "] " + Acoustics.Localizer.formatSamples(micInput, sampleRate, false, Acoustics.Localizer.FormatMode.WAV_PH_MAX_RNG_ETC_LINEAR));
            info += " xyh[mm]=" + calibration.posX + " " + calibration.posY + " " + calibration.posH + " ";

            String s = dbg + "\n sr=" + sampleRate + info;
            return s;

        } catch (Exception ex) {
            String dbg2 = " 89463 " + ex.toString();
            return dbg2;
        }
    }

    /**
     * filenamePrefix is used only for the log. Returns null on success, otherwise a localized
     * message.
     */
    public String writeAll(Context context, String filenamePrefix) {
        Acoustics.Logger.info(context, "Measurement", "writeAll " + filenamePrefix + " " + dirName);

        String dbg = "writ*All " + dirName + File.separator + "*... ";
        String errorMessage = null; // means ok
        try {
            // Without mic.wav on storage and without samples in memory nothing can be saved, so
            // the method stops before writing any file.
            if (!hidden && micInput == null) {
                Acoustics.Logger.error(context, "Measurement", "43745 " + dbg, new RuntimeException("!micInputOnHD && micInput == null"));
                errorMessage = Acoustics.Localizer.localize("Microphone recording missing", "Mikrofon-Aufnahme fehlt");
                return errorMessage;
            }
            errorMessage = writeXml(context);
            if (errorMessage != null) return errorMessage;
            dbg += "ok. Write MIC...";

            if (!hidden) {
                boolean ok = Acoustics.WavWriter.writeSamples(sampleRate, dirName, "mic.wav", context, micInput, Acoustics.WavWriter.ChannelMode.IF_GT_1__LOG_ERROR, Acoustics.WavFormat.SampleFormat.PCM_INTEGER_16);
                // Once mic.wav is written, later calls skip it.
                hidden = ok;
                if (!ok) {
                    errorMessage = Acoustics.Localizer.localize("Microphone recording could not be saved", "Mikrofon-Aufnahme konnte nicht gespeichert werden.");
                    return errorMessage;
                }
                dbg += "ok. MIC done...";
            } else {
                dbg += "ok. MIC skipped: yet on HD...";
            }
            dbg += "ok. Write IR ir_ReOnly2" + (impulseResponse == null ? "==" : "!=")+"null...";
            boolean ok = Acoustics.WavWriter.writeSamples(sampleRate, dirName, "impulse_response.wav", context,
                    impulseResponse.values, Acoustics.WavWriter.ChannelMode.IF_GT_1,
                    Acoustics.WavFormat.SampleFormat.PCM_INTEGER_16);
            // A failed IR write is reported but does not stop the text and FRD exports below.
            if (!ok) {
                errorMessage = Acoustics.Localizer.localize("Impulse response could not be saved", "Impulse response konnte nicht gespeichert werden.");
            }
            dbg += "ok. prepareFr COMPLETED. ";

            writeFreqResponse(context, fr, fr24PerOctYdBFluctuations, true);
            dbg += "ok. writeFRFileIfNotExists2 COMPLETED. ";
            writePhaseResponse(context, impulseResp, true);
            dbg += "* ";
            exportFrd(context, fr, impulseResp, true);

            dbg += "ok. Write COMPLETED.";
            Acoustics.Logger.info(context, "Measurement", dbg);
            return errorMessage;
        } catch (Exception ex) {
            Acoustics.Logger.error(context, "Measurement", "33641 " + dbg, ex);
            return errorMessage;
        }
    }

    /**
     * Returns at once when fr, the fluctuation data, impulseResp and an impulseResponse of at
     * least irLength samples all exist. Otherwise it reuses the stored files or recomputes from
     * the inverse sweep. Any exception is only logged, so callers get no signal and fields may
     * still be null afterwards.
     */
    public synchronized void ensureFrTd(Context ctx, String callerInfo, IrLoadSource irLoadSource) {
        int irLengthMs = SetupPreferenceActivity.getImpulseResponseLengthMs(ctx);
        // Number of samples the IR must hold, e.g. 48000 Hz * 500 ms / 1000 = 24000.
        int irLength = sampleRate * irLengthMs / 1000;
        if (fr != null && fr24PerOctYdBFluctuations != null && impulseResp != null && impulseResponse != null && impulseResponse.values != null) {
            if (impulseResponse.values.length >= irLength){
                return;
            }
        }
        StringBuilder dbg = new StringBuilder("ensureFrTd__ir_ReOnly2(" + callerInfo + ") ");
        // Counts only rebuilds, not fast-path returns. From the fifth rebuild on, the method
        // returns without doing anything. Nothing in this class resets the counter.
        int previousAttempts = ensureAttempts++;
        if (previousAttempts > 3) {
            if (ensureAttempts < 5)  Acoustics.Logger.error(ctx, "Measurement", "46158 dbg=" + dbg, null);
            return;
        }

        try {
            // try to reuse the files stored with the measurement
            if (irLoadSource == IrLoadSource.RELOAD_FROM_HD || irLoadSource == IrLoadSource.GET_XXX) {
                String dirPath2 = dirName;
                String impulseFn = "impulse_response.wav";
                boolean exists = Acoustics.Logger.exists(ctx, dirPath2, impulseFn);
                String freqRespFn = "freq_response.txt";
                boolean exists2 = Acoustics.Logger.exists(ctx, dirPath2, freqRespFn);
                String phaseRespFn = "phase_response.txt";
                boolean exists3 = Acoustics.Logger.exists(ctx, dirPath2, phaseRespFn);
                if (exists && exists2 && exists3){
                    restoreState(ctx, 1);
                    restoreState(ctx, 2);
                    Acoustics.KeyValue parms = new Acoustics.KeyValue("", "");
                    impulseResponse = new ComplexSpectrum(0, ctx, sampleRate, ComplexSpectrum.SpectrumLayout.REAL, getName() + ".ensureFrTd__ir_ReOnly2.ir_ReOnly2");
                    impulseResponse.values = Acoustics.WavWriter.readSamples(ctx, dirPath2, impulseFn, null, parms);

                    boolean ok = impulseResponse.values != null && impulseResponse.values.length > 100;
                    String condition = impulseResponse.values == null ? "IR==NULL" : "ir[" + impulseResponse.values.length + "]";
                    Acoustics.Localizer.require(ok, "37869 " + condition);

                    boolean longEnough = impulseResponse.values.length >= irLength;

                    impulseResponse.scale(1.0);
                    // a stored IR is only accepted if it contains a negative sample
                    int i = 0;
                    boolean negativeFound = false;
                    while (impulseResponse != null && impulseResponse.values != null && i < impulseResponse.values.length) {
                        negativeFound = impulseResponse.values[i] < 0;
                        if (negativeFound) break;
                        i++;
                    }
                    // The stored IR is kept only if it is long enough, has a negative sample and
                    // the restored arrays are present. Otherwise the code falls through and
                    // recomputes everything.
                    if (longEnough && fr != null && fr24PerOctYdBFluctuations != null && impulseResp != null && impulseResponse != null && impulseResponse.values != null && negativeFound) return;
                }
                dbg.append("...Failed! F:").append(fr != null).append(" F2:").append(fr24PerOctYdBFluctuations != null)
                        .append(" P:").append(impulseResp != null).append(" I:").append(impulseResponse != null);
            }

            ComplexSpectrum fr_ReImg = loadInverseSweep(ctx, callerInfo, irLoadSource, dbg);
            if (fr_ReImg == null) throw new RuntimeException("...Failed! fr_ReImg==null");
            dbg.append("...FR");

            prepareFr(ctx, fr_ReImg, dbg);
            dbg.append("...TD");


            ComplexSpectrum amp = new ComplexSpectrum(0, ctx, sampleRate, ComplexSpectrum.SpectrumLayout.ABS, null),
                    pha = new ComplexSpectrum(0, ctx, sampleRate, ComplexSpectrum.SpectrumLayout.PHASE, null);
            ComplexSpectrum.toAbsAndPhase(ctx, fr_ReImg, amp, pha, ComplexSpectrum.PaddingMode.NAN, "prepareTdBase");
            unwrapPhase(ctx, pha.values);
            // Bin width of the phase spectrum, e.g. 48000 Hz / 65536 bins ≈ 0.73 Hz.
            double fAxisWinSizeHz = sampleRate / (double) (pha.values.length);
            impulseResp = Acoustics.SpectrumCalc.impulseFromSpectrum(ctx, pha.values, baseIndex, fAxisWinSizeHz, ScalingMode.INPUT_IS_PHASE_MINUS, fr.length, "ensureFrTd__ir_ReOnly2" );

            if (AppFlags.debugMode) {
                writePhaseResponse(ctx, fr, true);
                exportFrd(ctx, fr, impulseResp, true);
            }
            // JUST_AFTER_LOGSWEEP skips this step, just as it skips reuse of stored files.
            if (irLoadSource == IrLoadSource.RELOAD_FROM_HD || irLoadSource == IrLoadSource.GET_XXX) {
                String dirPath1 = "measurements" + File.separator + dirName;
                String impulseFn = "impulse_response.wav";
                // The old files are removed before writeAll recreates them from the recomputed
                // data.
                Acoustics.Logger.deleteFile(ctx, dirPath1, impulseFn);
                String freqRespFn = "freq_response.txt";
                Acoustics.Logger.deleteFile(ctx, dirPath1, freqRespFn);
                String phaseRespFn = "phase_response.txt";
                Acoustics.Logger.deleteFile(ctx, dirPath1, phaseRespFn);
                writeAll(ctx, "ensureFrTd__ir_ReOnly2 " + irLoadSource.name());
                // Applied after writeAll, so the impulse_response.wav just written holds the IR as
                // it was before this call.
                ImpulseCalculator.apply(impulseResponse, 0, irLength);
            }
        } catch (Exception ex) {
            Acoustics.Logger.error(ctx, "Measurement", "46358 dbg=" + dbg, ex);
        }
    }

    public String writeXml(Context context) {
        String dbg = "write xml...";
        try {
            String message = Acoustics.Logger.checkDir(context, dirName, "Measurement.writeXml");
            // A non-null result from checkDir is passed on as the error message, and nothing is
            // written.
            if (message != null) return message;

            Vector<Acoustics.KeyValue> lst = new Vector<Acoustics.KeyValue>();
            lst.add(new Acoustics.KeyValue("memo", memo));

            // Fixed English pattern, so the stored date does not depend on the device locale.
            String datetimeStr = dateFormat.format(created);
            dbg += " KEY_DATETIME=" + datetimeStr;
            lst.add(new Acoustics.KeyValue("date_time", datetimeStr));
            lst.add(new Acoustics.KeyValue("sortkey_1", ""));
            lst.add(new Acoustics.KeyValue("sortkey_2", ""));
            lst.add(new Acoustics.KeyValue("sortkey_3", ""));
            lst.add(new Acoustics.KeyValue("linecolor", lineColor));
            lst.add(new Acoustics.KeyValue("linedash", "" + lineDash));
            dbg += " KEY_DESCRIPTION=" + description;
            lst.add(new Acoustics.KeyValue("description", description));
            lst.add(new Acoustics.KeyValue("deviceinfo", deviceInfo));

            lst.add(new Acoustics.KeyValue("checkedM", checked ? "YES" : "NO"));
            lst.add(new Acoustics.KeyValue("channel_id", "" + channel.id));

            // E.g. "10.0 20 20000". logsweepF2 is rounded to whole numbers here but shown with one
            // decimal in describe.
            lst.add(new Acoustics.KeyValue("logsweepdata", String.format(Locale.ENGLISH, "%.1f %.0f %.0f", lengthSec, logsweepF2, endFreq)));
            lst.add(new Acoustics.KeyValue("inverse_logsweep_filename", inverseLogsweepFilename));

            lst.add(new Acoustics.KeyValue("samplerate", "" + sampleRate));

            // Integer.MAX_VALUE/2 marks a peak that is not set and is written as "UNDEFINED".
            lst.add(new Acoustics.KeyValue("impulse_response_first_peak_found", firstPeakFound == Integer.MAX_VALUE/2 ? "UNDEFINED" : "" + firstPeakFound));
            lst.add(new Acoustics.KeyValue("impulse_response_first_peak_user_defined", firstPeakUser != Integer.MAX_VALUE/2 ? "" + firstPeakUser : "UNDEFINED"));
            lst.add(new Acoustics.KeyValue("html1", Acoustics.Localizer.toHtml(html1)));
            lst.add(new Acoustics.KeyValue("html2", "" + html2));
            calibration.addEntries(lst, 1);

            return Acoustics.Logger.writeKeyValues(context, dirName, "all.xml", "measurement", lst);
        } catch (Exception ex) {
            String dbg2 = "46057 " + dbg;
            Acoustics.Logger.error(context, "Measurement", dbg2, ex);
            // Exceptions, e.g. a null channel or calibration, become the returned message.
            return ex.getLocalizedMessage();
        }
    }
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
    public static enum ScalingMode {
        OFF,
        MAX_AT_0,
        USE_AVG_200_1000HZ,
        USE_AVG_500_5000HZ,
        INPUT_IS_DB,
        INPUT_IS_PHASE_MINUS,
        INPUT_IS_PHASE_PLUS
    }

    /**
     * Deletes only the directory's direct entries, then the directory itself. If the directory
     * does not exist, listFiles gives null and the exception is only logged.
     */
    public void deleteFiles(Activity activity) {
        try {
            File dir = Acoustics.Logger.getDir(activity, null, dirName);

            File[] l = dir.listFiles();
            for (int i = 0; i < l.length; i++) {
                boolean ok = l[i].delete();
                if (!ok) {
                    Acoustics.Logger.error(activity, "Measurement", " 20023 error deleting " + l[i], null);
                }
            }
            boolean ok = dir.delete();
            if (!ok) {
                Acoustics.Logger.error(activity, "Measurement", "21083 error deleting Folder " + dir, null);
            }
            // A media scan runs only on SDK versions below mediaScanSdkLimit.
            if (Build.VERSION.SDK_INT < SetupPreferenceActivity.mediaScanSdkLimit) {
                MediaScannerConnection.scanFile(activity, new String[] {dir.toString()}, null, null);
            }
        } catch (Exception ex) {
            Acoustics.Logger.error(activity, "Measurement", "20083 dirName=\"" + dirName + "\"", ex);
        }
    }
}
