/*
 * Models one logsweep room measurement. loadFromXml and writeXml keep its metadata in all.xml.
 * ensureFrTd builds the frequency response (fr, fr24PerOctYdBFluctuations), the per-grid phase
 * array impulseResp and the impulseResponse spectrum, either from the stored impulse_response.wav,
 * freq_response.txt and phase_response.txt or by reloading mic.wav and the inverse sweep and
 * recomputing. Most accessors (frLength, getIrAnalysis, prepareIr, prepareTd) call ensureFrTd
 * first, so these arrays are built on first use and kept in fields, and many of those methods are
 * synchronized because they share them. Static helpers turn an impulse response into display
 * curves, estimate T60 and reflections, and unwrap phase into group delay. checkCutMic finds the
 * sweep inside a raw recording and stores the cut, normalized part in micInput, which writeAll
 * saves as mic.wav together with the derived files.
 */
package com.calvirio.hifiapps.fft;
import unnamed.FileUtils;

import android.app.Activity;
import android.content.Context;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import com.calvirio.hifiapps.player.drc.DrcCalculator;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import com.calvirio.hifiapps.AppFlags;
import com.calvirio.hifiapps.ApplicationHifiApps;
import t4.AddonStrings;
import com.calvirio.hifiapps.FormatUtil;
import tools.KeyValue;
import tools.LinearRegression;
import tools.Localizer;
import tools.Logger;
import tools.SpectrumCalc;
import tools.WavWriter;
import ui.UserMessages;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import acoustics.Logger;
import acoustics.Utils;
import java.util.EnumSet;
import tools.AudioEncoding;
import tools.Spline;
import android.media.MediaScannerConnection;
import android.os.Build;
import java.util.Iterator;
import common.Localizer;
import java.util.Arrays;

/**
 * One measurement: metadata written to all.xml plus frequency and impulse response arrays that
 * ensureFrTd rebuilds on demand.
 * Holds one logsweep measurement and its derived curves. Being Serializable, every non-transient
 * field type must also be serializable for the object to be written out.
 * Serializable with no serialVersionUID, so changing fields or methods changes the computed id,
 * and previously stored instances may no longer load.
 */
public class Measurement
implements Serializable
{
    /**
     * Tells ensureFrTd and loadInverseSweep where the microphone data comes from.
     * JUST_AFTER_LOGSWEEP expects micInput to be in memory already and fails if it is empty.
     * RELOAD_FROM_HD and GET_XXX first try the stored result files, read mic.wav when micInput is
     * empty, and rewrite the result files after a recomputation.
     */
    public enum IrLoadSource
    {
        JUST_AFTER_LOGSWEEP, RELOAD_FROM_HD, GET_XXX;
    }

    /**
     * Lists the same constants as ScalingMode; the methods in this class take ScalingMode values.
     */
    public enum Normalization
    {
        OFF, MAX_AT_0, USE_AVG_200_1000HZ, USE_AVG_500_5000HZ, INPUT_IS_DB, INPUT_IS_PHASE_MINUS, INPUT_IS_PHASE_PLUS;
    }

    /**
     * Format of the date_time entry in all.xml. writeXml formats created with it and loadFromXml
     * parses it back, so both directions depend on this one pattern.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
    public int lowerIndex;
    // first index in FrequencyGrid.frequencies above logsweepF2, set in prepareFr
    /** Index in the frequency grid of the first point read from freq_response.txt. */
    // offset into FrequencyGrid.frequencies for index 0 of fr
    public int baseIndex;
    public int upperIndex;
    /**
     * Read from the "linedash" key, where a missing or unparsable value gives 0, and written back
     * unchanged by writeXml.
     */
    public int lineDash;
    public double[] xData;
    public double[] yData;
    /**
     * Frequency response in dB. writeFreqResponse pairs fr[i] with
     * FrequencyGrid.frequencies[baseIndex + i]. prepareFr makes it the same array object as
     * fr24PerOctYdB, so changing one changes the other. smoothedValue and frLength read it without
     * rebuilding it first.
     */
    private double[] fr;
    private double[] frMagnitude;
    private double[] frPhase;
    private double[] tdMagnitude;
    private double[] tdPhase;
    /**
     * Output of prepareTd. Depending on the mode it holds the wrapped phase, a plain copy of the
     * shifted phase, or the group delay in ms relative to 1 kHz.
     */
    private double[] groupDelay;
    /**
     * Cepstrum data that prepareTd builds on the first call with mode bit 0x800 or 0x1000 set.
     * Later calls reuse it without rebuilding.
     */
    private CepstrumData calibrationData;
    /**
     * Display curve made by compressIR in prepareIr. getIrLength, getTimeMs and getValueAt read
     * it, so prepareIr must have run before the latter two are called.
     */
    public Fr24PointCurve calibrationResult;
    /**
     * Phase offset that prepareTd applied last. Together with dataVersion it decides whether
     * prepareTd can return without recomputing.
     */
    double dcOffset;
    /**
     * Per-grid phase curve in radians. ensureFrTd builds it from the unwrapped spectrum phase.
     * writePhaseResponse and exportFrd write it to files, and prepareTd adds its delay term to a
     * copy of it.
     */
    double[] impulseResp;
    public volatile ProcessingState processingState;
    public ComplexSpectrum inputSpectrum;
    /**
     * Spectrum handed to compressIR by prepareIr and to CepstrumData by prepareTd. No method in
     * this class assigns it.
     */
    public ComplexSpectrum frSpectrum;
    private Plot.Format plotFormat;
    /**
     * Created once by getHistory. Later calls get the same Vector even when they pass another
     * width or height.
     */
    private Vector history;
    private Plot.Entry plotEntry;
    private Plot.Grid plotGrid;
    private ChannelData channelData;
    public Metadata metadata;

    /**
     * memo, description, deviceInfo, html1 and html2 are stored under same-named keys in all.xml
     * by writeXml and read back by loadFromXml. Only html1 goes through toHtml when written.
     */
    public String memo;
    public String description;
    /** Log and result of the last microphone check. */
    public String html1;
    public String html2;
    public String deviceInfo;
    final boolean readOnly = false;
    /**
     * Starts as Undefd. loadFromXml sets it from the channel_id key and writeXml writes
     * channel.id. Its suffix and sourceName appear in exported file names.
     */
    public Geometry.IrSourceState channel = Geometry.IrSourceState.Undefd;
    /**
     * Replaced by the parsed date_time in loadFromXml. A parse failure there throws, and every key
     * after it in the loading sequence keeps its default.
     */
    public Date created = new Date();
    /**
     * Starts as the very same Date object as created, not a copy.
     */
    public Date lastModified = created;
    public String lineColor = "#CCCCCC";
    public boolean highlighted = false;
    /**
     * Last IR length that prepareIr used. prepareIr compares it with the new value to decide
     * whether modes 4, 2048, 64 and 256 need a rebuild.
     */
    public double durationSeconds = 0.05;
    /**
     * Mode for which groupDelay was last computed. -1 means nothing has been computed yet.
     */
    public int dataVersion = -1;
    public StringBuffer infoLog = new StringBuffer();
    public StringBuffer errorLog = new StringBuffer();
    /**
     * 0x3fffFFFF (Integer.MAX_VALUE / 2) marks a peak position that is not set. writeXml writes
     * "UNDEFINED" for it, loadFromXml clamps parsed values to it, and prepareTd and getTimeMs
     * apply the found-minus-user shift only when both positions are set.
     */
    public int firstPeakFound = 0x3fffFFFF;
    public int firstPeakUser = 0x3fffFFFF;
    /**
     * Room geometry and distance data. loadFromXml hands it the <room> block of all.xml, writeXml
     * appends its entries, and exportFrd reads the loudspeaker distance from it.
     */
    public RoomCalibration calibration = new RoomCalibration(RoomCalibration.DEFAULT_WIDTH, RoomCalibration.DEFAULT_DEPTH);
    /** Directory of this measurement. */
    public String dirName;
    /**
     * The first constructor derives it from the sweep parameters. loadInverseSweep looks for this
     * file in Logger.logsweepDir and regenerates the sweep if the file cannot be read.
     */
    public String inverseLogsweepFilename;
    /**
     * lengthSec, logsweepF2 and endFreq are stored together under "logsweepdata" as "%.1f %.0f
     * %.0f". After a save and reload, the length keeps one decimal and both frequencies are whole
     * numbers.
     */
    public double lengthSec;
    /**
     * prepareFr uses this as the lower bound of the frequency grid: baseIndex becomes the first
     * grid point above it.
     */
    public double logsweepF2;
    /**
     * prepareFr stops the grid at the last point below this frequency.
     */
    public double endFreq;
    public int sampleRate;
    /**
     * Stored as "checkedM" with the value YES or NO.
     */
    public boolean checked;

    /**
     * Used for a measurement that has just been recorded. checked starts true, and memo,
     * description and the other text fields stay null until they are set.
     */
    public Measurement(String dirName, Geometry.IrSourceState channel, String lineColor, double lengthSec, double logsweepF2, double endFreq, int sampleRate)
    {
        this.dirName = dirName;
        this.inverseLogsweepFilename = LogsweepFiles.inverseFilename(true, lengthSec, logsweepF2, endFreq, sampleRate);
        this.channel = channel;
        this.lineColor = lineColor;
        this.lengthSec = lengthSec;
        this.logsweepF2 = logsweepF2;
        this.endFreq = endFreq;
        this.sampleRate = sampleRate;
        checked = true;
    }

    /**
     * Loads all.xml right away. If loading fails, the fields parsed before the failure keep their
     * values and the rest keep their defaults.
     */
    public Measurement(String dirName, Context context)
    {
        this.dirName = dirName;
        loadFromXml(context);
    }

    /**
     * Sets only dirName. Every other field keeps its initial value.
     */
    Measurement(String dirName)
    {
        this.dirName = dirName;
    }

    /**
     * Returns null for every evaluation other than LINEAR_REGRESSION_100_MS. It fits a line to 100
     * ms of the dB energy envelope after a 10 ms skip, extrapolates that line to -90 dB to choose
     * how far to integrate, then integrates the squared samples backwards down to 10 ms. The
     * result is one value per schroeder.step samples, in dB relative to the total energy.
     */
    public static Fr24PointCurve getSchroederCurve(ComplexSpectrum impulse, int sampleRate, SetupPreferenceActivity.DecayEvaluation evaluation, Context context)
    {
        if (evaluation != SetupPreferenceActivity.DecayEvaluation.LINEAR_REGRESSION_100_MS)
        {
            return null;
        }
        Fr24PointCurve energy = compressIR(context, sampleRate, impulse, 32, Double.NaN);
        int sampleRate10 = sampleRate * 10;
        int step = energy.step;
        // Number of envelope points in 10 ms. At 48000 Hz with step 16 this is 480000 / 16000 = 30
        // points, or 480 samples.
        int skip = sampleRate10 / (step * 1000);
        // 100 ms of points plus the skipped part. At 48000 Hz with step 16: 4800 / 16 + 30 = 330.
        int pointCount = (int) (energy.sampleRate * 0.1 / step) + skip;
        double[] xx = new double[pointCount];
        double[] yy = new double[pointCount];
        // first 100 ms after the skipped start, used for the decay regression
        for (int ii=0;ii<pointCount;ii++)
        {
            // Stops copying when the envelope has fewer points than requested.
            if (ii >= energy.samples.length - skip)
            {
                break;
            }
            // xx is the time in seconds of each point after the skip; yy is the envelope level at
            // that point.
            xx[ii] = (double) ii * energy.step / energy.sampleRate;
            yy[ii] = energy.samples[ii + skip];
        }
        Acoustics.LinearRegression regression = new Acoustics.LinearRegression(xx, yy);
        // time in ms at which the regression line reaches -90 dB
        int decayMs = Math.max(Math.min((int) ((-90.0 - regression.intercept()) * 1000.0 / regression.slope()), 5000), 300) + 10;
        // Converts that end time into a sample index, capped at the last sample of the impulse.
        int pos = Math.min(impulse.data.length - 1, decayMs * sampleRate / 1000);
        // Integration stops at 10 ms, e.g. at sample 480 for 48000 Hz.
        int startPos = sampleRate10 / 1000;
        Fr24PointCurve schroeder = new Fr24PointCurve(128, sampleRate, sampleRate >= 96000 ? 32 : 16, "getSchr*ederCurve");
        // One result slot per schroeder.step samples up to pos. Slots below startPos are never
        // written and keep 0.0.
        int resultCount = (pos + 1) / energy.step;
        int idx = resultCount - 1;
        schroeder.samples = new double[resultCount];
        double energySum = 0.0;
        // backward integration of the squared impulse response
        for (; pos >= startPos; pos--)
        {
            double sample = impulse.data[pos];
            energySum += sample * sample;
            // Only positions that are multiples of the step store the running sum. idx counts
            // down, so slot order follows time.
            if (pos % schroeder.step == 0)
            {
                schroeder.samples[idx] = energySum;
                idx--;
            }
        }
        // energySum now covers startPos..end, so the value stored near startPos comes out at about
        // 0 dB.
        double totalDb = Math.log10(energySum) * 10.0;
        double floorDb = -SetupPreferenceActivity.getDbRange(context);
        // Floor as an energy ratio. A range of 80 dB gives 1e-8. The comparison below is made
        // against the absolute sum, and slots that stayed 0.0 also end up at floorDb.
        double floor = Math.pow(10.0, floorDb / 10.0);
        for (int ii=0;ii<schroeder.samples.length;ii++)
        {
            double value = schroeder.samples[ii];
            schroeder.samples[ii] = value < floor ? floorDb : Math.log10(value) * 10.0 - totalDb;
        }
        return schroeder;
    }

    /**
     * Smooths the phase with a 3-point moving average, takes the derivative over the frequency
     * grid, converts it to a delay in ms, and subtracts the delay of the segment that spans 1 kHz.
     * phase needs at least 2 entries, and baseIndex + phase.length must stay inside
     * FrequencyGrid.frequencies.
     */
    public static double[] computeGroupDelay(double[] phase, int baseIndex)
    {
        int length = phase.length;
        double[] delay = new double[length];
        double[] smoothed = new double[phase.length];
        // The end points have only one neighbour and keep their raw value.
        smoothed[0] = phase[0];
        smoothed[phase.length - 1] = phase[phase.length - 1];
        // three point moving average
        for (int ii=1;ii<phase.length - 1;ii++)
        {
            smoothed[ii] = (phase[ii - 1] + phase[ii] + phase[ii + 1]) / 3.0;
        }
        double delayAt1k = 0.0;
        for (int ii=0;ii<smoothed.length - 1;ii++)
        {
            double freqHigh = FrequencyGrid.frequencies[ii + baseIndex + 1];
            double freqLow = FrequencyGrid.frequencies[ii + baseIndex];
            if (!Double.isNaN(smoothed[ii]) && !Double.isNaN(smoothed[ii + 1]))
            {
                double delta = smoothed[ii + 1] - smoothed[ii];
                // Clamping keeps extreme phase jumps finite before the division.
                if (delta < -99999.0)
                {
                    delta = -99999.0;
                }
                if (delta > 99999.0)
                {
                    delta = 99999.0;
                }
                // Group delay is -dphi / (2 pi df), in ms here. A drop of 0.0628 rad between 1000
                // and 1010 Hz gives 0.0628 * 1000 / (10 * 6.2832) = 1 ms.
                delay[ii] = delta * -1.0 * 1000.0 / ((freqHigh - freqLow) * 6.283185307179586);
                // The segment containing 1 kHz becomes the reference. If no segment contains it,
                // the reference stays 0 and the delays are not shifted.
                if (freqHigh >= 1000.0 && freqLow <= 1000.0)
                {
                    delayAt1k = delay[ii];
                }
            }
            else
            {
                // A NaN at either end of a segment makes its delay NaN, and the subtraction below
                // leaves it NaN.
                delay[ii] = Double.NaN;
            }
        }
        // relative to the delay at 1 kHz
        for (int ii=0;ii<length - 1;ii++)
        {
            delay[ii] -= delayAt1k;
        }
        // The last point has no following segment, so it copies the value before it.
        delay[length - 1] = delay[length - 2];
        return delay;
    }

    /**
     * Reads all.xml into key/value pairs. Entries between the <room> start and end tags go to
     * calibration.parseRoom; all other entries go into a map, where a later duplicate key
     * overwrites an earlier one. progress names the step that was reached, for the error log.
     */
    private void loadFromXml(Context context)
    {
        String progress = "read xml...";
        try
        {
            Vector vecContent = new Vector();
            LinkedHashMap map = new LinkedHashMap();
            Acoustics.Logger.readXmlFile(context, dirName, "all.xml", vecContent, false);

            progress = "read xml... content.size=" + vecContent.size();
            Vector vecRoom = new Vector();
            boolean isRoomSection = false; //starts/ends with <room> tag
            for (int ii=0;ii<vecContent.size();ii++)
            {
                Acoustics.KeyValue keyVal = (Acoustics.KeyValue)vecContent.get(ii);

                // Once the start tag sets the flag, it is also appended again by the isRoomSection
                // branch below. Every entry up to the end tag then goes to vecRoom.
                if (keyVal.key.equals("START_TAG"))
                {
                    if (keyVal.value.equals("room"))
                    {
                        isRoomSection = true;
                        vecRoom.add(vecContent.get(ii));
                    }
                }
                else
                if (keyVal.key.equals("END_TAG"))
                {
                    // The flag is cleared before the check below, so the end tag is added to
                    // vecRoom once and also lands in map under the key END_TAG.
                    if (keyVal.value.equals("room"))
                    {
                        isRoomSection = false;
                        vecRoom.add(vecContent.get(ii));
                        calibration.parseRoom(context, vecRoom);
                    }
                }
                if (isRoomSection == true)
                {
                    vecRoom.add(vecContent.get(ii));
                }
                else
                {
                    map.put(keyVal.key, keyVal.value);
                }
            }
            memo = (String)map.get("memo");
            String dateStr = (String)map.get("date_time");
            // A missing or malformed date throws here and skips every key read after it.
            created = dateFormat.parse(dateStr);
            String sortkey_1 = (String)map.get("sortkey_1");
            String sortkey_2 = (String)map.get("sortkey_2");
            String sortkey_3 = (String)map.get("sortkey_3");
            lineColor = (String)map.get("linecolor");
            lineDash = Acoustics.Localizer.parseIntOr((String)map.get("linedash"), 0);
            description = (String)map.get("description");
            deviceInfo = (String)map.get("deviceinfo");
            String valLogsweepData = (String)map.get("logsweepdata");
            {
                // logsweepdata holds three whitespace-separated numbers: length, start frequency
                // and end frequency, as writeXml writes them. An unparsable token becomes 0, and a
                // missing token throws.
                StringTokenizer logSweepData = new StringTokenizer(valLogsweepData);
                lengthSec = Acoustics.Localizer.parseDoubleOr(logSweepData.nextToken(), 0);
                logsweepF2 = Acoustics.Localizer.parseDoubleOr(logSweepData.nextToken(), 0);
                endFreq = Acoustics.Localizer.parseDoubleOr(logSweepData.nextToken(), 0);
                // A missing or non-numeric samplerate throws and ends loading.
                sampleRate = Integer.parseInt((String)map.get("samplerate"));
            }
            String firstPeakFoundValue = (String)map.get("impulse_response_first_peak_found");
            // A missing key or the text "UNDEFINED" falls back to the unset marker, and larger
            // values are clamped to it.
            firstPeakFound = Math.min(0x3fffFFFF, Acoustics.Localizer.parseIntOr(firstPeakFoundValue, 0x3fffFFFF));
            String firstPeakUserDefined = (String)map.get("impulse_response_first_peak_user_defined");
            firstPeakUser = Math.min(0x3fffFFFF, Acoustics.Localizer.parseIntOr(firstPeakUserDefined, 0x3fffFFFF));
            checked = false;
            String checkedStr = (String)map.get("checkedM");
            // Only the exact text "YES" counts as checked.
            checked = ("YES".equals(checkedStr));
            String channelId = (String)map.get("channel_id");
            this.channel = Geometry.IrSourceState.fromId(Acoustics.Localizer.getTextOrEmpty(channelId));
            String valInverseLogsweep = (String)map.get("inverse_logsweep_filename");
            inverseLogsweepFilename = valInverseLogsweep;
            html1 = Acoustics.Localizer.getTextOrEmpty((String)map.get("html1"));
            html2 = Acoustics.Localizer.getTextOrEmpty((String)map.get("html2"));
        }
        catch (Exception ee)
        {
            Acoustics.Logger.logError(context, "Measurement", "46457 dirName=" + dirName + " " + progress, ee);
        }
    }

    /**
     * Smallest power of two that is at least originFftLen. 1000 gives 1024, 1024 gives 1024, and
     * any value of 1 or less gives 1.
     */
    static public int nextPowerOfTwo(int originFftLen)
    {
        int nextPowerOf2 = 1;
        while (nextPowerOf2 < originFftLen)
        {
            nextPowerOf2 <<= 1;
        }
        return nextPowerOf2;
    }

    /**
     * Rebuilds calibrationResult when there is none, when irMode changed, or, for modes 4, 2048,
     * 64 and 256 (which pass the length on to compressIR as its param_ms), when the length
     * changed. Because it calls ensureFrTd first, the source data exists before compressIR runs.
     */
    private synchronized void prepareIr(Activity activity, int irMode, double _ir_len_sec)
    {
        boolean recomputeNeeded = (_ir_len_sec != durationSeconds && (irMode == 4 || irMode == 2048 || irMode == 64 || irMode == 256));
        if (calibrationResult== null || calibrationResult.irMode != irMode || recomputeNeeded == true)
        {
            ensureFrTd(activity, "prepareIr", Measurement.IrLoadSource.GET_XXX);
            durationSeconds = _ir_len_sec;
            calibrationResult= Measurement.compressIR(activity, sampleRate, frSpectrum, irMode, _ir_len_sec);
        }
    }

    /**
     * Returns at once when both the mode and the offset match the last call. Otherwise it adds a
     * linear-phase term to the phase curve. Bits 0x800 and 0x1000 replace it with the minimum
     * phase or subtract the minimum phase from it. The remaining mode bits then pick wrapping (0),
     * a plain copy (1) or group delay (2).
     */
    private synchronized void prepareTd(Context context, int _tdMode, double _dcOffsetPH)
    {
        if (dataVersion == _tdMode && _dcOffsetPH == dcOffset)
        {
            return;
        }
        Acoustics.Localizer.check((_tdMode & 0x2000) == 0, "47044 _tdMode=" + _tdMode + " enthaelt TD_BIT_DRC_PH");
        ensureFrTd(context, "prepareTd", Measurement.IrLoadSource.GET_XXX);
        int dataSize = impulseResp.length;
        double[] yy = new double[dataSize];
        double fisixtePseudoSilence = 0;
        if (firstPeakUser != 0x3fffFFFF && firstPeakFound != 0x3fffFFFF)
        {
            // Shift in ms between the automatically found peak and the user's peak. Found 480 and
            // user 432 at 48000 Hz give 48 * 1000 / 48000 = 1 ms.
            fisixtePseudoSilence = (firstPeakFound - firstPeakUser) * 1000.0 / sampleRate;
        }
        for (int ii=0;ii<dataSize;ii++)
        {
            // Reads grid point baseIndex + ii + 1 for entry ii.
            double freq = FrequencyGrid.frequencies[baseIndex + ii + 1];
            // A delay of t ms adds 2 pi f t / 1000 rad at f Hz. For example, 1 ms at 1000 Hz adds
            // 2 pi.
            yy[ii] = impulseResp[ii] + (_dcOffsetPH+fisixtePseudoSilence)*freq*6.283185307179586/1000.0;
        }
        dcOffset = _dcOffsetPH;
        {
            // A new array on every recomputation, so a caller holding the old one keeps the old
            // values.
            groupDelay = new double[dataSize];
        }
        if ((_tdMode & 0x1800) != 0)
        {
            if (calibrationData == null)
            {
                // The cepstrum works on four times the next power of two of the spectrum length.
                // For 5000 values that is 8192 * 4 = 32768.
                int nextPowerOf2Length = nextPowerOfTwo(frSpectrum.data.length) * 4;
                calibrationData = new CepstrumData(frSpectrum, sampleRate, nextPowerOf2Length, this.baseIndex, fr.length);
                StringBuffer debugLog = new StringBuffer();
                if (calibrationData.compute(context, debugLog, "prepareTd"+channel.suffix) == null)
                {
                    Acoustics.Logger.logError(context, "Measurement", "36475 ep.cepstrum==null, possible reason: DrcCalculator.stopFlag=" + DrcCalculator.stopFlag, null);
                }
                Acoustics.Localizer.check(calibrationData.minPhaseUnwrapped != null, "47583 td24mpUnwrapped is NULL dbg=" + debugLog);
            }
            Acoustics.Localizer.check(dataSize == calibrationData.minPhaseUnwrapped.length, "47584 " + dataSize + "!=" + calibrationData.minPhaseUnwrapped.length );
            if ((_tdMode & 0x800) != 0)
            {
                // yy becomes the cepstrum's own array, not a copy. Mode 1 below copies it into
                // groupDelay, and mode 0 only reads it.
                yy = calibrationData.minPhaseUnwrapped;
            }
            else
            if ((_tdMode & 0x1000) != 0)
            {
                for (int ii=0;ii<dataSize;ii++)
                {
                    yy[ii] -= calibrationData.minPhaseUnwrapped[ii];
                }
            }
        }
        // The switch ignores bits 0x800 and 0x1000. Any remaining value other than 0, 1 or 2
        // leaves groupDelay all zeros.
        switch (_tdMode & ~0x1800)
        {
            case 0:
                unwrapPhase(context, yy, groupDelay);
                ComplexSpectrum.exportCurve(context, groupDelay, this, null, "_PH_wrp_" + channel.suffix, ComplexSpectrum.WRAPPED_PHASE);
                break;
            case 1:
                System.arraycopy(yy, 0, groupDelay, 0, yy.length);
                break;
            case 2:
                groupDelay = computeGroupDelay(yy, this.baseIndex);
                break;
        }
        // Recorded only after the whole computation has finished, so a call that throws part-way
        // through will recompute next time.
        dataVersion = _tdMode;
    }

    /**
     * For each index 30..149 it computes the mean, the min-max spread and the standard deviation
     * of the curve over an 8-point window. It then logs the average deviation above index 60 and
     * the summed excess over 3 dB between indices 36 and 89. Exceptions are logged together with
     * the curve length.
     */
    private static void logCurveStats(Context activity, String comment, Fr24PointCurve curve24p)
    {
        StringBuilder dbgMm = new StringBuilder(comment + " MM ");
        StringBuilder dbgAvg = new StringBuilder(comment + " AVG ");
        StringBuilder dbgStd = new StringBuilder(comment + " STD ");

        try
        {
            int _range = 8;
            String dbgExtraStr = " iv_" + _range + " ";
            dbgMm = new StringBuilder(dbgExtraStr);
            dbgAvg = new StringBuilder(dbgExtraStr);
            dbgStd = new StringBuilder(dbgExtraStr);

            double stdSum = 0;
            int stdCount = 0;
            double integral5_60 = 0;
            for (int ii=30;ii<150;ii+=1)
            {
                int startIt = Math.max(30, ii-_range/2);
                double mm10Max = -99999;
                double mm10Min = 99999;

                double avg = 0;
                int counter = 0;
                // The window runs from ii-4 to ii+3, clipped to 30 at the bottom and to
                // min(length, 150) at the top. An empty window counts as one point, so avg becomes
                // 0.
                for (int jj=startIt;jj<Math.min(curve24p.samples.length, Math.min(150, ii+_range/2));jj+=1)
                {
                    counter++;
                    avg += curve24p.samples[jj];
                    mm10Max = Math.max(curve24p.samples[jj], mm10Max);
                    mm10Min = Math.min(curve24p.samples[jj], mm10Min);
                }
                if (counter==0)
                {
                    counter = 1;
                }
                avg /= counter;
                dbgAvg.append(String.format(Locale.GERMAN, " %.2f", avg));
                dbgMm.append(String.format(Locale.GERMAN, " %.2f", Math.max(0, (mm10Max-mm10Min))));

                // The deviation window starts at max(0, ii-4) rather than at 30, so it can reach
                // points below the mean window.
                startIt = Math.max(0, ii-_range/2);
                counter = 0;
                double stdAccumulator = 0;
                for (int jj=startIt;jj<Math.min(150, ii+_range/2);jj+=1)
                {
                    counter++;
                    stdAccumulator += Acoustics.Localizer.pow2(avg - curve24p.samples[jj]);
                }
                if (counter==0)
                {
                    counter = 1;
                }
                stdAccumulator /= counter;
                double ss = Math.sqrt(stdAccumulator);

                dbgStd.append(String.format(Locale.GERMAN, " %.2f", ss));

                // Indices 61..149 give 89 contributions, so stdCount is 89.
                if (ii> 60)
                {
                    stdCount++;
                    stdSum += ss;
                }
                {
                    // Counts only the part of each deviation above 3 dB. A deviation of 4.5 adds
                    // 1.5.
                    if (ii > 35 && ii < 90)
                    {
                        if (ss > 3.0)
                        {
                            integral5_60 += ss -3.0;
                        }
                    }
                }
            }
            dbgMm.append("\n");
            dbgMm.append(dbgAvg);
            dbgMm.append("\n");
            dbgMm.append(dbgStd);
            dbgMm.append("\n");
            Acoustics.Logger.logInfo(activity, "Measurement", comment + " len="+curve24p.samples.length+ " avgStd = " + String.format(Locale.ENGLISH, "%.2f", stdSum/stdCount) + " integral5_60=" + integral5_60 + "\n");
        }
        catch (Exception ex)
        {
            Acoustics.Logger.logError(activity, "Measurement", "47854 _irTmpY" + (curve24p == null?"=null":"[" + curve24p.samples.length + "]"), ex);
        }
    }

    private static void findPeaks(int ch, int impulseIntervalMs, int insideLimitMs, double[] inData, int insideDeltaIntervalPos, int insideDelta10, int[] peakInsideIntervalPos, int[] peakSortedInsideIntervalPos, int[] peakOutsideIntervalPos, int[] peakSortedOutsideIntervalPos, Activity parent, StringBuilder debugLog)
    {
        double max0 = 0;
        double max = 0;
        int idxAttack = 0;
        int idxDecay = 0;
        for (int ii=0;ii<inData.length;ii++)
        {
            double log10yy = inData[ii];
            if (insideLimitMs != 0 && ii*impulseIntervalMs >= insideLimitMs) {
                if (max < log10yy) {
                    idxAttack = ii;
                    max = log10yy;
                }
                continue;
            }
            if (max0 < log10yy)
            {
                idxDecay = ii;
                max0 = log10yy;
            }
        }
        peakInsideIntervalPos[ch] = idxDecay*impulseIntervalMs;
        peakSortedInsideIntervalPos[ch] = idxAttack*impulseIntervalMs;
        int idx0 = 0;
        boolean near0 = false;
        int idx1 = 0;
        boolean near1 = false;
        double max1;
        max0 = max1 = 0;
        // second highest peak on each side, at least insideDelta10 away from the first one
        for (int ii=0;ii<inData.length;ii++)
        {
            double log10yy = inData[ii];
            if (insideLimitMs == 0 || ii*impulseIntervalMs < insideLimitMs)
            {
                int dist = Math.abs(ii*impulseIntervalMs-peakInsideIntervalPos[ch]);
                if (dist <= insideDelta10)
                {
                    continue;
                }
                if (max0 < log10yy)
                {
                    idx0 = ii;
                    max0 = log10yy;
                    near0 = (dist <= insideDelta10*1.5);
                }
                continue;
            }
            int dist = Math.abs(ii*impulseIntervalMs-peakSortedInsideIntervalPos[ch]);
            if (dist <= insideDelta10)
            {
                continue;
            }
            if (max1 < log10yy)
            {
                idx1 = ii;
                max1 = log10yy;
                near1 = (dist <= insideDelta10*1.5);
            }
        }

        if (!near0) {
            peakOutsideIntervalPos[ch] = idx0*impulseIntervalMs;
        }
        if (!near1) {
            peakSortedOutsideIntervalPos[ch] = idx1*impulseIntervalMs;
        }
    }
    /**
     * Time-domain impulse response. writeAll saves its values as impulse_response.wav, and
     * ensureFrTd reads them back from there when the stored files are complete.
     */
    public ComplexSpectrum impulseResponse;
    final boolean cached = false;
    // true once mic.wav has been written to storage
    public boolean hidden;
    public StringBuffer debugLogAlt;

    /* converts the impulse response into a display curve, depending on the converter mode */
    public static Curve compressIR(Context context, int sampleRate, ComplexSpectrum IR, int converter, double param_ms) {
        // The two int arguments become order and subMode. subMode, 32 at 96 kHz and above and 16
        // otherwise, is the number of input samples per output point in the envelope modes.
        Curve result = new Curve(converter, sampleRate, sampleRate >= 96000 ? 32 : 16, "compressIR");

        try {
            if ( converter == 32 || converter == 1 || converter == 16 ) {
                // envelope per chunk of subMode samples
                result.samples = new double[ IR.values.length / result.subMode ];
                int index = 0;
                double maxAbs = Double.NEGATIVE_INFINITY, minAbs = Double.POSITIVE_INFINITY;
                double maximum = Double.NEGATIVE_INFINITY, minimum = Double.POSITIVE_INFINITY;
                for ( int i = 0; i < IR.values.length; i++ ) {
                    minAbs = Math.min( minAbs, Math.abs( IR.values[ i ] ) );
                    maxAbs = Math.max( maxAbs, Math.abs( IR.values[ i ] ) );
                    maximum = Math.max( maximum, IR.values[ i ] );
                    minimum = Math.min( minimum, IR.values[ i ] );
                    if ( converter == 32 ) {
                        // index < length - 1 keeps the last slot unwritten, so it stays 0.
                        if ( (i+1)%result.subMode == 0 && index < result.samples.length - 1 ) {
                            result.samples[ index++ ] = maxAbs*maxAbs;
                            maxAbs = Double.NEGATIVE_INFINITY;
                            minAbs = Double.POSITIVE_INFINITY;
                        }
                    } else if ( converter == 1 ) {
                        // Two values are written per block of 2 * subMode samples, which keeps the
                        // output at one value per subMode input samples.
                        if ( (i+1)%(result.subMode*2) == 0 && index < result.samples.length - 1 ) {
                            result.samples[ index++ ] = maximum;
                            result.samples[ index++ ] = minimum;
                            minimum = Double.POSITIVE_INFINITY;
                            maximum = Double.NEGATIVE_INFINITY;
                        }
                    } else {
                        if ( (i+1)%(result.subMode*2) == 0 && index < result.samples.length - 1 ) {
                            result.samples[ index++ ] = maxAbs*maxAbs;
                            result.samples[ index++ ] = minAbs*minAbs;
                            maxAbs = Double.NEGATIVE_INFINITY;
                            minAbs = Double.POSITIVE_INFINITY;
                        }
                    }
                }

                // normalize to max == 1.0
                double peak = Double.NEGATIVE_INFINITY, valley = Double.POSITIVE_INFINITY;
                for ( double sample : result.samples ) {
                    peak = Math.max( peak, sample );
                    valley = Math.min( valley, sample );
                }
                // Dividing by the largest magnitude puts the envelope in -1..1.
                double normalization = Math.max( Math.abs( peak ), Math.abs( valley ) );
                for ( int i = 0; i < result.samples.length; i++ )
                    result.samples[ i ] /= normalization;

                // Mode 1 returns the linear signed envelope; modes 32 and 16 continue to dB.
                if ( converter != 32 && converter != 16 ) return result;

                // convert to dB, limited to the dynamic range
                int dynamicRange = SetupPreferenceActivity.getDbRange( context );
                for ( int i = 0; i < result.samples.length; i++ ) {
                    double sample = result.samples[ i ];
                    if ( sample > 0.0 ) {
                        // These values are already squared, so 10 * log10 gives power dB: 0.01
                        // becomes -20 dB. Levels below the dynamic range, and non-positive values,
                        // are set to -range.
                        double level = Math.log10( sample ) * 10.0;
                        double floor = -dynamicRange;
                        if ( level < floor ) {
                            result.samples[ i ] = floor;
                        } else {
                            result.samples[ i ] = level;
                        }
                    } else {
                        result.samples[ i ] = -dynamicRange;
                    }
                }
                return result;
            }
            else if ( converter == 2 ) {
                result.subMode = 1;
                // The result shares the input array rather than copying it, so changes to one show
                // in the other.
                result.samples = IR.values; return result;
            }
            else if ( converter == 1024 ) {
                // cumulative sum
                result.subMode = 1;
                result.samples = new double[ IR.values.length ];

                double sum = 0.0;
                double maximum = -99999.0;
                double minimum = 99999.0;
                for ( int i = 0; i < IR.values.length; i++ ) {
                    sum += IR.values[ i ];
                    maximum = Math.max( maximum, sum );
                    minimum = Math.min( minimum, sum );
                    result.samples[ i ] = sum;
                }
                double normalization = Math.max( Math.abs( maximum ), Math.abs( minimum ) );
                for ( int i = 0; i < result.samples.length; i++ )
                    result.samples[ i ] /= normalization;
                return result;
            }
            else if ( converter == 64 )
            {
                // Modes 64 and 256 pass sampleRate as maxSize, the mode as targetBin and param_ms
                // as binRate.
                return computeEnergyTimeCurve( IR, sampleRate, converter, param_ms, context );
            } else if ( converter == 256 ) {
                return computeEnergyTimeCurve( IR, sampleRate, converter, param_ms, context );
            } else if ( converter == 128 ) {
                return buildSchroederCurve( IR, sampleRate, SetupPreferenceActivity.defaultCategory, context );
            } else if ( converter == 4096 ) {
                // energy per chunk of subMode samples
                result.samples = new double[ IR.values.length/result.subMode ];
                int index = 0;
                double currentRms = 0.0, referenceRms = 1.0e-50;
                double currentValue;
                for ( int i = 0; i < IR.values.length; i++ ) {
                    currentValue = IR.values[ i ];
                    currentRms += currentValue*currentValue;
                    if ( (i+1)%result.subMode == 0 && index < result.samples.length )
                    {
                        result.samples[ index++ ] = currentRms;
                        referenceRms = Math.max( referenceRms, currentRms );
                        currentRms = 0.0;
                    }
                }

                // normalize to max == 1.0
                for ( int i = 0; i < result.samples.length; i++ ) {
                    result.samples[ i ] /= referenceRms;
                }
                return result;
            } else if ( converter == 4 || converter == 2048 ) {
                /* gaussian averaging filter */
                if ( param_ms == 0.0 ) {
                    return compressIR( context, sampleRate, IR, (converter == 4) ? 2 : 1, Double.NaN );
                }
                // Kernel width in samples. 1 ms at 48000 Hz gives sigma 48, range 49, subMode 16
                // and a kernel of 98 taps.
                final double sigma = Math.max( 1.0, sampleRate * param_ms / 1000.0 );
                final int range = (int)(sigma + 1.0);
                result.subMode = Math.max( 1, range/3 );
                result.samples = new double[ IR.values.length / result.subMode ];
                final int width = range*2;
                final double[] k = new double[ width ]; // filter kernel
                final double filterFactor = 2.772588722239781 / sigma; // 4*ln(2) / sigma
                k[ 0 ] = 1.0; for ( int i = 1; i < width; i++ ) k[ i ] = Math.exp( -filterFactor*i*i );
                final boolean quadratic = (converter == 2048);

                int index = 0;
                // These tiny start values keep the normalization and the log of the maximum below
                // finite when every output is 0.
                double maximum = 1.0e-99, minimum = -1.0e-99;
                for ( int ofs = 0; ofs < result.samples.length; ofs++ ) {
                    double z = 0.0, n = 0.0;
                    // The kernel is centred on index and clipped at both ends of the input.
                    // Dividing by the summed weights n keeps edge values at the same scale as
                    // interior ones.
                    for ( int j = Math.max( -width + 1, -index ); j < Math.min( width, IR.values.length - index ); j++ ) {
                        // Mode 2048 squares each sample, so it smooths energy instead of
                        // amplitude.
                        z += k[ (j<0) ? -j : j ] * IR.values[ index+j ] * (quadratic ? IR.values[ index+j ] : 1.0);
                        n += k[ (j<0) ? -j : j ];
                    }
                    result.samples[ ofs ] = z/n;
                    maximum = Math.max( maximum, result.samples[ ofs ] );
                    minimum = Math.min( minimum, result.samples[ ofs ] );
                    index += result.subMode;
                }

                if ( converter == 4 ) {
                    double normalization = Math.max( Math.abs( maximum ), Math.abs( minimum ) );
                    for ( int i = 0; i < result.samples.length; i++ )
                        result.samples[ i ] /= normalization;
                    return result;
                } else if ( converter == 2048 ) {
                    // convert to dB relative to the maximum, limited to the dynamic range
                    int dynamicRange = SetupPreferenceActivity.getDbRange( context );
                    // Levels are expressed relative to the maximum, so the highest point is 0 dB
                    // and everything is limited to -range.
                    double maximumDB = Math.log10( maximum ) * 10.0;
                    for ( int i = 0; i < result.samples.length; i++ ) {
                        if ( result.samples[ i ] > 0.0 ) {
                            final double level = Math.log10( result.samples[ i ] ) * 10.0 - maximumDB;
                            final double floor = -dynamicRange;
                            if ( level < floor ) {
                                result.samples[ i ] = floor;
                            } else {
                                result.samples[ i ] = level;
                            }
                        } else {
                            result.samples[ i ] = -dynamicRange;
                        }
                    }
                    return result;
                }
            }
            // An unknown mode returns the curve with samples still null.
            return result;
        }
        catch( Exception e )
        {
            // On an exception the partly filled curve is returned.
            Acoustics.Logger.logError( context, "Measurement", "54645 compressIR", e );
            return result;
        }
    }

    /**
     * Unwraps phase in place and returns the mean phase step over the middle 90% of the array. If
     * the array is odd-symmetric around its centre (x[N/2-i] = -x[N/2+i]), only the first half is
     * unwrapped and the second half is mirrored from it.
     */
    synchronized public static double unwrapPhase( Context context, double[] x ) {
        double average = 0.0;

        // is signal phase-symmetric?
        boolean isRealSpectrum = true;
        try {
            for (int i = 1; i < x.length / 2; i++) {
                final double epsilon = x[x.length / 2 - i] / -x[x.length / 2 + i];
                // The symmetry test looks only at values above 1e-7 and allows a ratio of 0.9999
                // to 1.001 between the mirrored pairs.
                if (x[x.length / 2 - i] > 1e-7 && ((epsilon < 0.9999) | (epsilon > 1.001))) {
                    isRealSpectrum = false;
                    break;
                }
            }

            x[x.length / 2] = isRealSpectrum ? 0.0 : x[x.length / 2];

            int unwrapCount = 0;
            int unwrapCorrection = 0;
            final int extpad = (int) (0.05 * x.length);
            final int minIndex = extpad;
            final int maxIndex = (int) (x.length * 0.95);
            final double threshold = 3.1416240695163293; // just above pi
            // Unwrapping starts at index 2 and covers only the first half when the array is
            // symmetric.
            for (int i = 2; i < (isRealSpectrum ? (x.length / 2) : (x.length - 1)); i++) {
                if (Double.isNaN(x[i]))
                    continue;
                // The correction built up so far is applied before the difference is taken against
                // the already corrected previous value.
                x[i] += unwrapCorrection * (2.0 * Math.PI);
                if (Double.isNaN(x[i - 1]))
                    continue;
                double difference = x[i] - x[i - 1];
                // The 5% at each end are left out of the average step.
                if (i > minIndex && i < maxIndex) {
                    unwrapCount++;
                    average += difference;
                }
                // A jump larger than about pi is treated as a wrap. Previous 3.0 and current -3.0
                // give -6.0, so 2 pi is added (giving 3.28), and every later value also receives
                // +2 pi.
                if (difference > threshold) {
                    unwrapCorrection--;
                    x[i] -= 2.0 * Math.PI;
                } else if (difference < -threshold) {
                    unwrapCorrection++;
                    x[i] += 2.0 * Math.PI;
                }
            }
            average /= Math.max(unwrapCount, 1);
            if (isRealSpectrum) {
                // Rebuilds the second half as the negated mirror of the first; i = 0 keeps the
                // centre at 0.
                for (int i = 0; i < x.length / 2; i++) {
                    x[x.length / 2 + i] = -x[x.length / 2 - i]; // enforce symmetry
                }
            }
            return average;
        }
        catch( Exception e )
        {
            Acoustics.Logger.logError( context, "Measurement", "24523 ", e );
        }
        return average;
    }

    /**
     * Amplitude to dB: 20 * log10, so 10 gives 20 dB. Zero and negative input return 0.0, the same
     * as an input of 1.
     */
    public static double toDecibels( double power ) {
        if ( power > 0.0 ) {
            return Math.log10( power ) * 20.0;
        }
        return 0.0;
    }

    /* writes the frequency response as .frd files, once without and once with the distance delay */
    private void exportFrd( Context context, double[] A, double[] phi, boolean shift ) {
        // Writes two .frd files, one with the measured phase and one with the phase shifted by the
        // loudspeaker distance. Between grid points it adds cubic Hermite values at the
        // offsetTable factors. An existing file is kept unless shift is true.
        Calibration.CalibrationEntry entry = calibration.findEntry(channel, false);
        double distance;
        if ( entry != null )
            distance = entry.correctionFor( calibration.getCurrentKey( context ) );
        else
            distance = Double.NaN;

        String clientError = "unknown", distanceMeter =  "unknown";
        if ( entry != null ) {
            distanceMeter = String.format( Locale.ENGLISH, "%.2f", distance / 1000.0 );
            clientError = String.format( Locale.ENGLISH, "%.0f", distance / SetupPreferenceActivity.speedOfSound );
        }

        String[] aktuelleDateien = new String[] {
                getLeafName(false) + "_" + channel.sourceName + "_0.00m.frd",
                getLeafName(false) + "_" + channel.sourceName + "_" + distanceMeter + "m.frd" };

        String[] zeiger = new String[] { "0.00 m (0 ms)", "distance between loudspeaker and microphone: " + distanceMeter + " m (" + clientError + " ms)" };

        Acoustics.Logger.touchFile(context, dirName, aktuelleDateien[ 0 ] );
        Acoustics.Logger.touchFile(context, dirName, aktuelleDateien[ 1 ] );

        SetupPreferenceActivity.currentSetupMode();
        // Full output needs the unlock flag or one of the two licence features. Otherwise the
        // files start at grid offset 72 and carry the notice below.
        boolean pro = AppFlags.unlocked || ApplicationHifiApps.apsManager.licenses.hasFeature( context, false, SetupPreferenceActivity.SetupMode.Product.sp_setup, "sp_setup.bass" ) || ApplicationHifiApps.apsManager.licenses.hasFeature( context, false, SetupPreferenceActivity.SetupMode.Product.cv_player, "cvplayer.pro" );
        String hf = "Bass Range Setup";
        if ( SetupPreferenceActivity.currentSetupMode().product == SetupPreferenceActivity.SetupMode.Product.cv_player) hf = "Pro features, no Ads";

        // notice for the limited (non-pro) frequency range
        String werbeTxt = "\r\n..." + String.format( Locale.ENGLISH, "%.1f", FrequencyGrid.frequencyTable[ baseIndex + 72 ] ) + "Hz "
                + ( context == null ? "_ctx==null" : context.getString( AddonStrings.needs_addon ) ) + hf + "\r\n\r\n"
                + ( SetupPreferenceActivity.btDebug ? "btDebug => freigeschalet\r\n" : "" );

        for ( int idx = 0; idx < 2; idx++ )
        {
            if ( Acoustics.Logger.fileIn( context, dirName, aktuelleDateien[ idx ] ).exists() && ! shift ) continue;

            StringBuffer sb = new StringBuffer( "* col 1: f[Hz]\r\n* col 2: average SPL[dB] (One average measured value, followed by 3 cubic Hermite spline interpolated values)\r\n* col 3: Phase[deg], offset so that first peak of impulse response at "
                    + zeiger[ idx ] + "\r\n  uncertain values (SPL < " + 1e-08 + " of maximum) are omitted.\r\n*\r\n" );
            int last = Math.min( A.length-1, FrequencyGrid.frequencyTable.length-1 - baseIndex );

            if ( !pro ) sb.append( werbeTxt );

            // Without a licence, and without btDebug, the first 72 grid points are left out.
            int ldx = (!pro && !SetupPreferenceActivity.btDebug) ? 72 : 0;
            for ( int s = ldx; s < last; s++ )
            {
                double f0 = FrequencyGrid.frequencyTable[ baseIndex+s ];
                double f1 = (baseIndex+s+1 < FrequencyGrid.frequencyTable.length) ? FrequencyGrid.frequencyTable[ baseIndex+s+1 ] : FrequencyGrid.ratioBetweenTwoBands * f0;
                double f2 = (baseIndex+s+2 < FrequencyGrid.frequencyTable.length) ? FrequencyGrid.frequencyTable[ baseIndex+s+2 ] : f1 * FrequencyGrid.ratioBetweenTwoBands;
                double fm1 = f0 / FrequencyGrid.ratioBetweenTwoBands;

                double A0 = A[ s ];
                double A1 = A[ s+1 ];
                // At the last point A2 repeats A1, and at the first point Am1 repeats A0.
                double A2 = A[ s+2 < A.length ? s+2 : s+1 ];
                double Am1 = s == 0 ? A[ 0 ] : A[ s-1 ];

                double phi0 = phi[ s ];
                double phi1 = phi[ s+1 ];

                // tangents for the cubic Hermite spline
                double df = f1 - f0;
                double slope = (A1-A0)/df*0.5;
                // Tangents average the backward and forward secants, halved. At the first and last
                // segments the backward part is taken as 0.
                double m0 = ( (s != 0 && s != last-1) ? (A0-Am1)/(f0 - fm1) : 0.0 )*0.5 + slope;
                double m1 = slope + (A2-A1)/(f2 - f1)*0.5;

                double level = A0;
                double phase = phi0;
                // Each offset factor gives a frequency above f0. Only frequencies below f1 are
                // written, and k = 0 writes the grid point itself. A NaN phase step skips the
                // whole segment.
                for ( int k = 0; k < FrequencyGrid.offsetTable.length; k++ )
                {
                    double f = FrequencyGrid.offsetTable[ k ] * f0;
                    double dphi;
                    if ( f < f1 && !Double.isNaN( dphi = phi1 - phi0 ) ) {
                        if ( k > 0 ) {
                            double t = (f - f0) / df;
                            // Cubic Hermite polynomial in t = (f - f0) / df. It equals A0 at t =
                            // 0, and the phase is interpolated linearly.
                            level = ( A0*2.0 - A1*2.0 + m0 + m1 )*t*t*t + ( -3.0*A0 + 3.0*A1 - 2.0*m0 - m1 )*t*t + m0*t + A0;
                            phase = phi0 + t*dphi;
                        }

                        sb.append( String.format( Locale.ENGLISH, f < 100.0 ? "%.2f" : "%.1f", f ) + " " );
                        sb.append( String.format( Locale.ENGLISH, "%.1f", level ) + " " );

                        if ( idx == 1 ) {
                            // phase shift of the distance delay
                            phase += 2.0 * Math.PI * distance / (SetupPreferenceActivity.speedOfSound / f * 1000.0);
                        }

                        // wrap to -180...180 degrees
                        double degrees = phase * 180.0 / Math.PI % 360.0;
                        double wrap = 360.0;
                        if ( !(degrees < -180.0) ) wrap = degrees > 180.0 ? -360.0 : 0.0;
                        phase = degrees + wrap;
                        sb.append( String.format( Locale.ENGLISH, "%.1f", phase ) + "\r\n" );
                    }
                }
            }

            Acoustics.Logger.writeText( context, dirName, aktuelleDateien[ idx ], sb.toString() );
        }
    }
	public StringBuffer debugLog;
	
	/////////////////////////////// container /////////////////////////////////////// container //////////
	
	public volatile CacheState cacheState;
	
	/**
	 * computeSmoothedCurve acts on MAX_AT_0 and USE_AVG_200_1000HZ. Any other value leaves the
	 * curve unshifted.
	 */
	public static enum ScalingMode {OFF, MAX_AT_0, USE_AVG_200_1000HZ, USE_AVG_500_5000HZ, INPUT_IS_DB, INPUT_IS_PHASE_MINUS, INPUT_IS_PHASE_PLUS} 

	/**
	 * Set by prepareFr from the spectrum, or by readResponseFile from freq_response.txt.
	 */
	private double[] fr24PerOctYdB;
	/** Optional third column of freq_response.txt, 0.0 where missing. */
	private double[] fr24PerOctYdBFluctuations;

	/** Input samples scaled to the range -1.0 .. 1.0 (see {@link #normalizeSamples(short[], int, int)}). */
	public double[] micInput;

	/**
	 * Inverse sweep samples. loadInverseSweep fills it once, from file or by regeneration, and
	 * reuses it on later calls.
	 */
	public double[] invSweep;

	/** Computes T60 of analysis.decayCurve, starting at the peak, either by a rule or by start/end limits in dB or ms. */
	public static void computeT60(Context ctx, DecayAnalysis analysis, int peakPosition, int startParam, int endParam,
								  DecayAnalysis.ValueUnit startUnit, DecayAnalysis.ValueUnit endUnit, String _dbg) {
		// Scans from the peak for the first points 5, 10 ... 35 dB down. Each point can satisfy
		// only one threshold, so a steep drop assigns thresholds to consecutive indices. It then
		// sets startIndex and endIndex by rule, dB or ms and computes t60 from them. Any failure
		// sets t60 to 0.
		StringBuilder log = new StringBuilder("doT60Calculations(_dbg=" + _dbg + ", startparm="
				+ FormatUtil.formatParam(startParam, startUnit) + ", endparm=" + FormatUtil.formatParam(endParam, endUnit) + ")\n");
		// analyzeImpulseResponse passes the sample rate here. At 48000 this gives 480, the number
		// of samples in 10 ms.
		int peakSample = (int) (peakPosition * 0.01);
		try {
			int peakIdx = Math.max(0, peakSample) / analysis.decayCurve.samplesPerPoint;
			double dbAtPeak = analysis.decayCurve.dbValues[peakIdx];
			int idxMinus5dB = -1, idxMinus10dB = -1, idxMinus15dB = -1, idxMinus20dB = -1, idxMinus25dB = -1, idxMinus30dB = -1;
			int lenTestTangente = -1;
			int idxMinus35dB = peakIdx;

			// find the first indices 5, 10 ... 35 dB below the peak
			while (true) {
				double[] db = analysis.decayCurve.dbValues;
				// If the curve ends before -35 dB, idxMinus35dB becomes -1, and any threshold that
				// was not reached also stays -1.
				if (idxMinus35dB >= db.length) {
					idxMinus35dB = -1;
					break;
				}
				if (idxMinus5dB == -1 && db[idxMinus35dB] <= dbAtPeak - 5.0) {
					idxMinus5dB = idxMinus35dB;
				} else if (idxMinus10dB == -1 && db[idxMinus35dB] <= dbAtPeak - 10.0) {
					idxMinus10dB = idxMinus35dB;
				} else if (idxMinus15dB == -1 && db[idxMinus35dB] <= dbAtPeak - 15.0) {
					// lenTestTangente tracks the span from -5 dB to the previous threshold and
					// stops growing at the -5..-25 dB span.
					lenTestTangente = idxMinus10dB - idxMinus5dB;
					idxMinus15dB = idxMinus35dB;
				} else if (idxMinus20dB == -1 && db[idxMinus35dB] <= dbAtPeak - 20.0) {
					lenTestTangente = idxMinus15dB - idxMinus5dB;
					idxMinus20dB = idxMinus35dB;
				} else if (idxMinus25dB == -1 && db[idxMinus35dB] <= dbAtPeak - 25.0) {
					lenTestTangente = idxMinus20dB - idxMinus5dB;
					idxMinus25dB = idxMinus35dB;
				} else if (idxMinus30dB == -1 && db[idxMinus35dB] <= dbAtPeak - 30.0) {
					lenTestTangente = idxMinus25dB - idxMinus5dB;
					idxMinus30dB = idxMinus35dB;
				} else if (db[idxMinus35dB] <= dbAtPeak - 35.0) {
					lenTestTangente = idxMinus25dB - idxMinus5dB;
					break;
				}
				idxMinus35dB++;
			}
			log.append(" idx -5,-10...-35 dB=" + idxMinus5dB + "," + idxMinus10dB + "," + idxMinus15dB + ","
					+ idxMinus20dB + "," + idxMinus25dB + "," + idxMinus30dB + "," + idxMinus35dB
					+ " lenTestTangente=" + lenTestTangente + " ");
			if (idxMinus10dB == -1) {
				Localizer.check(false, "37534 idxMinus10dB NICHT DEFINIERT. idxMinus5dB=" + idxMinus5dB + " db@peak["
						+ peakIdx + "]" + dbAtPeak + " toString=" + analysis.decayCurve.toString() + " _dbg" + _dbg);
			}
			// The fit length is also capped by the points that remain after the -10 dB index.
			int len = Math.min(analysis.decayCurve.dbValues.length - idxMinus10dB, lenTestTangente);
			Localizer.check(len > analysis.msPerSample * 5.0,
					"37535 dbAtPeak=" + dbAtPeak + " lenTestTangente zu kurz=" + len + " idx 5 10 20 25 35=" + idxMinus5dB
					+ " " + idxMinus10dB + " " + idxMinus20dB + " " + idxMinus25dB + " " + idxMinus35dB
					+ ",  1 Sample entspricht " + analysis.msPerSample + " ms");

			if (startUnit == DecayAnalysis.ValueUnit.RULE) {
				// Runs ten fits. Fit number t starts at the last index, counting from idxMinus5dB,
				// that stays above peak - 5 - t dB, and spans len points. The fit with the
				// smallest stdDev provides t60 and the indices.
				if (startParam == DecayAnalysis.RULE_BEST_FIT) {
					// ten regressions starting 5..14 dB below the peak; the one with the smallest stdDev wins
					double bestStdDev = Double.POSITIVE_INFINITY;
					int trial = 0;
					while (trial < 10) {
						int k = idxMinus5dB;
						int start = k;
						double[] db;
						while (true) {
							db = analysis.decayCurve.dbValues;
							if (k >= db.length || !(db[k] > dbAtPeak - 5.0 - trial)) {
								break;
							}
							start = k;
							k++;
						}
						int end = start + len;
						// A fit running past the end returns at once and keeps whatever earlier
						// trials stored.
						if (end > db.length - 1) {
							return;
						}
						double[] times = new double[len];
						double[] levels = new double[len];
						for (int n = 0; n < len; n++) {
							levels[n] = analysis.decayCurve.dbValues[start + n];
							times[n] = n * analysis.msPerSample;
						}
						LinearRegression regression = new LinearRegression(times, levels);
						double inverseSlope;
						if (regression.slope() == 0.0) {
							inverseSlope = 0.0;
						} else {
							inverseSlope = 1.0 / regression.slope();
						}
						trial++;
						double stdDev = regression.stdDev;
						// The times are in ms, so slope is in dB/ms. A slope of -0.06 gives 60 /
						// 0.06 = 1000 ms.
						double t60 = -inverseSlope * 60.0;
						log.append("Trial " + trial + "/10: lr.stdDev=" + stdDev + " T_60=" + 1000.0 * t60 + " ms\n");
						if (regression.stdDev < bestStdDev) {
							analysis.t60 = t60;
							analysis.startIndex = start;
							analysis.endIndex = end;
							bestStdDev = regression.stdDev;
						}
					}
					return;
				}
				if (startParam == DecayAnalysis.RULE_EDT) {
					// EDT spans peak to -10 dB, T15 spans -5 to -20, T20 spans -5 to -25, and T30
					// spans -5 to -35.
					analysis.startIndex = peakIdx;
					analysis.endIndex = idxMinus10dB;
				} else if (startParam == DecayAnalysis.RULE_T15) {
					analysis.startIndex = idxMinus5dB;
					analysis.endIndex = idxMinus20dB;
				} else if (startParam == DecayAnalysis.RULE_T20) {
					analysis.startIndex = idxMinus5dB;
					analysis.endIndex = idxMinus25dB;
				} else if (startParam == DecayAnalysis.RULE_T30) {
					analysis.startIndex = idxMinus5dB;
					analysis.endIndex = idxMinus35dB;
				}
			} else {
				if (startUnit == DecayAnalysis.ValueUnit.DB_VALUE) {
					// A dB limit selects the last index, counting from the peak, whose level is
					// still above peak - |param|. An ms limit adds param / msPerSample to the peak
					// index.
					int k = peakIdx;
					while (k < analysis.decayCurve.dbValues.length
							&& analysis.decayCurve.dbValues[k] > dbAtPeak - Math.abs(startParam)) {
						analysis.startIndex = k;
						k++;
					}
				} else if (startUnit == DecayAnalysis.ValueUnit.MS_VALUE) {
					analysis.startIndex = (int) (peakIdx + startParam / analysis.msPerSample);
				}
				if (endUnit == DecayAnalysis.ValueUnit.DB_VALUE) {
					int k = peakIdx;
					while (k < analysis.decayCurve.dbValues.length
							&& analysis.decayCurve.dbValues[k] > dbAtPeak - Math.abs(endParam)) {
						analysis.endIndex = k;
						k++;
					}
				} else if (endUnit == DecayAnalysis.ValueUnit.MS_VALUE) {
					analysis.endIndex = (int) (peakIdx + endParam / analysis.msPerSample);
				}
			}

			int startIdx = analysis.startIndex;
			double[] db = analysis.decayCurve.dbValues;
			if (startIdx < db.length && analysis.endIndex < db.length) {
				int endIdx = analysis.endIndex;
				if (startIdx != -1 && endIdx != -1) {
					// Scales the measured drop to 60 dB. A span of 200 ms with a 20 dB drop gives
					// 200 * 60 / 20 = 600 ms.
					analysis.t60 = analysis.msPerSample * (endIdx - startIdx) * 60.0 / (db[startIdx] - db[endIdx]);
					log.append("out[" + analysis.startIndex + "..." + analysis.endIndex + "] of "
							+ analysis.decayCurve.dbValues.length + " T_60=" + analysis.t60 + " ms\n");
					return;
				}
			}
			// Indices that are -1 or past the curve end give t60 = 0.
			analysis.t60 = 0.0;
		} catch (Exception ex) {
			Logger.logError(ctx, "Measurement", "43789 log=" + log, ex);
			analysis.t60 = 0.0;
		}
	}

	/** Loads microphone input and inverse sweep if needed and calculates the impulse response from them. */
	private synchronized ComplexSpectrum loadInverseSweep(Context ctx,
												  String title,
												  IrLoadSource irLoadSource,
												  StringBuilder _dbg){
		// Order matters: micInput (from mic.wav if empty), then invSweep (from file or
		// regenerated), then ImpulseCalculator.calculate, which reads both from this object.
		// Missing microphone data returns null. The user sees a message when a read fails.
		try {

			if((irLoadSource == IrLoadSource.GET_XXX || irLoadSource == IrLoadSource.RELOAD_FROM_HD) &&
			   (micInput == null || micInput.length == 0)){
				KeyValue err = new KeyValue("","");
				micInput = WavWriter.readWav(ctx, dirName, "mic.wav",null, err);
				// Any error text left in err counts as a failure, even when samples were returned.
				if(micInput == null || micInput.length == 0 || ! err.value.isEmpty()){
					Logger.logError(ctx, "Measurement", "Error 46357 " + dirName
							+ ": Microphone data missing or corrupted. Please remove this measurement:"+describe(ctx) + "\n_dbg=" + _dbg,null);

					UserMessages.show(ctx, Localizer.localized("Measurement not readable: ", "Messung nicht lesbar: ") + Localizer.errorText(err.value));
					return  null;
				}
				_dbg.append("ok. micInput="+ Localizer.formatArray(micInput, sampleRate, false, Localizer.FormatMode.WAV_PH_MAX_RNG_ETC_LINEAR) + ". read Inverse Sweep...");
				// Marks the microphone data as already on storage, so writeAll does not write
				// mic.wav again.
				hidden=true;
			}
			else   if (irLoadSource == IrLoadSource.JUST_AFTER_LOGSWEEP && (micInput == null || micInput.length == 0)) {
				_dbg.append("\nERROR: " + "_status == STATUS.JUST_AFTER_LOGSWEEP && micInput == null" +"\n");
				return  null;
			}
			else  {
				_dbg.append("no, was yet loaded. micInput.length=" + micInput.length+". read Inverse Sweep...");
			}

			if (invSweep == null || invSweep.length == 0) {
				KeyValue err = new KeyValue("","");
				invSweep = WavWriter.readSweep(ctx, Logger.logsweepDir, inverseLogsweepFilename, null, err); 
				if(err.value.isEmpty() && invSweep != null && invSweep.length != 0){;}
				else{ // generate from the measurement parameters or report the error
					// Regenerates the inverse sweep from the stored sweep parameters. If that also
					// fails, the message shows the original read error.
					invSweep = LogsweepGenerator.generate(lengthSec, logsweepF2, endFreq, sampleRate, ctx).inverseSweep;
					if(invSweep == null ){
						UserMessages.show(ctx, Localizer.localized("Logsweep not readable. ", "Logsweep nicht lesbar. ") + Localizer.errorText(err.value));
						Logger.logError(ctx, "Measurement", "Error 46887 " + dirName
								+ ": Logsweep data missing or corrupted. "+describe(ctx),null);
					}
				}
				String s = Localizer.formatArray(invSweep, sampleRate, false, Localizer.FormatMode.WAV_PH_MAX_RNG_ETC_LINEAR);
				Logger.logInfo(ctx, "Measurement", " loadFromFile_invSweep=" + s);
				_dbg.append("ok. invSweep="+s + ". READ DONE. ");
			}
			else{
				_dbg.append("no, was yet loaded. invSweep.length=" + invSweep.length + ". READ DONE. ");
			}
			_dbg.append("Now calculate impulse response..." );
			ComplexSpectrum impulse = ImpulseCalculator.calculate(this, this.sampleRate, ctx);
		
			// normalize is applied to the impulseResponse field, not to the returned impulse.
			impulseResponse.normalize(1.0);

			return impulse;
		}
		catch(Exception ex){
			String msg =  "(" + title + ")" +
					" _status=" +  irLoadSource +
					 (micInput == null ?
							" micInput==null" : " micInput[" + micInput.length + "]") +
							(invSweep == null ? " invSweep==null" : " invSweep[" + invSweep.length + "]");

			Logger.logError(ctx, "Measurement",  "26158 " + msg, ex);
			return null;
		}
	}
	
	
	/**<pre>Searches p1 (and p2, if given) for the longest sequence of values spaced by multiples of spacing.</pre>
	 * <pre>For each non-zero start value, every later index j is compared with start + (j - i) * spacing;
	 * the closer of p1[j] and p2[j] counts if it deviates by less than spacing * TOLERANCE.
	 * 
	 * Positive numbers represent p1[index-1], negative numbers p2[-index-1].
	 * </pre>
	 * @return Vector<Integer>: member>0 --> p1, member<0 --> p2
	 */
	public static Vector findMatchingHarmonics(int[] p1, int[] p2, int spacing, double TOLERANCE,
										StringBuilder _dbg) {
		// Returns the longest match. On equal counts the first start found wins. A start without
		// any match never replaces the initial empty Vector. Example: p1 = {100, 200, 300} with
		// spacing 100 and tolerance 0.2 returns [1, 2, 3].
		Vector matchingSeq_positive_for_List_lockedMeasurements = new Vector();
		int maxCount = 0;
		String bestExtendedIndexes ="none";
		
		// first pass starts from p1, second pass from p2
		for(int part=1; part<=(p2==null ? 1 : 2); part++){
			int[] a2 = (part==1) ? p1 : p2;
			for (int i = 0; i < p1.length; i++) {
				double val = (part==1) ? a2[i] : a2[i];
				if(val == 0.0) continue; // zero entries are skipped
				
				Vector matchingSeq = new Vector();

				matchingSeq.add( ((part==1) ? (i+1)   : (-i-1)));
				String extendedIndexes_dbg = (part==1 ? "" : "-")+i;

				int count = 0;

					for (int j=i+1; j<p1.length; j++) {
						double expected = ((j - i) * spacing) + val;
						double Ad1 = Math.abs(expected - p1[j]);
						// Without p2 the second distance is 1e99, so p1 always wins.
						double Ad2 = (p2==null ? 1e99 :  Math.abs(expected - p2[j]));
						boolean a1i1fi2 = (Ad1 < Ad2);
						double d = a1i1fi2  ? Ad1 : Ad2;
						if(d < spacing * TOLERANCE) {
							count++;
							matchingSeq.add(a1i1fi2  ? (j+1) : (-j-1));
							extendedIndexes_dbg += "," + (a1i1fi2  ?  j: -j);
						}
					}

					if (count > maxCount) {
						maxCount = count;
						matchingSeq_positive_for_List_lockedMeasurements = matchingSeq;
						bestExtendedIndexes = extendedIndexes_dbg;
					}
				}
		}
		_dbg.append(" MATCHING(0-based): " + bestExtendedIndexes+" ");
		return matchingSeq_positive_for_List_lockedMeasurements;
	}

	/**
	 * Refuses to replace an existing file unless overwrite is true. Each line holds the grid
	 * frequency, the average level and the min/max value. The last array entry and any point past
	 * the grid end are not written, so MIN_MAX_dB needs at least AVG_dB.length - 1 entries.
	 */
	private void writeFreqResponse(Context ctx, double[] AVG_dB,
								   double[] MIN_MAX_dB,
								   boolean overwrite)  {
		if(Logger.getFile(ctx, this.dirName, "freq_response.txt").exists() && !overwrite) {
			Logger.logError(ctx, "Measurement", "30044 Assertion !.exists() FAILED_fn=freq_response.txt",null);
			return;
		}

		StringBuffer  sb = new StringBuffer(
				"// col 1: f[Hz]\r\n// col 2: average SPL[dB]\r\n// col 3: min, max (alternating) SPL[dB]\r\n");
		
		for(int i=0; i<AVG_dB.length -1;i++){
			if(baseIndex +i >= FrequencyGrid.frequencies.length) break;

			double f = FrequencyGrid.frequencies[baseIndex + i];

			sb.append(String.format(Locale.ENGLISH, f < 100 ? "%8.2f" : "%8.1f", f) + " ");
			sb.append(String.format(Locale.ENGLISH, "%.1f", AVG_dB[i]) + " ");
			sb.append(String.format(Locale.ENGLISH, "%.1f", MIN_MAX_dB[i]) + "\r\n");
		}
		Logger.writeFile(ctx, this.dirName, "freq_response.txt", sb.toString());
	}

	/**
	 * Wraps np into [-pi, pi) and writes the result into unwrapped; np itself is not changed.
	 * Where two neighbours fall in different 2 pi periods, the pair is written as +pi/-pi or
	 * -pi/+pi and the second element is skipped.
	 */
	public static synchronized void unwrapPhase(Context ctx, double[] np, double[] unwrapped){
	
		final double _2PI = 2.0 * Math.PI;
		final double PI = Math.PI;

		for(int i = 0; i< np.length -1;i++){
			if(Double.isNaN(np[i])) {
				unwrapped[i]= Double.NaN;
				continue;
			}
			double phase1 = np[i] + PI;
			double phase2;
			if(Double.isNaN(np[i + 1])) {
				phase2 = phase1;
			}
			else phase2 = np[i+1] + PI;

			// Bestimme, welche Perioden die Werte haben
			int period1 = (int)(phase1/(_2PI));
			int period2 = (int)(phase2/(_2PI));

			// Casting to int truncates toward zero, so -1 and 1 both land in period 0. The sign
			// tests catch a crossing of 0 that the period numbers miss.
			final boolean b1 = (phase1 < 0  && phase2 >= 0)  || period1 < period2;
			final boolean b2 = (phase1 >= 0 && phase2 < 0) || period1 > period2 ;
				if (b1) {
					unwrapped[i] = +PI;
					unwrapped[i+1] = -PI;
					i++; // pair done, skip the next value
				}
				else if (b2) {
					unwrapped[i] = -PI;
					unwrapped[i+1] = +PI;
					i++; // pair done, skip the next value
				}
				else {
					// Adds 20 pi until the value is non-negative, at most 1000 times, so that %
					// returns a value in [0, 2 pi). Example: 4.0 + pi = 7.14, 7.14 % 2 pi = 0.858,
					// minus pi gives -2.28 (4.0 - 2 pi).
					for (int errreset = 0; errreset < 1000 && phase1 < 0; errreset++) {
						phase1 += 62.83185307179586; // 20 * PI
					}
					unwrapped[i] = (phase1 % _2PI) - PI; 
				}
			}
	}
		
	/**
	 * Same file rules as writeFreqResponse: no overwrite unless requested, the last entry is
	 * skipped, and NaN values are written as "NaN".
	 */
	private void writePhaseResponse(Context ctx, double[] p360,
									boolean overwrite) {

		if(Logger.getFile(ctx, this.dirName, "phase_response.txt").exists() && !overwrite) {
			Logger.logError(ctx, "Measurement", "30043 Assertion !.exists() FAILED_fn=phase_response.txt",null);
			return;
		}

		StringBuffer sb = new StringBuffer(
		 "// col 1: f[Hz]\r\n// col 2: average phase[rad] unwrapped: atan(FR) +/- n*2*PI\r\n");

		for(int i = 0; i<p360.length-1;i++){
			if(baseIndex+ i >= FrequencyGrid.frequencies.length) break;
			double f = FrequencyGrid.frequencies[baseIndex + i];

			sb.append(String.format(Locale.ENGLISH, f < 100 ? "%8.2f" : "%8.1f", f) + " ");
			if(Double.isNaN(p360[i])) sb.append( "NaN\r\n");
			else sb.append(String.format(Locale.ENGLISH, "%.3f", p360[i]) + "\r\n");
		}
		Logger.writeFile(ctx, this.dirName, "phase_response.txt", sb.toString());
	}


	private synchronized void prepareFr(Context ctx, ComplexSpectrum c_ir, StringBuilder dbg) {
			try {
				// baseIndex becomes the index of the first grid frequency above logsweepF2, and
				// f2_idx the last one below endFreq. If no frequency reaches endFreq, f2_idx stays
				// at the last index.
				int lengthFFT_Num_FR_Values = FrequencyGrid.frequencies.length;
				int f2_idx = lengthFFT_Num_FR_Values - 1;
				for (int idx = 0; idx < lengthFFT_Num_FR_Values; idx++) {
					double x = FrequencyGrid.frequencies[idx];
					if (x <= logsweepF2) baseIndex = idx + 1;
					if (x >= endFreq) {
						f2_idx = idx - 1;
						break;
					}
				}

				ComplexSpectrum c_imp_Abs = new ComplexSpectrum(0, ctx, sampleRate, ComplexSpectrum.SpectrumLayout.ABS, "OUT_Abs");
				ComplexSpectrum c_imp_Pha = new ComplexSpectrum(0, ctx, sampleRate, ComplexSpectrum.SpectrumLayout.PHASE, "OUT_PhaseDummy");

				ComplexSpectrum.split(ctx, c_ir, c_imp_Abs, c_imp_Pha, ComplexSpectrum.PaddingMode.ZERO, "prepareFr");

				// Hz per magnitude bin. 48000 Hz over 65536 values gives about 0.73 Hz.
				double freqStep = sampleRate  / (double) c_imp_Abs.values.length;

				fr24PerOctYdB = SpectrumCalc.toPerOctaveDb(ctx,
						c_imp_Abs.values, baseIndex, f2_idx, freqStep,
						ScalingMode.USE_AVG_200_1000HZ, "prepareFr");

				// fr and fr24PerOctYdB are now the same array object.
				fr = fr24PerOctYdB;

				fr24PerOctYdBFluctuations  = computeSmoothedCurve(ctx, c_imp_Abs,
	                    baseIndex, f2_idx, freqStep,
	                    ScalingMode.USE_AVG_200_1000HZ, "prepareFr");
				
				// Both curves must have more than 24 values, otherwise the checks below report
				// them with a summary of the spectrum.
				boolean manyVals = (fr24PerOctYdB != null && fr24PerOctYdB.length > 24);
				boolean manyVals2 = (fr24PerOctYdBFluctuations != null && fr24PerOctYdBFluctuations.length > 24);
			
				if(!manyVals || !manyVals2) {
					Localizer.check(manyVals, "38904 fr24PerOctYdB _fr_ReImg=" + c_ir.summary());
					Localizer.check(manyVals2, "38905 fr24PerOctYdBFluctuations _fr_ReImg=" + c_ir.summary());
				}
			}
			catch (Exception ex) {
				String msg =
				(fr24PerOctYdB == null? " fr24PerOctYdB==null" : " fr24PerOctYdB[" +fr24PerOctYdB.length+"]") 
				+(fr24PerOctYdBFluctuations == null? " fr24PerOctYdBFluctuations==null" : " fr24PerOctYdBFluctuations[" +fr24PerOctYdBFluctuations.length+"]");

				Logger.logError(ctx, "Measurement",  "30096 " + msg, ex);
			}
		}

	// =========================================================================
	// Constants
	// =========================================================================

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

	// =========================================================================
	// Fields
	// =========================================================================

	public int channelIndex;

	public int micSamplingRateHz;

	/** Das gleiche Array wie LogsweepGenerator.samples zwischen sampleStart und sampleEnd. */
	public double[] frequencyAxis;

	private double[] frSmooth;

	// moving average over 9 points of fr
	private double[] frSmooth9;

	/** NaN marks points without a value. */
	private double[] td24TmpYOrNaN;

	/**
	 * Passed to prepareCurves by getTd24Value and getSmoothedTd24Value.
	 */
	double binWidthHz;

	/** Read from phase_response.txt. */
	double[] phaseCurve;

	/**
	 * Created on the first getChart call and returned unchanged after that.
	 */
	private Charts.Chart chart;

	public String name;

	public Date createdDate;

	public Date changedDate;

	public double mainVolume;

	public StringBuffer logText;

	public String comment;

	public boolean selected;

	// =========================================================================
	// Public Static Methods
	// =========================================================================

	/**
	 * Finds a loaded Measurement by its directory name.
	 * @return the Measurement, if any */
	public static Measurement findByName(String name, Context context) {
		// Linear search over the loaded recordings that returns the first exact dirName match, or
		// null.
		ArrayList<Measurement> all = ApplicationHifiApps.apsManager.recordings;
		for (Measurement candidate : all) {
			if (candidate.dirName.equals(name))
				return candidate;
		}
		return null;
	}

	/**
	 * Zero-pads the real response to a power of two, transforms it and takes the magnitude of the
	 * first N complex points. The magnitude is then smoothed with compressIR mode 2048 (dB, for
	 * targetBin 64) or mode 4 (linear, otherwise). maxSize is used as the sample rate there, and
	 * binRate as the smoothing width in ms.
	 */
	private static Curve computeEnergyTimeCurve(ComplexSpectrum z, int maxSize, int targetBin, double binRate, Context context) {
		int nlen = nextPowerOfTwo(z.values.length);
		// Real and imaginary parts are interleaved, so the array has twice the FFT length and the
		// samples fill the even slots.
		double[] given0i = new double[nlen << 1];
		for (int k = 0; k < z.values.length; k += 1) {
			given0i[k << 1] = z.values[k];
		}
		double[] solved = FftUtils.transform(given0i, context);

		// Magnitude of each complex point
		double[] irfToShow = new double[z.values.length];
		for (int i = 0; i < z.values.length; i++) {
			int i2 = i << 1;
			double re = solved[i2];
			double im = solved[i2+1];
			double abs = Math.sqrt(re*re + im*im);
			irfToShow[i] = abs;
		}
		ComplexSpectrum abs = new ComplexSpectrum(irfToShow, ComplexSpectrum.WindowType.FLAT, context, maxSize, ComplexSpectrum.SpectrumLayout.REAL, "getEnergyTimeCurveHilbertTrf");
		Curve energyTimeCurve = compressIR(context, maxSize, abs, targetBin == 64 ? 2048 : 4, binRate);
		energyTimeCurve.peakAt = targetBin;
		return energyTimeCurve;
	}

	/**
	 * For each point of the frequency grid between startOffset and endOffset, stores the minimum
	 * and the maximum level in dB found in its band, then shifts the curve according to scaling.
	 */
	private static double[] computeSmoothedCurve(Context context, ComplexSpectrum ffdSpectrum, int startOffset, int endOffset,
			double binWidthHz, ScalingMode scaling, String methodName) {
		// objSize rounds the number of grid points down to an even count. Each even step i handles
		// grid point startOffset + i + 2 and stores the band minimum at i and the band maximum at
		// i + 1.
		int objSize = (endOffset + 1 - startOffset)/2*2;
		int curveSize = objSize + 2;
		double[] smoothedSwl = new double[curveSize];
		int currentBin = 0;
		double spectrumSum = 0;
		int spectrumCount = 0;
		double maxDb = Double.NEGATIVE_INFINITY;
		try {
			for (int i = 0; i < objSize + 1; i += 2) {
				int hzInt = i + startOffset + 2;
				if (hzInt >= FrequencyGrid.frequencies.length) {
					break;
				}
				double hzDouble = FrequencyGrid.frequencies[hzInt];
				double startHz = hzDouble / FrequencyGrid.bandFactor;
				double endHz = hzDouble * FrequencyGrid.bandFactor;
				double minForGroup = Double.POSITIVE_INFINITY;
				double maxForGroup = Double.NEGATIVE_INFINITY;
				// currentBin resumes at the first bin past the previous band, so the spectrum is
				// scanned forward only once.
				for (int ii = currentBin; ii < ffdSpectrum.values.length / 2; ii += 1) {
					double frequency = ii * binWidthHz;
					// Collected for USE_AVG_200_1000HZ
					if (frequency >= 200.0 && frequency <= 1000.0) {
						spectrumSum += ffdSpectrum.values[ii];
						spectrumCount++;
					}
					if (frequency > startHz && frequency < endHz) {
						double level = ffdSpectrum.values[ii];
						if (level > maxForGroup)
							maxForGroup = level;
						if (level < minForGroup)
							minForGroup = level;
					}
					else if (frequency >= endHz) {
						currentBin = ii;
						break;
					}
				}
				// Min AND max in this band
				double readLevel;
				// A band with no bins keeps its maximum at -infinity, which becomes NaN here.
				if (minForGroup <= 0.0)
					readLevel = Double.NaN;
				else {
					readLevel = toDecibels(minForGroup);
				}
				smoothedSwl[i] = readLevel;
				if (maxForGroup <= 0.0)
					readLevel = Double.NaN;
				else {
					readLevel = toDecibels(maxForGroup);
				}
				smoothedSwl[i+1] = readLevel;
				if (maxForGroup > maxDb) maxDb = maxForGroup;
			}
			// A NaN is replaced by the average of the values two positions away, which are the
			// same kind (min or max) in the neighbouring bands.
			for (int i = 2; i < objSize; i += 1) {
				if (Double.isNaN(smoothedSwl[i]))
					smoothedSwl[i] = (smoothedSwl[i-2] + smoothedSwl[i+2])/2.0;
			}
			// Mean linear magnitude between 200 and 1000 Hz in dB, plus 20. A mean of 0.1 gives
			// -20 + 20 = 0, so the curve is not shifted.
			double spectrumAvg = spectrumCount != 0 && !(spectrumSum < 0.0)
					? scaling == ScalingMode.INPUT_IS_DB ? spectrumSum / spectrumCount : toDecibels(spectrumSum / spectrumCount) + 20.0
					: 0.0;
			double offset = 0.0;
			if (scaling == ScalingMode.MAX_AT_0) {
				offset = maxDb;
			}
			else if (scaling == ScalingMode.USE_AVG_200_1000HZ) {
				offset = spectrumAvg;
			}
			for (int i = 0; i < curveSize; i++) {
				smoothedSwl[i] = smoothedSwl[i] - offset;
			}
		} catch (Exception e) {
			Logger.logError(context, "Measurement", "36138 "+methodName+" ", e);
		}
		return smoothedSwl;
	}

	/** Number of grid points averaged for the given smoothing, -1 if unknown. */
	public static int getSmoothingWidth(FRSMOO smoothing) {
		// Width in grid points, by ordinal: 1 for the raw and 1/24 curves, 3 for 1/8, 8 for 1/3
		// and 24 for one octave. The three 24PTS variants use 1 and DONTSHOW gives -1.
		switch (smoothing.ordinal()) {
			case 0:
			case 1:
				return 1;
			case 2:
				return 3;
			case 3:
				return 8;
			case 4:
				return 24;
			case 5:
			case 6:
			case 7:
				return 1;
			default:
				return -1;
		}
	}

	// =========================================================================
	// Static Methods
	// =========================================================================

	/**
	 * Finds the peaks of the impulse response and rates its decay.
	 * @param curve  the impulse response in dB
	 * @param impulseCurve  stored in the result and used for its sampling period
	 */
	public static synchronized DecayAnalysis analyzeImpulseResponse(Context context, Curve curve, Curve impulseCurve,
			int postInteractiveCutoffMs, int hearableCutoffMs,
			DecayAnalysis.ValueUnit interactiveCutoffUnit, DecayAnalysis.ValueUnit hearableCutoffUnit, int sampling, String label) {
		// Runs computeT60, then works on curve: fluctuation between 2 and 30 ms after a 10 ms
		// start, local peaks rated against a 6 ms average, and the loudest level between 3 and 15
		// ms. Any exception is logged and the partly filled result returned.
		DecayAnalysis decayAnalysis = new DecayAnalysis(postInteractiveCutoffMs, hearableCutoffMs, interactiveCutoffUnit, hearableCutoffUnit);
		try {
			// Stores in averageDb the milliseconds per point of impulseCurve: 16 * 1000 / 48000 =
			// 0.33 ms.
			decayAnalysis.averageDb = impulseCurve.subMode * 1000.0 / sampling;
			decayAnalysis.impulseCurve = impulseCurve;
			computeT60(context, decayAnalysis, sampling, postInteractiveCutoffMs, hearableCutoffMs,
					interactiveCutoffUnit, hearableCutoffUnit, "getIRAnalysis2 "+label);
			// At 48000 Hz with subMode 16 this gives 3 points per ms.
			double pointsPerMilli = ((double) sampling) / (curve.subMode * 1000.0);
			double msPerPoint = 1.0/pointsPerMilli;
			int length = curve.samples.length;
			Math.min(length, pointsPerMilli * 50.0);

			int P1MS = (int) Math.max(1.0, pointsPerMilli * 1.0);
			int P3MS = (int) (pointsPerMilli * 3.0);
			int P2MS = (int) (2.0 * pointsPerMilli);
			int speedOfSound = SetupPreferenceActivity.speedOfSound;
			int P30MS = (int) (pointsPerMilli * 30.0);
			// Passed to filterPeaks as the minimum distance. At 3 points/ms and 343 this is 60000
			// / 34300, truncated to 1.
			int peakMinDistance = (int) (1000.0 * pointsPerMilli * 20.0 / (speedOfSound * 100.0));
			// First point after the impulse
			int PMIN = Math.max(0, (int) (sampling * 0.01)) / curve.subMode;

			SmoothedCurve s = new SmoothedCurve(P1MS, PMIN, length, curve);
			SmoothedCurve sse = new SmoothedCurve(P3MS, PMIN, length, curve);
			SmoothedCurve p16th = new SmoothedCurve((int) (6.0 * pointsPerMilli), PMIN, length, curve);

			// Sum how much the curve fluctuates or rises again between 2 ms and 30 ms
			double SSE_sum = 0.0d, cumulated = 0;
			// Penalizes a 3 ms standard deviation above 3 dB and any rise of more than 3 dB over
			// the running minimum. Between -20 and -10 dB the penalty is weighted from 0 to 1;
			// above -10 dB it counts fully.
			for (int p = PMIN + P2MS; p < PMIN + P30MS; p++) {
				if (sse.stdDev[p] > 3.0) {
					if (sse.mean[p] < -10.0 && sse.mean[p] > -20.0) {
						SSE_sum += (sse.stdDev[p] - 3.0) * ((sse.mean[p] + 20.0)/10.0);
					}
					else if (sse.mean[p] > -10.0) SSE_sum += (sse.stdDev[p] - 3.0);
				}
				// The running minimum starts at 0 dB.
				cumulated = Math.min(cumulated, sse.mean[p]);
				if (sse.mean[p] > cumulated + 3.0) {
					if (sse.mean[p] < -10.0 && sse.mean[p] > -20.0) {
						SSE_sum += (sse.mean[p] - 3.0 - cumulated) * ((sse.mean[p] + 20.0)/10.0);
					}
					else if (sse.mean[p] > -10.0) SSE_sum += (sse.mean[p] - 3.0 - cumulated);
				}
				// A local maximum of the 1 ms smoothed curve becomes a peak if it is more than 3
				// dB above the 6 ms average (flag 1), above -15 dB (flag 2), or both.
				if (s.mean[p] > s.mean[p-1] && s.mean[p] > s.mean[p+1]) {
					// peak in magnitude
					double dbAbove16th = s.mean[p] - p16th.mean[p];
					double dbAboveZero = s.mean[p] - 0.0;
					int bitflags =
							((dbAbove16th > 3.0) ? 1 : 0)
							+ ((dbAboveZero > -15.0) ? 2 : 0);
					if (bitflags != 0) {
						DecayAnalysis.Peak peak = new DecayAnalysis.Peak(bitflags);
						decayAnalysis.peaks.add(peak);
						peak.dbAboveAvg = dbAbove16th;
						peak.dbAbsolute = dbAboveZero;
						peak.timeMs = (p - PMIN) * msPerPoint;
						// ms times speed gives mm, and dividing by 10 gives cm. For example, 2 ms
						// at 343 gives 68 cm.
						peak.distanceCm = (int) (peak.timeMs * SetupPreferenceActivity.speedOfSound / 10.0);
					}
				}
			}
			Logger.log(null, "Measurement", "PEAKS OF : "+ label);
			DecayAnalysis.Peak.filterPeaks(decayAnalysis.peaks, peakMinDistance);

			// Rate the fluctuation on a 0..100 scale
			double avgStd = Math.max(0.0, 52.631578947368425 * (SSE_sum / (P30MS - P2MS) * 200.0 - 0.6));
			decayAnalysis.intervalMs = (int) Math.min(100.0, avgStd);
			Logger.log(context, "Measurement", label + " avgStd=" + String.format(Locale.ENGLISH, "%.2f", avgStd)
					+ " 0_100=" + decayAnalysis.intervalMs + " ");
			logCurveStats(context, label, curve);

			// Highest level between 3 ms and 15 ms
			int P15MS = (int) (pointsPerMilli * 15.0);
			double maxUp = -99999.0;
			for (int i = PMIN + P3MS; i < PMIN + P15MS; i++) {
				double level = curve.samples[i];
				if (level > maxUp) {
					// peakDb receives the time in ms of the loudest point, and decayRate its
					// level.
					decayAnalysis.peakDb = (i - PMIN) / pointsPerMilli;
					maxUp = level;
				}
			}
			// No points in the 3..15 ms window sets all three results to -1.
			if (maxUp == -99999.0) {
				decayAnalysis.decayRate = -1.0;
				decayAnalysis.peakDb = -1.0;
				decayAnalysis.decayType = -1;
			}
			else {
				decayAnalysis.decayRate = maxUp;
				double absolutePart = maxUp - 0.0 + 10.0;
				if (absolutePart > 0.0) {
					// Maps the level onto a 0..100 score around -10 dB. A maximum of -4 dB gives 6
					// * 5 + 51 = 81, and -14 dB gives -4 * 5 + 50 = 30.
					decayAnalysis.decayType = Math.min(100, (int) (absolutePart * 5.0) + 51);
				}
				else {
					decayAnalysis.decayType = Math.max(0, (int) (absolutePart * 5.0) + 50);
				}
			}
		} catch (Exception e) {
			Logger.logError(context, "Measurement", "49311 ", e);
		}
		return decayAnalysis;
	}

	// =========================================================================
	// Instance Methods
	// =========================================================================

	public Charts.Chart getChart(Activity activity, int width, int height, int flags) {
		// Created on the first call and returned unchanged after that, whatever size later callers
		// pass.
		if (chart == null) {
			chart = Charts.createChart(activity, this, width, height, flags);
		}
		return chart;
	}

	/** Last part of {@link #dirName}. */
	public String getShortName() {
		// Text after the last separator; a name without a separator is returned unchanged.
		String separator = File.separator;
		if (dirName.indexOf(separator) >= 0) {
			return dirName.substring(dirName.lastIndexOf(separator) + 1);
		}
		return dirName;
	}

	/**
	 * prepareCurves must fill phaseCurve, otherwise this call throws.
	 */
	public int getPhasePointCount(Context context, int mode, double binWidthHz) {
		prepareCurves(context, mode, binWidthHz);
		return phaseCurve.length;
	}

	/**
	 * mode is not used: index 0 is grid point baseIndex.
	 */
	public double getFrequency(int index, int mode) {
		return FrequencyGrid.frequencies[baseIndex + index];
	}

	/** @return the value at index, or -8888.0 if there is none */
	public synchronized double getTd24Value(Context context, int index, int mode) {
		// -8888.0 marks "no value", and a caller must check for it before using the result as a
		// level.
		prepareCurves(context, mode, binWidthHz);
		double[] values = td24TmpYOrNaN;
		if (values != null && values.length > index) {
			return values[index];
		}
		return -8888.0;
	}

	/** @return the average of the non-NaN values around index, or -7777.0 if there is none */
	public synchronized double getSmoothedTd24Value(Context context, int index, int mode, FRSMOO smoothing) {
		// Averages the non-NaN values of the window starting at index * width - width / 2, clipped
		// to the array. Width 3 at index 10 covers 29..31. If every value is NaN the result is
		// NaN; -7777.0 means the index is out of range.
		prepareCurves(context, mode, binWidthHz);
		double[] values = td24TmpYOrNaN;
		if (values != null && values.length > index) {
			double[] reference = fr24PerOctYdB;
			int count = 0;
			Utils.check(reference == null || values.length == reference.length,
					"35746 td24TmpYOrNaN.length=" + td24TmpYOrNaN.length + " but fr24PerOctYdB.length="
					+ (fr24PerOctYdB == null ? "null" : String.valueOf(fr24PerOctYdB.length)));
			int width = getSmoothingWidth(smoothing);
			int from = -width / 2;
			int center = index * width;
			if (center + from < 0) {
				from = 0;
			}
			int to = width + from - 1;
			if (center + to > td24TmpYOrNaN.length - 1) {
				to = td24TmpYOrNaN.length - 1 - center;
			}
			double sum = 0.0;
			for (; from <= to; from++) {
				int i = center + from;
				if (!Double.isNaN(td24TmpYOrNaN[i])) {
					sum += td24TmpYOrNaN[i];
					count++;
				}
			}
			return count == 0 ? Double.NaN : sum / count;
		}
		return -7777.0;
	}

	/** Name of the directory that holds this measurement, without "LIST_" unless keepPrefix. */
	public String getListName(boolean keepPrefix) {
		// Returns the second-to-last path segment, without a "LIST_" prefix unless keepPrefix is
		// set. "LIST_Living/m1" gives "Living"; a single-segment name gives "".
		StringTokenizer tokenizer = new StringTokenizer(dirName, File.separator);
		String last = "";
		String parent = "";
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			parent = last;
			last = token;
		}
		if (!keepPrefix && parent.startsWith("LIST_")) {
			return parent.substring(5);
		}
		return parent;
	}

	/**
	 * Uses the fields createdDate and changedDate, not created and lastModified.
	 */
	public String getInfo() {
		DateFormat format = DATE_FORMAT;
		return "created=" + format.format(createdDate) + " changed=" + format.format(changedDate) + " dir=" + dirName;
	}

	/**
	 * Created on the first call; later width and height values are ignored.
	 */
	public Vector getHistory(Activity activity, int width, int height) {
		if (history == null) {
			history = Charts.createHistory(activity, this, width, height);
		}
		return history;
	}

	/** Scales count samples from offset so that the largest magnitude becomes 1.0. */
	public void normalizeSamples(short[] samples, int offset, int count) {
		// max starts at 1, so all-zero input gives zeros instead of a division by zero. With a
		// largest magnitude of 16384, the sample 8192 becomes 0.5.
		int max = 1;
		for (int i = 0; i < count; i++) {
			max = Math.max(max, Math.abs(samples[i + offset]));
		}
		micInput = new double[count];
		for (int i = 0; i < count; i++) {
			micInput[i] = (double) samples[i + offset] / max;
		}
	}

	/**
	 * Reads freq_response.txt (type 1) or phase_response.txt (otherwise) of this measurement.
	 * Files with fewer than 24 values are ignored.
	 */
	public void readResponseFile(Context context, int type) {
		// Each data line has a frequency and a value, optionally with a third column for type 1.
		// Semicolons and trailing commas are accepted. For type 1, baseIndex is set from the first
		// frequency, and the first three data lines are checked against the grid. At least 24
		// values are required.
		String fileName;
		if (type == 1) {
			fileName = "freq_response.txt";
		} else {
			fileName = "phase_response.txt";
		}
		if (Logger.getFile(context, dirName, fileName).exists()) {
			try {
				String text = Logger.readFile(context, "measurements" + File.separator + dirName, fileName);
				StringTokenizer lines = new StringTokenizer(text, "\r\n");
				Vector<Double> values = new Vector<>();
				Vector<Double> extraValues = new Vector<>();
				int lineIndex = 0;
				boolean baseIndexSet = false;
				int checkedLines = 0;
				while (lines.hasMoreTokens()) {
					String line = lines.nextToken();
					// Comment lines do not advance the position in the grid
					lineIndex -= line.startsWith("//") ? 1 : 0;
					line = line.replace(';', ' ');
					double frequency;
					double extra = Double.NaN;
					try {
						StringTokenizer fields = new StringTokenizer(line);
						String first = fields.nextToken();
						// "f, v" and "f , v" both work; "f,v" without a space stays a single
						// token.
						if (first.endsWith(",")) {
							first = first.substring(0, first.length() - 1);
						}
						frequency = Utils.parseDouble(first, Double.NaN);
						String second = fields.nextToken();
						if (second.equals(",")) {
							second = fields.nextToken();
						}
						if (second.endsWith(",")) {
							second = second.substring(0, second.length() - 1);
						}
						double value = Utils.parseDouble(second, Double.NaN);
						if (fields.hasMoreTokens() && type == 1) {
							String third = fields.nextToken();
							if (third.equals(",")) {
								third = fields.nextToken();
							}
							extra = Utils.parseDouble(third, Double.NaN);
						}
						if (Double.isNaN(frequency)) {
							lineIndex++;
							continue;
						}
						if (!baseIndexSet && type == 1) {
							// baseIndex becomes the grid point closest to the first frequency,
							// moved one down if the lower neighbour is closer.
							int closest = FrequencyGrid.indexOf(frequency, FrequencyGrid.Rounding.CLOSEST);
							baseIndex = closest;
							if (closest > 0) {
								if (Math.abs(FrequencyGrid.frequencies[closest - 1] - frequency)
										< Math.abs(FrequencyGrid.frequencies[baseIndex] - frequency)) {
									baseIndex--;
								}
							}
							baseIndexSet = true;
						}
						values.add(value);
						if (!Double.isNaN(extra)) {
							extraValues.add(extra);
						}
					} catch (Exception e) {
						lineIndex++;
						continue;
					}
					// The first three lines are compared with the frequency grid
					int checkNumber = checkedLines + 1;
					if (checkedLines < 3) {
						try {
							if (Math.abs(FrequencyGrid.frequencies[baseIndex + lineIndex] - frequency)
									> FrequencyGrid.frequencies[baseIndex + lineIndex] / 48.0) {
								Logger.logError(context, "Measurement",
										"34073 " + checkNumber + "/3 Read f=" + frequency + " expect f[" + baseIndex + "+" + lineIndex
										+ "]=" + FrequencyGrid.frequencies[baseIndex + lineIndex], null);
							}
						} catch (Exception e) {
							// Outside the frequency grid: no comparison
						}
					}
					checkedLines = checkNumber;
					lineIndex++;
				}
				if (values.size() >= 24) {
					if (type == 1) {
						fr24PerOctYdB = new double[values.size()];
						fr24PerOctYdBFluctuations = new double[values.size()];
						for (int i = 0; i < fr24PerOctYdB.length; i++) {
							fr24PerOctYdB[i] = values.get(i);
							// Lines without a third value are filled with 0.0 at the end of the
							// array.
							fr24PerOctYdBFluctuations[i] = extraValues.size() > i ? extraValues.get(i) : 0.0;
						}
					} else if (type == 2) {
						phaseCurve = new double[values.size()];
						for (int i = 0; i < phaseCurve.length; i++) {
							phaseCurve[i] = values.get(i);
						}
					}
				}
			} catch (Exception e) {
				Logger.logError(context, "Measurement", "11056 ", e);
			}
		}
	}
    // moving average over 23 points of fr
    private double[] frSmooth23;

    /** Finish Measurement */
    public int finishRecording(Activity activity) {
        // Needs micInput from checkCutMic or simulateMic. It copies the sweep section into
        // frequencyAxis and builds the frequency and time-domain data with JUST_AFTER_LOGSWEEP.
        // The return is channelIndex, or -1 if anything threw.
        int posMaxIR = -1;
        try {
            if (fr != null) {
                // If fr is already set, ensureFrTd below may find complete data and return without
                // using the new recording.
                Logger.error(activity, "Measurement", "34634 recordingSuccessfullyFinished2 ASSERTION faild: fr24PerOctYdB != null => Alte Cache Daten und neue Daten durcheinander", null);
            }
            LogsweepGenerator ls = LogsweepGenerator.create(lengthSec, logsweepF2, endFreq, sampleRate, activity);
            final int len = ls.sampleEnd - ls.sampleStart + 1;
            frequencyAxis = new double[len];
            System.arraycopy(ls.samples, ls.sampleStart, frequencyAxis, 0, frequencyAxis.length);
            Logger.info(activity, "Measurement", " recordingSuccessfullyFinished2 micInput=" + Localizer.formatCurve(micInput, sampleRate, false, Localizer.FormatMode.WAV_PH_MAX_RNG_ETC_LINEAR));
            ensureFrTd(activity, "recordingSuccessfullyFinished2", IrLoadSource.JUST_AFTER_LOGSWEEP);
            posMaxIR = channelIndex;
            Logger.info(activity, "Measurement", " posMaxIR=" + posMaxIR);
        } catch (Exception logsweepFft) {
            Logger.error(activity, "Measurement", "29884 ", logsweepFft);
        }

        return posMaxIR;
    }

    /** Result of a microphone check. */
    public static class MicCheckResult implements Serializable {

        /**
         * deviceName carries the message for the user, inputCount the first sample of the cut, and
         * outputCount its length.
         */
        public static enum MicState {MIC_OK, MIC_ERROR, MIC_WARN, MIC_SIMULATION}

        public MicState micState = MicState.MIC_OK;
        public StringBuilder log = new StringBuilder();
        public String deviceName;
        public int inputCount;
        public int outputCount;
    }

    /**
     * Mic check: locates the sweep in the recording and cuts out the usable part.
     */
    public MicCheckResult checkCutMic(short[] voiceArr, Activity activity, int deltaSweep) {

        // For up to six frequencies an octave apart, correlates the recording with sine and cosine
        // to find when the sweep passes each one. findMatchingHarmonics keeps times spaced by one
        // octave's samples. A spline through octave number and sample position is extrapolated to
        // 15 Hz and 44 kHz to get the cut, which normalizeSamples stores in micInput.
        double _f1 = SetupPreferenceActivity.getLogsweepStartHz(activity);
        double _f2 = SetupPreferenceActivity.getLogsweepEndHz(activity);
        // 20..20000 Hz gives log2(1000) = 9.97, truncated to 9 octaves.
        int octaves = (int) (Math.log(_f2 / _f1) / Math.log(2));

        MicCheckResult res = new MicCheckResult();
        try {

            if (voiceArr == null) {
                // A null recording becomes 9999 silent samples, which leads to the no-signal
                // result below.
                voiceArr = new short[9999];
            }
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
            final int loc_SP_PER_SWP = SetupPreferenceActivity.getLogsweepDuration(activity) * sampleRate;
            // Samples per octave of the sweep. A 10 s sweep at 48000 Hz over 10 octaves gives
            // 480000 * 0.693 / 6.93 = 48000.
            final int loc_SP_PER_OCT = (int) (1. * loc_SP_PER_SWP * Math.log(2) / Math.log(ls.endF / ls.startF));

            int[] yFakeIndices = new int[_hits];
            int[] xMaxPoints = new int[_hits];
            int[] x2MaxPoints = new int[_hits];
            int[] xMax2Points = new int[_hits];
            int[] x2Max2Points = new int[_hits];

            StringBuilder log = res.log;
            log.append("setCheckCutMic sr=" + sampleRate + " f1=" + String.format(Locale.ENGLISH, "%.1f", f1) + " SP_PER_SWP=" + loc_SP_PER_SWP + " SP_PER_OCT=" + loc_SP_PER_OCT + " sampleCnt=" + sampleCnt + " _deltaSwp=" + deltaSweep + " [Nr(0-based):MAX1_swp1,MAX2_swp1,MAX1_swp2-_deltaSweep,MAX2_swp2-_deltaSweep]");
            int _voiceAbsmax = 0;
            double overloadCnt = 0;
            int sfctr = 1;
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

            // Maxima must match the octave spacing within 20% of one octave.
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

                    double[] tmp6 = new double[voiceArr.length / 8 + 1];
                    double[] tmp7 = new double[voiceArr.length / 8 + 1];
                    double mmSum = 0;
                    double mmxSum = 0;

                    for (int i = 0; i < voiceArr.length; i++) {
                        final double mmi = mm[i % sampleCnt];
                        mmSum += mmi * voiceArr[i];
                        final double mmx2 = mmx[i % sampleCnt];
                        mmxSum += voiceArr[i] * mmx2;

                        // Every 8th sample stores the sums gathered since the last store and
                        // resets them; i = 0 stores only the first sample.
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
                    // Block index times 8 gives the sample position.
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
                // The second attempt matches only the primary maxima and requires more than two of
                // them.
                haveMax = findMatchingHarmonics(xMaxPoints, null, loc_SP_PER_OCT, 0.2, res.log);
                foundSpacedPairs = haveMax.size() > 2;
            }

            // Margin added before and after the cut.
            int marginSamples = sampleRate * 10 / SetupPreferenceActivity.timeBase;
            if (!foundSpacedPairs) {

                if (_voiceAbsmax > 0) {
                    // Emergency mode: start shortly before the first sample that is not silent
                    int lastQuietSample = 0;
                    int i = 0;
                    // Emergency mode: the cut starts a margin before the first sample within the
                    // first second that exceeds 1/10000 of the peak. The length covers the sweep
                    // plus padding, clipped to the recording.
                    while (i < sampleRate && Math.abs(voiceArr[i]) < _voiceAbsmax / 10000) {
                        lastQuietSample = i++;
                    }
                    int _offsetFrontMirror = Math.max(0, lastQuietSample - marginSamples);
                    int _sfTotalSamples = (int) (loc_SP_PER_SWP + sampleRate * LogsweepGenerator.padSeconds);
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
                int size = haveMax.size();
                double[] y1 = new double[haveMax.size()];
                double[] xSampleMax1 = new double[size];
                for (int iMax = 0; iMax < haveMax.size(); iMax++) {
                    int nrMatch = haveMax.get(iMax);
                    // y1 is the octave number (xPoint) and the x value its sample position. A
                    // negative match number selects the secondary maximum.
                    y1[iMax] = yFakeIndices[Math.abs(nrMatch) - 1];
                    xSampleMax1[iMax] = nrMatch > 0 ? xMaxPoints[nrMatch - 1] : xMax2Points[-nrMatch - 1];
                }
                Spline spline = new Spline(y1, xSampleMax1);
                spline.prepare();
                // Octaves from f1 down to 15 Hz: with f1 = 375, log2(0.04) = -4.64.
                double log2f = Math.log10(15. / f1) / Math.log10(2);
                int nSampleAt15Hz_lr = (int) spline.evaluate(log2f);
                // Straight-line extrapolation through the first two points. The earlier of the
                // spline and line results, minus the margin, is the start.
                int nSampleAt15Hz_2 = (int) ((xSampleMax1[1] - xSampleMax1[0]) * log2f + xSampleMax1[0]);
                int nSampleAt15Hz = Math.min(nSampleAt15Hz_lr, nSampleAt15Hz_2) - marginSamples;

                // A start behind the first sweep is implausible
                if (voiceArr.length >= (_lengthSec * 2 + LogsweepGenerator.padSeconds * 2) * sampleRate && nSampleAt15Hz > sampleRate * _lengthSec) {
                    log.append(" ... Notlauf: nSampleAt15Hz=" + nSampleAt15Hz + " ist unplausibel weil zu hoch: das ware NACH dem 1. Sweep(len=" + sampleRate * _lengthSec + "))" + ". Setze es zu 0 ");
                    nSampleAt15Hz = 0;
                }
                nSampleAt15Hz = Math.max(0, nSampleAt15Hz);

                final double scale = 44000. / f1;
                // Octaves from f1 up to 44000 Hz: with f1 = 375 this is 6.87.
                double log2f2 = Math.log10(scale) / Math.log10(2);
                int nSampleAt44000Hz_lr = (int) spline.evaluate(log2f2);
                double _lastX = xSampleMax1[size - 1];
                double _slope = _lastX - xSampleMax1[size - 2];
                // The octave distance is truncated to whole octaves before it is scaled.
                int nSampleAt44000Hz_2 = (int) ((int) (log2f2 - y1[size - 1]) * _slope + _lastX);
                // The later of both end estimates wins, capped at the last sample.
                int nSampleAt44000Hz = Math.min(voiceArr.length - 1, Math.max(nSampleAt44000Hz_lr, nSampleAt44000Hz_2));
                int len = Math.min(nSampleAt44000Hz - nSampleAt15Hz + 1 + marginSamples * 2, voiceArr.length - nSampleAt15Hz);

                log.append(" ... VALID.  nSampleAt15Hz_lr(x=" + String.format(Locale.ENGLISH, "%.2f", log2f) + ")=" + nSampleAt15Hz_lr
                        + " nSampleAt15Hz_2=" + nSampleAt15Hz_2
                        + " nSampleAt15Hz=" + nSampleAt15Hz + " ^=" + (nSampleAt15Hz / sampleRate) + " sec." + "  nSampleAt44000Hz_lr(x=" + String.format(Locale.ENGLISH, "%.2f", log2f2) + ")=" + nSampleAt44000Hz_lr
                        + " nSampleAt44000Hz_2=" + nSampleAt44000Hz_2
                        + " nSampleAt44000Hz=" + nSampleAt44000Hz + " ^=" + (nSampleAt44000Hz / sampleRate) + " sec." + " len=" + len
                        + " now arraycopy");

                normalizeSamples(voiceArr, nSampleAt15Hz, len);
                // Warns only when samples reached full scale and more than 20 ms were saturated.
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
                int volume = 0;
                // Peak level inside the cut, measured on the raw samples.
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
            Logger.error(activity, "Measurement", "32570 setCheckCutMic dbg=" + res.log, e);
        }
        return res;
    }

    /**
     * Mic simulation: uses the generated logsweep as microphone input.
     */
    public MicCheckResult simulateMic(Activity activity, int isForceMicCheckOkManu) {
        // micInput becomes the generated sweep, so later processing sees an ideal recording.
        MicCheckResult res = new MicCheckResult();
        res.micState = MicCheckResult.MicState.MIC_SIMULATION;
        LogsweepGenerator logsweepGen = LogsweepGenerator.create(lengthSec, logsweepF2, endFreq, sampleRate, activity);
        micInput = logsweepGen.toSamples(activity);
        return res;
    }

    /** Replaces drcInfo unless the current one has the same parameters. */
    public synchronized void scheduleJob(Activity activity, int darfNurAsyncThreadMachen, int mode, int countParams, int ch, double saveWidth, double ile52, int startOffsetInSamples, int irMode) {
        // The new DrcInfo is constructed before the comparison, so its constructor runs even when
        // the result is discarded.
        final DrcInfo.DrcParams drcParams = new DrcInfo.DrcParams(
            mode, countParams,
            ch, saveWidth,
            ile52, startOffsetInSamples,
            irMode
        );
        DrcInfo drcInfin = new DrcInfo(activity, this, darfNurAsyncThreadMachen, drcParams);

        DrcInfo previous = this.drcInfo;
        if (previous != null && previous.hasSameParams(drcInfin)) {
            return;
        }

        this.drcInfo = drcInfin;
    }


    /**
     * Read by WindowedIrRunnable on its own thread and replaced by scheduleJob.
     */
    public DrcInfo drcInfo;

    public int ensureAttempts; // counts calls of ensureFrTd that had to rebuild the data; after 4 it gives up

    double level;
    public volatile Status status;
    private PlotFactory.PlotCache filterB;
    private PlotFactory.FR1_FftPlotCache frPlotCache;
    private double[] frSmooth3;  // moving average over 5 points of fr

    /**
     * Searches the smoothed fr positions through freqAt. NEXT_HIGHER_EQ returns the first point at
     * or above f (else the last), CLOSEST the nearest point, and NEXT_LOWER_EQ the last point at
     * or below f (else 0). Other modes throw.
     */
    public int findIndex(Context ctx, double f, FRSMOO frWinSize, FrequencyGrid.SearchMode searchMode) {
        int frLength = frLength(ctx, frWinSize);
        if (searchMode == FrequencyGrid.SearchMode.NEXT_HIGHER_EQ) {
            for (int i = 0; i < frLength; i++) {
                if (f <= freqAt(i, frWinSize)) return i;
            }
            return frLength - 1;
        } else if (searchMode == FrequencyGrid.SearchMode.CLOSEST) {
            // If no point lies within 9999 Hz of f, index 0 is returned.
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
            for (int i = frLength - 1; i >= 0; i--) {
                if (f >= freqAt(i, frWinSize)) return i;
            }
            return 0;
        }
        throw new IndexOutOfBoundsException("43937 getIndexF f=" + f + " " + searchMode);
    }

    /**
     * Point i of a smoothing with width w sits at grid index baseIndex + i * w. Width 3 and i = 4
     * give baseIndex + 12.
     */
    public double freqAt(int indexInFrArray, FRSMOO frWinSize) {
        int win = getSmoothingWidth(frWinSize);
        return FrequencyGrid.frequencies[baseIndex + (indexInFrArray * win)];
    }

    /**
     * Runs drcInfo.calculateWindowedIrs on a separate thread. activity is transient and is null
     * after deserialization. As an inner class it also serializes the enclosing Measurement.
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
            // A missing drcInfo throws, which ends only this thread.
            final DrcInfo windowedIrMgr1 = drcInfo;
            if (null == windowedIrMgr1) {
                throw new RuntimeException("Error 54674 WindowedIRMgrRunnable mit windowedIRMgrOrNull==null");
            }
            windowedIrMgr1.calculateWindowedIrs(activity, listener, "thread started by " + reason);
        }
    }

    /**
     * Receives progress, error and completion reports from DrcInfo.
     */
    public interface ProgressListener {
        void onProgress(DrcInfo mgr, ProgressType type, String description);
        enum ProgressType {UGM_FINISHED, UGM_ERROR, UGM_PROGRESS}
    }

    /**
     * Cases 5, 6 and 7 build their moving average once and reuse it. While building one of them,
     * the other two caches are loaded with loadCached. None of the branches builds fr, so
     * ensureFrTd must have run first.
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
                    frSmooth9 = Acoustics.Localizer.loadCached("fr24PerOctMovingAvg3rdYdB.2", frSmooth9);
                    frSmooth23 = Acoustics.Localizer.loadCached("fr24PerOctMovingAvgOctYdB.2", frSmooth23);
                    int arrayLen = fr.length;
                    frSmooth3 = new double[arrayLen];
                    for (int i = 0; i < arrayLen; i++) {
                        double smoothedValue = 0;
                        double normalizer = 0;
                        // Centred 5-point average clipped to the array; normalizer counts only
                        // in-range points, so index 0 averages fr[0..2] over 3.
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
                int start = indexInFrArray * win;
                int from = 0;
                // Block average of win points around start = index * win. Width 8 at index 2
                // averages fr[12..19].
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

    /**
     * Built on the first call and reused afterwards.
     */
    public PlotFactory.FR1_FftPlotCache getFrPlot(Activity activity) {
        if (frPlotCache == null) frPlotCache = PlotFactory.createFrPlotCache(activity, this);
        return frPlotCache;
    }

    /**
     * Built once with the first coordinates; later calls get the same cache whatever coordinates
     * they pass.
     */
    public PlotFactory.PlotCache getPlotCache(Activity activity, int x0, int y0, int x1, int y1, int width, int height) {
        if (filterB == null) filterB = PlotFactory.createPlotCache(activity, this, x0, y0, x1, y1, width, height);
        return filterB;
    }

    /**
     * Rebuilds the data if needed, then returns the number of smoothed points. Integer division
     * drops the remainder: 200 points at width 3 give 66.
     */
    public int frLength(Context ctx, FRSMOO frWinSize) {
        ensureFrTd(ctx, "getFR_Length", IrLoadSource.GET_XXX);
        int frWindowSiz = getSmoothingWidth(frWinSize);
        return fr.length / frWindowSiz;
    }

    /**
     * Fills test data: fr with random levels between -20 and -10 dB, and impulseResp with a
     * pattern of period 100 that falls from 100 to 50 and rises back to 99. It also makes an
     * impulse response of sampleRate / 10 samples.
     */
    public void initSimulated(Activity activity) {
        baseIndex = 0;
        fr = new double[FrequencyGrid.frequencies.length];
        impulseResp = new double [FrequencyGrid.frequencies.length];

        int irLen = sampleRate / 10;
        impulseResponse = new ComplexSpectrum(irLen, activity, sampleRate,
                ComplexSpectrum.SpectrumLayout.REAL, "simulateRecordingSuccessfullyFinished2");

        for (int i = 0; i < FrequencyGrid.frequencies.length; i++) {
            double d = Math.random();
            fr[i] = -20.0 + d * 10.0;
            int j = i % 100;
            impulseResp[i] = j > 50 ? j : 100 - j;
        }
        // A falling ramp between 10% and 20% of the length. At 4800 samples it runs from 480 down
        // to 1.
        for (int i = irLen / 10; i < irLen * 0.20; i++) impulseResponse.values[i] = (double) ((double) irLen * 2 / 10.0 - (double) i);
    }

    /**
     * Starts a new thread on every call; nothing here checks whether one is already running.
     */
    synchronized public void startWindowedIrThread(ProgressListener initActivity, Activity activity, String reason) {
        WindowedIrRunnable runnable = new WindowedIrRunnable(initActivity, activity, "startWindowedIRMgr by " + reason);
        Thread thread = new Thread(runnable, "WindowedIRMgr");
        thread.start();
    }

    public String describe(Context ctx) {

        // Lists the measurement's files (only when ctx is given), the sweep parameters, the array
        // sizes and the microphone position. On an exception only the error text is returned.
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
     * Writes all.xml, mic.wav (only once, tracked by hidden), impulse_response.wav,
     * freq_response.txt, phase_response.txt and the .frd files, in that order. Returns null when
     * everything succeeded, otherwise a localized message.
     */
    public String writeAll(Context context, String filenamePrefix) {
        Acoustics.Logger.info(context, "Measurement", "writeAll " + filenamePrefix + " " + dirName);

        String dbg = "writ*All " + dirName + File.separator + "*... ";
        String errorMessage = null; // means ok
        try {
            // Without stored or in-memory microphone data nothing is written.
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
                // After a successful write, hidden stays true, so later calls skip mic.wav.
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
            // A failed IR write does not stop the remaining files, but its message is what the
            // method returns.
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
            if (errorMessage == null) errorMessage = Acoustics.Localizer.localize("Measurement could not be saved", "Messung konnte nicht gespeichert werden.");
            return errorMessage;
        }
    }

    public synchronized void ensureFrTd(Context ctx, String callerInfo, IrLoadSource irLoadSource) {
        // Returns at once when every array exists and the impulse response covers the configured
        // duration. Otherwise it restores from stored files or recomputes from the microphone
        // data. From the fifth call that needs rebuilding, it returns without doing anything.
        int irLengthMs = SetupPreferenceActivity.getIrDurationMs(ctx);
        int irLength = sampleRate * irLengthMs / 1000;
        if (fr != null && fr24PerOctYdBFluctuations != null && impulseResp != null && impulseResponse != null && impulseResponse.values != null) {
            if (impulseResponse.values.length >= irLength){
                return;
            }
        }
        StringBuilder dbg = new StringBuilder("ensureFrTd__ir_ReOnly2(" + callerInfo + ") ");
        // Counts only calls that need rebuilding.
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
                // All three files must exist before the stored state is tried.
                if (exists && exists2 && exists3){
                    restoreState(ctx, 1);
                    restoreState(ctx, 2);
                    Acoustics.KeyValue parms = new Acoustics.KeyValue("", "");
                    impulseResponse = new ComplexSpectrum(0, ctx, sampleRate, ComplexSpectrum.SpectrumLayout.REAL, getName() + ".ensureFrTd__ir_ReOnly2.ir_ReOnly2");
                    impulseResponse.values = Acoustics.WavWriter.readSamples(ctx, dirPath2, impulseFn, null, parms);

                    // A stored response with 100 samples or fewer fails this requirement.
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
                    if (longEnough && fr != null && fr24PerOctYdBFluctuations != null && impulseResp != null && impulseResponse != null && impulseResponse.values != null && negativeFound) return;
                }
                dbg.append("...Failed! F:").append(fr != null).append(" F2:").append(fr24PerOctYdBFluctuations != null)
                        .append(" P:").append(impulseResp != null).append(" I:").append(impulseResponse != null);
            }

            // Recomputation: spectrum from loadInverseSweep, magnitude curves from prepareFr, then
            // the phase curve from the unwrapped phase.
            ComplexSpectrum fr_ReImg = loadInverseSweep(ctx, callerInfo, irLoadSource, dbg);
            if (fr_ReImg == null) throw new RuntimeException("...Failed! fr_ReImg==null");
            dbg.append("...FR");

            prepareFr(ctx, fr_ReImg, dbg);
            dbg.append("...TD");


            ComplexSpectrum amp = new ComplexSpectrum(0, ctx, sampleRate, ComplexSpectrum.SpectrumLayout.ABS, null),
                    pha = new ComplexSpectrum(0, ctx, sampleRate, ComplexSpectrum.SpectrumLayout.PHASE, null);
            ComplexSpectrum.toAbsAndPhase(ctx, fr_ReImg, amp, pha, ComplexSpectrum.PaddingMode.NAN, "prepareTdBase");
            unwrapPhase(ctx, pha.values);
            // Hz per phase bin, passed to impulseFromSpectrum.
            double fAxisWinSizeHz = sampleRate / (double) (pha.values.length);
            impulseResp = Acoustics.SpectrumCalc.impulseFromSpectrum(ctx, pha.values, baseIndex, fAxisWinSizeHz, ScalingMode.INPUT_IS_PHASE_MINUS, fr.length, "ensureFrTd__ir_ReOnly2" );

            if (AppFlags.debugMode) {
                writePhaseResponse(ctx, impulseResp, true);
                exportFrd(ctx, fr, impulseResp, true);
            }
            // For stored measurements, the old result files are deleted and writeAll writes them
            // again from the new data.
            if (irLoadSource == IrLoadSource.RELOAD_FROM_HD || irLoadSource == IrLoadSource.GET_XXX) {
                String dirPath1 = "measurements" + File.separator + dirName;
                String impulseFn = "impulse_response.wav";
                Acoustics.Logger.deleteFile(ctx, dirPath1, impulseFn);
                String freqRespFn = "freq_response.txt";
                Acoustics.Logger.deleteFile(ctx, dirPath1, freqRespFn);
                String phaseRespFn = "phase_response.txt";
                Acoustics.Logger.deleteFile(ctx, dirPath1, phaseRespFn);
                writeAll(ctx, "ensureFrTd__ir_ReOnly2 " + irLoadSource.name());
                ImpulseCalculator.apply(impulseResponse, 0, irLength);
            }
        } catch (Exception ex) {
            Acoustics.Logger.error(ctx, "Measurement", "46358 dbg=" + dbg, ex);
        }
    }

    public String writeXml(Context context) {
        String dbg = "write xml...";
        try {
            // A problem with the directory returns its message before anything is written.
            String message = Acoustics.Logger.checkDir(context, dirName, "Measurement.writeXml");
            if (message != null) return message;

            Vector<Acoustics.KeyValue> lst = new Vector<Acoustics.KeyValue>();
            lst.add(new Acoustics.KeyValue("memo", memo));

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

            lst.add(new Acoustics.KeyValue("logsweepdata", String.format(Locale.ENGLISH, "%.1f %.0f %.0f", lengthSec, logsweepF2, endFreq)));
            lst.add(new Acoustics.KeyValue("inverse_logsweep_filename", inverseLogsweepFilename));

            lst.add(new Acoustics.KeyValue("samplerate", "" + sampleRate));

            // The unset marker 0x3fffFFFF equals Integer.MAX_VALUE / 2 and is written as
            // "UNDEFINED", which loadFromXml turns back into the marker.
            lst.add(new Acoustics.KeyValue("impulse_response_first_peak_found", firstPeakFound == Integer.MAX_VALUE/2 ? "UNDEFINED" : "" + firstPeakFound));
            lst.add(new Acoustics.KeyValue("impulse_response_first_peak_user_defined", firstPeakUser != Integer.MAX_VALUE/2 ? "" + firstPeakUser : "UNDEFINED"));
            lst.add(new Acoustics.KeyValue("html1", Acoustics.Localizer.toHtml(html1)));
            lst.add(new Acoustics.KeyValue("html2", "" + html2));
            calibration.addEntries(lst, 1);

            return Acoustics.Logger.writeKeyValues(context, dirName, "all.xml", "measurement", lst);
        } catch (Exception ex) {
            String dbg2 = "46057 " + dbg;
            Acoustics.Logger.error(context, "Measurement", dbg2, ex);
            return ex.getLocalizedMessage();
        }
    }

    public void deleteFiles(Activity activity) {
        try {
            // Deletes the files directly inside the directory, then the directory itself, and logs
            // each failure. A missing directory makes listFiles return null, and the resulting
            // exception is logged.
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
            // Older SDK levels get a media scan so the removed folder also disappears from the
            // media index.
            if (Build.VERSION.SDK_INT < SetupPreferenceActivity.mediaScanSdkLimit) {
                MediaScannerConnection.scanFile(activity, new String[] {dir.toString()}, null, null);
            }
        } catch (Exception ex) {
            Acoustics.Logger.error(activity, "Measurement", "20083 dirName=\"" + dirName + "\"", ex);
        }
    }
    private double[] rawSamples;
    /**
     * Result of getIrAnalysis, reused while all four T60 parameters stay the same.
     */
    private DecayAnalysis cachedAnalysis;
    /**
     * Job that WindowedIrManagerRunnable runs; it must be set before that runnable starts.
     */
    public WindowedIrManager windowedIrManager;

    public synchronized DecayAnalysis getIrAnalysis(Context context, int startScale, int endScale, DecayAnalysis.ValueUnit startScaleTyp, DecayAnalysis.ValueUnit endScaleTyp, @SuppressWarnings("SameParameterValue") String debugInfoWhoAreYou) {
		// Recomputes only when a parameter differs from the cached analysis.
		if (cachedAnalysis == null || !(cachedAnalysis.startParam == startScale && cachedAnalysis.endParam == endScale && cachedAnalysis.startUnit == startScaleTyp && cachedAnalysis.endUnit == endScaleTyp)) {
			ensureFrTd(context, "getIRAnalysis", IrLoadSource.GET_XXX);
			String whoAreYou = "getIRAnalysis(_T60StartParm=" + startScale + " _T60EndParm=" + endScale + " _t60StartParmTyp=" + startScaleTyp + " _t60EndParmTyp=" + endScaleTyp + ") by " + debugInfoWhoAreYou + "\n seriesDir=" + this.getLeafName(false) + " "  + channel + " IR: ";
			// Mode 32 gives the dB energy envelope that analyzeImpulseResponse scans for peaks.
			Curve valueAndSchroederCurve = compressIR(context, sampleRate, impulseResponse, 32, Double.NaN);
			Curve schroederCurve = buildSchroederCurve(impulseResponse, sampleRate, SetupPreferenceActivity.DOWNSAMP_AFTER_SCHROEDER, context);
			cachedAnalysis = analyzeImpulseResponse(context, valueAndSchroederCurve, schroederCurve, startScale, endScale, startScaleTyp, endScaleTyp, sampleRate, whoAreYou);
		}
        return cachedAnalysis;
    }

    public int getIrLength(Activity activity, int shortIrOrLinPhase, double unwantedMinPhase) {
        // -1 means prepareIr produced no curve.
        prepareIr(activity, shortIrOrLinPhase, unwantedMinPhase);
        return (calibrationResult == null || calibrationResult.samples == null) ? -1 : calibrationResult.samples.length;
    }

    public double getTimeMs(Activity activity, int shortIrOrLinPhase, int index) {
        // Time of point index in ms, shifted by the peak offset and minus 10 ms. Index 30 with
        // subMode 16 at 48000 Hz is 10 ms, which becomes 0 when no peak shift applies.
        double timeMs = 1000.0 * (index + 0.00) * calibrationResult.subMode / sampleRate;
        // 1073741823 marks a peak position that is not set
        int peakFoundOrUser = ((firstPeakUser == 1073741823 || firstPeakFound == 1073741823) ? 0 : firstPeakFound - firstPeakUser);
        double timeMsOffset = peakFoundOrUser * 1000. / (sampleRate);
        return timeMs + timeMsOffset - 10;
    }

    // dataMode 2 reads the complex impulse response, any other mode the calibration result
	public synchronized double getValueAt(Activity activity, int index, int dataMode) {
		// The sentinels differ by source: -7777.0 for the impulse response and -8888.0 for the
		// calibration result.
		if (dataMode == 2) {
			if (impulseResponse != null && impulseResponse.values.length > index)
				return impulseResponse.values[index];
        } else {
			if (calibrationResult != null && calibrationResult.samples != null && calibrationResult.samples.length > index)
				return calibrationResult.samples[index];
        }
        return (dataMode == 2) ? -7777.0 : -8888.0;
    }

    /**
     * code is what fromCode matches, and frsmooValue is the smoothing width in octaves.
     * getSmoothingWidth maps each constant to grid points by its ordinal, so reordering the
     * constants changes the widths.
     */
    public enum FRSMOO {WITH_FLUCTUATION(1, 0, "Raw", "Roh"),
    	OCT_24(2, 0.0, "Smoothed 1/24 oct", "Geglättet 1/24 Okt"),
		OCT_8(5, 1. / 8, "Smoothed 1/8 oct", "Geglättet 1/8 Okt"),
		OCT_3(6, 1. / 3., "Smoothed 1/3 oct", "Geglättet 1/3 Okt"),
		OCT_1(7, 1.0 , "Smoothed 1 oct", "Geglättet 1 Okt"),
		OCT_8_24PTS_DEFAULT_FOR_DRC(8, 1. / 8., "Smoothed 1/8 oct.", "Geglättet 1/8 Okt."),
		OCT_3_24PTS(10, 1. / 3., "Smoothed 1/3 oct.", "Geglättet 1/3 Okt."),
		OCT_1_24PTS(9, 1.0, "Smoothed 1 oct.", "Geglättet 1 Okt."),
		DONTSHOW(- 1, 0., "Don't show", "Nicht zeigen");
    	public final int code;		public final double frsmooValue;
        private final String englishLabel;
        private final String germanLabel;

        FRSMOO(int code, double frsmooValue, String englishLabel, String germanLabel) {this.code = code;		this.frsmooValue = frsmooValue;
            this.englishLabel = englishLabel;	    this.germanLabel = germanLabel;
        }
        /**
         * An unknown code throws instead of returning a default.
         */
        public static FRSMOO fromCode(int i) { for (FRSMOO e : FRSMOO.values()) { if (e.code == i) return e; }
            throw new IndexOutOfBoundsException("13864 _i=" + i);
        }
        /**
         * Compares with the constant name, not the label; an unknown name returns default1.
         */
        public static FRSMOO fromName(String name1, FRSMOO default1){ for (FRSMOO e : FRSMOO.values()) { if (e.toString().equals(name1)) return e; }  return default1;
        }
        public String getLabel() { return Localizer.localize(englishLabel, germanLabel);}

    }

	/**
	 * compressIR passes the mode, the sample rate and the samples per point; the constructor
	 * stores them in importancy, order and subMode.
	 */
	public static class Curve implements Serializable {
		public double[] samples;
        public short[] valueSh;
        public String unusedText;
		public int importancy;
        public int subMode;
		public int order;
		public String name;

		Curve(int importancy, int order, int order2,  String name) {
			this.importancy = importancy;
			this.subMode= order2;
			this.order = order;
			this.name = name;
		}

		// mode 0: linear values; otherwise dB values, 80 dB around -40 dB spread over the short range
		public void quantizeToShort(int dataMode) {
			// Mode 0 maps -1..1 to +/-32760. Otherwise values are in dB, with 819 steps per dB
			// around -40 dB: -40 gives 0, 0 gives 32760 and -80 gives -32760. samples is cleared
			// afterwards, so readers must switch to valueSh.
			valueSh = new short[samples.length];
			double factor = (dataMode == 0) ? 32760.0 : 65520.0 / Math.abs(-80);
			double offset = (dataMode == 0) ? 0.0 : -40.0;
			for (int i = 0; i < samples.length; i++) {
				double vall = samples[i];
				double valMin = (vall - offset) * factor;
				double valMax = Math.max(-32760.0, Math.min(32760.0, valMin));
				valueSh[i] = (short) (int) valMax;
			}
			samples = null;
		}

		@Override
		public String toString() {
			String value = "=null";
			if(samples != null) {
				value = Localizer.formatValues(samples, order, false, Localizer.FormatMode.IR_LOG_ABS);
			}
			String valueSh2 = "=null";
			if(valueSh != null) {
				valueSh2 = "[" + valueSh.length + "]";
			}
			return  name + " irMode="+importancy +"." + subMode +" value" + value + " valueSh" + valueSh2;
		}
	}

	/**
	 * Filters the impulse response spectrum at one or more frequencies and keeps each
	 * inverse-transformed result in windowedIrs. cancelFlags is static and shared by every
	 * manager, one bit per job.
	 */
	public static class WindowedIrManager implements Serializable {
		// one bit per job; a set bit asks the running calculation of that job to stop
		public static int cancelFlags;
		public String errorMessage;
		public String progressText;
		public int progressPercent;
		public int runCount;
		public Vector windowedIrs = new Vector<>();
		Context context;
		public Measurement measurement;
		int jobBit;
		public Settings settings;

		public WindowedIrManager(Activity context, Measurement measurement, int jobBit, Settings settings) {
			this.context = context;
			this.measurement = measurement;
			this.jobBit = jobBit;
			this.settings = settings;
		}

		/**
		 * Only an Activity can receive updates, and it receives them on its UI thread.
		 */
		private void postUpdate(WindowedIrListener listener, WindowedIrListener.UpdateType type, boolean finished, String caller) {
			Context context = this.context;
			if (context != null && context instanceof Activity) {
				((Activity) context).runOnUiThread(() -> deliverUpdate(listener, type, caller, finished));
			}
		}

		private void deliverUpdate(WindowedIrListener listener, WindowedIrListener.UpdateType type, String caller, boolean finished) {
			try {
				// The class lock keeps listener calls from several managers from running at the
				// same time.
				synchronized (WindowedIrManager.class) {
					listener.onWindowedIrUpdate(this, type, caller);
				}
			} catch (Exception e) {
				// a failing listener does not stop the calculation
			} finally {
				// A finished update resets runCount even if the listener threw.
				if (finished) runCount = 0;
			}
		}

		/**
		 * Equal only when all seven settings match; a null other gives false.
		 */
		public boolean hasSameSettings(WindowedIrManager other) {
			if (other == null) {
				return false;
			}
			Settings own = this.settings;
			Settings theirs = other.settings;
			boolean sameOrders = own.firstOrder == theirs.firstOrder && own.secondOrder == theirs.secondOrder;
			boolean sameStep = own.stepMode == theirs.stepMode && own.sampleRate == theirs.sampleRate;
			boolean sameFilter = own.firstFrequency == theirs.firstFrequency && own.secondFrequency == theirs.secondFrequency && own.mode == theirs.mode;
			return sameOrders && sameStep && sameFilter;
		}

		public void computeWindowedIrs(Context context, WindowedIrListener listener, String caller) {
			// Setting the own bit asks a running job with the same bit to stop. This call then
			// waits for the class lock, clears the bit and starts its own run.
			cancelFlags |= this.jobBit;
			synchronized (WindowedIrManagerRunnable.class) {
				try {
					cancelFlags &= ~this.jobBit;
					// Number of table frequencies from index 5 on, used for the progress
					// percentage.
					int stepCount = FilterFrequencies.frequencies.length - 5;
					windowedIrs.clear();
					progressPercent = 0;
					progressText = "Starting...";
					postUpdate(listener, WindowedIrListener.UpdateType.UGM_PROGRESS, false, "iR2WindowedIRs_1 by " + caller);
					runCount++;
					// The FFT length comes from twice the impulse response length.
					int fftLength = Measurement.toFftLength(measurement.impulseResponse.values.length * 2);
					ComplexSpectrum spectrum = new ComplexSpectrum(fftLength, this.context, this.settings.sampleRate,
							ComplexSpectrum.Format.RE_IMAG, "ir2fr_ReImg");
					// the impulse response fills the real parts, the imaginary parts stay 0
					for (int i = 0; i < measurement.impulseResponse.values.length; i++) {
						spectrum.values[i * 2] = measurement.impulseResponse.values[i];
					}
					Fft.transform(fftLength, 1, spectrum, 0);
					int index = 5;
					double maxHeapDrop = 0.0;
					// Loops until cancelled or until the table ends. Mode 1 makes one entry, mode
					// 2 one entry from two filters in series, mode 3 steps through the table with
					// order 1, and mode 4 uses the first settings at index 5 and the second ones
					// after that.
					while ((cancelFlags & this.jobBit) == 0) {
						double[] frequencies = FilterFrequencies.frequencies;
						if (index >= frequencies.length) {
							break;
						}
						double freeHeap = Localizer.freeHeapPercent();
						// Stops when free heap is under 20% and under twice the largest drop
						// caused by one step. For example, 15% free after an 8% drop stops the
						// run.
						if (2.0 * maxHeapDrop > freeHeap && freeHeap < 20.0) {
							this.errorMessage = "Calculation of windowed IR's stopped. Heap memory " + (int) freeHeap + "%";
							postUpdate(listener, WindowedIrListener.UpdateType.UGM_ERROR, false, "iR2WindowedIRs_2 by " + caller);
							break;
						}
						Settings settings = this.settings;
						int mode = settings.mode;
						double frequency;
						if (mode == 1) {
							frequency = settings.firstFrequency;
						} else {
							frequency = mode == 2 ? settings.firstFrequency
									: mode == 4 ? index == 5 ? settings.firstFrequency : settings.secondFrequency
									: mode == 3 ? frequencies[index] : 0.0;
						}
						int order;
						if (mode == 1) {
							order = settings.firstOrder;
						} else if (mode == 2) {
							order = settings.firstOrder;
						} else if (mode == 4) {
							order = index == 5 ? settings.firstOrder : settings.secondOrder;
						} else {
							order = 1;
						}
						ComplexSpectrum filtered = IrFilter.filter(this.context, frequency, order, spectrum, settings.sampleRate);
						if (this.settings.mode == 2) {
							double energyBefore = filtered.energy();
							Settings current = this.settings;
							filtered = IrFilter.filter(this.context, current.secondFrequency, current.secondOrder, filtered, current.sampleRate);
							// In mode 2, an energy loss by a factor above 10000 means the two
							// passbands barely overlap; an error entry is stored and the loop
							// ends.
							if (energyBefore / filtered.energy() > 10000.0) {
								windowedIrs.add(new WindowedIrs.Entry(null, frequency, order, measurement,
										WindowedIrs.Entry.Status.ERR_2_FILTER_NO_OVLP, this.context));
								break;
							}
						}
						Fft.transform(fftLength, -1, filtered, 0);
						windowedIrs.add(new WindowedIrs.Entry(filtered, frequency, order, measurement,
								WindowedIrs.Entry.Status.OK, this.context));
						Settings current = this.settings;
						int currentMode = current.mode;
						// Single-result modes stop after their first entry, and mode 4 stops after
						// the entry made at index 6.
						if (currentMode == 1 || currentMode == 2 || currentMode == 4 && index == 6) {
							break;
						}
						// stepMode 1 skips two table entries per step.
						int step = index + (current.stepMode == 1 ? 2 : 0);
						System.gc();
						String memoryProblem = Localizer.checkMemory(20, 20, this.context);
						progressPercent = step * 100 / stepCount;
						index = step + 1;
						progressText = step - 4 + "/" + stepCount + ": " + String.format(Locale.ENGLISH, "%.0f Hz", Double.valueOf(frequency));
						if (memoryProblem == null) {
							postUpdate(listener, WindowedIrListener.UpdateType.UGM_PROGRESS, false, "iR2WindowedIRs_5 by " + caller);
							maxHeapDrop = Math.max(maxHeapDrop, freeHeap - Localizer.freeHeapPercent());
							continue;
						}
						this.errorMessage = "Calculation of windowed IR's stopped: " + memoryProblem;
						postUpdate(listener, WindowedIrListener.UpdateType.UGM_ERROR, false, "iR2WindowedIRs_3 by " + caller);
						progressText = "memory too low " + progressText;
						postUpdate(listener, WindowedIrListener.UpdateType.UGM_PROGRESS, false, "iR2WindowedIRs_4 by " + caller);
						break;
					}
					// A cancelled run reports nothing at the end.
					if ((cancelFlags & this.jobBit) == 0) {
						postUpdate(listener, WindowedIrListener.UpdateType.UGM_FINISHED, true, "iR2WindowedIRs_6 by " + caller);
					}
				} catch (Exception e) {
					FileUtils.logError(context, "Measurement", "30678 ", e);
				}
			}
		}

		// mode 1: one filter, 2: two filters in a row, 3: all table frequencies, 4: first and second filter one after another
		public static class Settings implements Serializable {
			/**
			 * Set once in the constructor; hasSameSettings compares all of them.
			 */
			public final int firstOrder;
			public final int secondOrder;
			public final int stepMode;
			public final int sampleRate;
			public final double firstFrequency;
			public final double secondFrequency;
			public final int mode;

			public Settings(int firstOrder, int secondOrder, int stepMode, double firstFrequency, double secondFrequency, int mode, int sampleRate) {
				this.firstOrder = firstOrder;
				this.secondOrder = secondOrder;
				this.stepMode = stepMode;
				this.sampleRate = sampleRate;
				this.firstFrequency = firstFrequency;
				this.secondFrequency = secondFrequency;
				this.mode = mode;
			}
		}
	}

	/**
	 * Like WindowedIrRunnable but runs windowedIrManager; it throws on the new thread if no
	 * manager is set.
	 */
	public class WindowedIrManagerRunnable implements Runnable, Serializable {
		WindowedIrListener listener;
		transient Activity activity;
		String caller;

		public WindowedIrManagerRunnable(WindowedIrListener listener, Activity activity, String caller) {
			this.listener = listener;
			this.activity = activity;
			this.caller = caller;
		}

		@Override
		public void run() {
			WindowedIrManager manager = Measurement.this.windowedIrManager;
			if (manager == null) {
				throw new RuntimeException("Error 54674 WindowedIRMgrRunnable mit windowedIRMgrOrNull==null");
			}
			manager.computeWindowedIrs(activity, listener, "thread started by " + caller);
		}
	}

	/**
	 * Receives progress, error and completion reports from WindowedIrManager, on the UI thread
	 * when they come through postUpdate.
	 */
	public interface WindowedIrListener {
		void onWindowedIrUpdate(WindowedIrManager manager, UpdateType type, String caller);

		enum UpdateType {
			UGM_FINISHED,
			UGM_ERROR,
			UGM_PROGRESS
		}
	}

	/**
	 * Result of analyzeImpulseResponse and computeT60. Several fields carry values other than
	 * their names suggest: peakDb holds a time in ms, decayRate a level in dB, averageDb ms per
	 * point, and intervalMs the 0..100 fluctuation score.
	 */
	public static class DecayAnalysis implements Serializable {
        public static int maxPeakCount = 100;
        public static int maxPeakDistance = 5000;
        public static int minPeakStep = 1;
        public static int peakWindowMs = 15;
        public static int smoothingBands = 20;
        public static int minBandCount = 30;
        public static int minSpacing = 2;
        public double peakDb;
        public double averageDb;
        public Curve impulseCurve;
        public int  startIndex, endIndex;
        public double decayRate;
        public int  intervalMs;
        public int decayType;
        public double t60;
        Vector peaks = new Vector<>();
        public final double startParam, endParam;
        public final ValueUnit startUnit, endUnit;

		DecayAnalysis(double startParam, double endParam, ValueUnit startUnit, ValueUnit endUnit) { this.startParam = startParam; this.endParam = endParam; this.startUnit = startUnit; this.endUnit = endUnit; }

        /**
         * Among peaks within lowCm..highCm, returns the one with the highest dbAboveAvg, or null
         * if none lies in range.
         */
        public Peak findPeak(int lowCm, int highCm) {
            Peak min = null;
            for(int i = 0 ; i < peaks.size(); i++) {
                Peak more = (Peak) peaks.get(i);
                if (more.distanceCm < lowCm || more.distanceCm > highCm) continue;
                if (min == null || more.dbAboveAvg > min.dbAboveAvg) min = more;
            }
            return min;
        }

        /**
         * One local maximum of the envelope: time and distance from the 10 ms start, its level
         * above the 6 ms average, its absolute level, and its flags.
         */
        public static class Peak implements Serializable {
            public double dbAboveAvg;
            public double dbAbsolute;
            public double timeMs;
            public int distanceCm;
            public int peakFlags;

            Peak(int peakFlags) {
                this.peakFlags = peakFlags;
            }

            // flag 1: relative peak, flag 2: absolute peak
            public static void filterPeaks(Vector peaks, int minDistanceCm) {
                // Five passes remove the quieter (by dbAbsolute) of any two neighbours closer than
                // minDistanceCm. Then peaks below the fifth-highest absolute level are removed
                // unless they carry flag 1. Only slots below 0 are replaced while collecting, and
                // with fewer than five peaks the threshold stays -9999, so nothing is removed.
                try {for (int iOutLoop = 0 ; iOutLoop < 5; iOutLoop++) {
                    for (int i = peaks.size() - 2; i >= 0; i--) {
                        if (Math.abs(((Peak) peaks.get(i)).distanceCm - ((Peak) peaks.get(i + 1)).distanceCm) < minDistanceCm) {
                            peaks.remove((((Peak) peaks.get(i)).dbAbsolute < ((Peak) peaks.get(i + 1)).dbAbsolute)
                                    ? i : i + 1);
                        }
                    }
                }
                double[] top5 = new double[5]; Arrays.fill(top5, -9999);
                double min = 0; for (int i = 0; i < peaks.size(); i++) {
                    min = 0;
                    int minIdx = -1; for (int j = 0; j < top5.length; j++) { if (top5[j] < min) { minIdx = j; min = top5[j]; } }
                    if (minIdx != -1 && ((Peak) peaks.get(i)).dbAbsolute  > min) top5[minIdx] = ((Peak) peaks.get(i)).dbAbsolute;
                }
                min = 0 ; for (int j = 0; j < top5.length; j++) min = Math.min(top5[j], min);
                for (int i = peaks.size() - 1; i >= 0; i--) {
                    if (((Peak) peaks.get(i)).dbAbsolute < min  && (((Peak) peaks.get(i)).peakFlags & 1) == 0) peaks.remove(i);
                }
                StringBuffer logFiltered  = new StringBuffer();
                for (int i = 0; i < peaks.size(); i++) logFiltered.append("[" + peaks.get(i) + "] ");  FileUtils.logInfo(null, "Measurement", "PEAKS (Typ, time, dist, dBAboveAvg, dBAbsolute): " + logFiltered);
                } catch (Exception e45) { FileUtils.logError(null, "Measurement", "43864 ", e45); }
            }

            /**
             * Lists the flag types, time, distance and both levels, in the order the log heading
             * in filterPeaks names.
             */
            @Override
            public String toString() {return "Typ=" + (((peakFlags & 1) != 0) ? "Relative" : "") + (((peakFlags & 2) != 0) ? " Absolute" : "") + " " + String.format(Locale.ENGLISH," %.2f ", timeMs) + "ms " + distanceCm + "cm =" + String.format(Locale.ENGLISH," %.2f ", dbAboveAvg) + "dB " + String.format(Locale.ENGLISH," %.2f dB", dbAbsolute);
            }
        }

        /**
         * Unit of a T60 start or end parameter; RULE means the parameter is a rule constant such
         * as RULE_T20.
         */
        public enum ValueUnit {
            DB_VALUE("dB"),
            MS_VALUE("ms"),
            RULE("");

            public final String label;

            ValueUnit(String label) {
                this.label = label;
            }
        }
    }

    /**
     * Sliding statistics of a dB curve from origIndexA to origIndexB: window mean, max-min range,
     * and a one-sided deviation that sums only samples above the mean but divides by every sample
     * in the window. Entries below origIndexA stay 0.
     */
    private static class SmoothedCurve implements Serializable {
		SmoothedCurve(int halfBand, int origIndexA, int origIndexB, Curve origData) {
			mean = new double[origIndexB];
			stdDev = new double[origIndexB];
			range = new double[origIndexB];
			for (int newIndex = origIndexA; newIndex < origIndexB; newIndex++) {
				int counter = 0;
				// halfBand is the full window: it covers newIndex - halfBand/2 up to newIndex +
				// halfBand/2 - 1, so halfBand 3 covers two points.
				int sourceStart = Math.max(origIndexA, newIndex - halfBand / 2);
				double maxAll = -99999, minAll = +99999;
				for (int origIndex = sourceStart; origIndex < Math.min(origIndexB, (newIndex + halfBand / 2)); origIndex++) {
					counter++;
					mean[newIndex] += origData.samples[origIndex];
					maxAll = Math.max(origData.samples[origIndex], maxAll);
					minAll = Math.min(origData.samples[origIndex], minAll);
				}
				if (counter == 0) counter = 1; mean[newIndex] /= counter;
				range[newIndex] = Math.max(0, maxAll - minAll);

				counter = 0;
				// This window is clipped at 0 rather than origIndexA, so it can include points
				// before the start.
				for (int origIndex = Math.max(0, newIndex - halfBand / 2); origIndex < Math.min(origIndexB, newIndex + halfBand / 2); origIndex++) {
					counter++;
					if (mean[newIndex] < origData.samples[origIndex]) stdDev[newIndex] += Localizer.square(mean[newIndex] - origData.samples[origIndex]);
				}
				if (counter == 0) counter = 1; stdDev[newIndex] = Math.sqrt(stdDev[newIndex] / counter);
			}
			int counter = 0;
			// The summary averages run over every index from 0, including the zero entries below
			// origIndexA.
			for (int origIndex2 = 0; origIndex2 < origIndexB; origIndex2++) {
				counter++;
				meanRange += range[origIndex2];
				meanStdDev += this.stdDev[origIndex2];
				maxRange = Math.max(maxRange, range[origIndex2]);
				maxStdDev = Math.max(maxStdDev, this.stdDev[origIndex2]);
			}
			if (counter == 0) { counter = 1; }
			meanRange /= counter;
			meanStdDev /= counter;
		}

		double maxStdDev, meanStdDev;
		double[] mean, stdDev, range;
		double maxRange, meanRange;
	}

}
