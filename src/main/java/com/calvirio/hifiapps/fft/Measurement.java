package com.calvirio.hifiapps.fft;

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

public class Measurement
implements Serializable
{
    public enum IrLoadSource
    {
        JUST_AFTER_LOGSWEEP, RELOAD_FROM_HD, GET_XXX;
    }

    public enum Normalization
    {
        OFF, MAX_AT_0, USE_AVG_200_1000HZ, USE_AVG_500_5000HZ, INPUT_IS_DB, INPUT_IS_PHASE_MINUS, INPUT_IS_PHASE_PLUS;
    }

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
    public int lowerIndex;
    public int baseIndex;
    public int upperIndex;
    public int lineDash;
    public double[] xData;
    public double[] yData;
    private double[] fr;
    private double[] frMagnitude;
    private double[] frPhase;
    private double[] tdMagnitude;
    private double[] tdPhase;
    private double[] groupDelay;
    private CepstrumData calibrationData;
    public Fr24PointCurve calibrationResult;
    double dcOffset;
    double[] impulseResp;
    public volatile ProcessingState processingState;
    public ComplexSpectrum inputSpectrum;
    public ComplexSpectrum frSpectrum;
    private Plot.Format plotFormat;
    private Vector history;
    private Plot.Entry plotEntry;
    private Plot.Grid plotGrid;
    private ChannelData channelData;
    public Metadata metadata;

    public String memo;
    public String description;
    public String html1;
    public String html2;
    public String deviceInfo;
    final boolean readOnly = false;
    public Geometry.IrSourceState channel = Geometry.IrSourceState.Undefd;
    public Date created = new Date();
    public Date lastModified = created;
    public String lineColor = "#CCCCCC";
    public boolean highlighted = false;
    public double durationSeconds = 0.05;
    /**
     * -1 matches no mode, so the first prepareTd call always computes.
     */
    public int dataVersion = -1;
    public StringBuffer infoLog = new StringBuffer();
    public StringBuffer errorLog = new StringBuffer();
    /**
     * 0x3fffFFFF marks that no peak position is known. prepareTd uses the two peaks only when
     * neither holds it.
     */
    public int firstPeakFound = 0x3fffFFFF;
    public int firstPeakUser = 0x3fffFFFF;
    public RoomCalibration calibration = new RoomCalibration(RoomCalibration.DEFAULT_WIDTH, RoomCalibration.DEFAULT_DEPTH);
    public String dirName;
    public String inverseLogsweepFilename;
    public double lengthSec;
    public double logsweepF2;
    public double endFreq;
    public int sampleRate;
    public boolean checked;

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
        // New measurements start checked, while loaded ones take the stored "checkedM" value.
        checked = true;
    }

    public Measurement(String dirName, Context context)
    {
        this.dirName = dirName;
        loadFromXml(context);
    }

    Measurement(String dirName)
    {
        this.dirName = dirName;
    }

    public static Fr24PointCurve getSchroederCurve(ComplexSpectrum impulse, int sampleRate, SetupPreferenceActivity.DecayEvaluation evaluation, Context context)
    {
        // Only the 100 ms linear regression is supported, and any other evaluation returns null.
        if (evaluation != SetupPreferenceActivity.DecayEvaluation.LINEAR_REGRESSION_100_MS)
        {
            return null;
        }
        Fr24PointCurve energy = compressIR(context, sampleRate, impulse, 32, Double.NaN);
        int sampleRate10 = sampleRate * 10;
        int step = energy.step;
        // This is the number of energy points in the first 10 ms, which are skipped before the
        // fit. For example, 48000 Hz with step 32 gives 480000/32000 = 15.
        int skip = sampleRate10 / (step * 1000);
        // This is 100 ms of points plus the skipped ones. At 48000 Hz and step 32 that is 150 + 15
        // = 165.
        int pointCount = (int) (energy.sampleRate * 0.1 / step) + skip;
        double[] xx = new double[pointCount];
        double[] yy = new double[pointCount];
        // first 100 ms after the skipped start, used for the decay regression
        for (int ii=0;ii<pointCount;ii++)
        {
            // A short curve ends the copy early, and the remaining xx and yy entries stay 0.0 and
            // still go into the regression.
            if (ii >= energy.samples.length - skip)
            {
                break;
            }
            xx[ii] = (double) ii * energy.step / energy.sampleRate;
            yy[ii] = energy.samples[ii + skip];
        }
        Acoustics.LinearRegression regression = new Acoustics.LinearRegression(xx, yy);
        // time in ms at which the regression line reaches -90 dB
        int decayMs = Math.max(Math.min((int) ((-90.0 - regression.intercept()) * 1000.0 / regression.slope()), 5000), 300) + 10;
        int pos = Math.min(impulse.data.length - 1, decayMs * sampleRate / 1000);
        int startPos = sampleRate10 / 1000;
        // The output step is 32 at 96000 Hz and above, otherwise 16.
        Fr24PointCurve schroeder = new Fr24PointCurve(128, sampleRate, sampleRate >= 96000 ? 32 : 16, "getSchr*ederCurve");
        int resultCount = (pos + 1) / energy.step;
        int idx = resultCount - 1;
        schroeder.samples = new double[resultCount];
        double energySum = 0.0;
        // backward integration of the squared impulse response
        for (; pos >= startPos; pos--)
        {
            double sample = impulse.data[pos];
            energySum += sample * sample;
            if (pos % schroeder.step == 0)
            {
                schroeder.samples[idx] = energySum;
                idx--;
            }
        }
        // energySum now holds the whole integral from startPos, so subtracting totalDb puts the
        // start of the curve at 0 dB.
        double totalDb = Math.log10(energySum) * 10.0;
        double floorDb = -SetupPreferenceActivity.getDynamicRangeDb(context);
        double floor = Math.pow(10.0, floorDb / 10.0);
        for (int ii=0;ii<schroeder.samples.length;ii++)
        {
            double value = schroeder.samples[ii];
            // The floor test uses the raw summed energy, before the curve is made relative to
            // totalDb.
            schroeder.samples[ii] = value < floor ? floorDb : Math.log10(value) * 10.0 - totalDb;
        }
        return schroeder;
    }

    public static double[] computeGroupDelay(double[] phase, int baseIndex)
    {
        int length = phase.length;
        double[] delay = new double[length];
        double[] smoothed = new double[phase.length];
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
            // Phase index ii matches grid index baseIndex + ii.
            double freqHigh = FrequencyGrid.frequencies[ii + baseIndex + 1];
            double freqLow = FrequencyGrid.frequencies[ii + baseIndex];
            if (!Double.isNaN(smoothed[ii]) && !Double.isNaN(smoothed[ii + 1]))
            {
                double delta = smoothed[ii + 1] - smoothed[ii];
                // The clamp keeps a huge phase jump from giving an unbounded delay.
                if (delta < -99999.0)
                {
                    delta = -99999.0;
                }
                if (delta > 99999.0)
                {
                    delta = 99999.0;
                }
                // Group delay in ms is -dphi/domega. For example, a phase drop of 0.0628 rad over
                // 10 Hz gives 0.0628*1000/(10*2*pi) = 1 ms.
                delay[ii] = delta * -1.0 * 1000.0 / ((freqHigh - freqLow) * 6.283185307179586);
                // The last interval that spans 1000 Hz sets the reference. If none does, it stays
                // 0 and the delays are left absolute.
                if (freqHigh >= 1000.0 && freqLow <= 1000.0)
                {
                    delayAt1k = delay[ii];
                }
            }
            else
            {
                delay[ii] = Double.NaN;
            }
        }
        // relative to the delay at 1 kHz
        for (int ii=0;ii<length - 1;ii++)
        {
            delay[ii] -= delayAt1k;
        }
        // The last point has no upper neighbour and repeats the one before it, so phase needs at
        // least two entries.
        delay[length - 1] = delay[length - 2];
        return delay;
    }

    private void loadFromXml(Context context)
    {
        String progress = "read xml...";
        // Any missing or malformed field ends the load at that point. Fields set before keep their
        // new values, the rest keep their defaults, and the error is only logged.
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
                    if (keyVal.value.equals("room"))
                    {
                        isRoomSection = false;
                        vecRoom.add(vecContent.get(ii));
                        calibration.parseRoom(context, vecRoom);
                    }
                }
                // Everything inside a room section, tags included, goes to the room list and never
                // into map. Keys outside it overwrite earlier duplicates.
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
                StringTokenizer logSweepData = new StringTokenizer(valLogsweepData);
                lengthSec = Acoustics.Localizer.parseDoubleOr(logSweepData.nextToken(), 0);
                logsweepF2 = Acoustics.Localizer.parseDoubleOr(logSweepData.nextToken(), 0);
                endFreq = Acoustics.Localizer.parseDoubleOr(logSweepData.nextToken(), 0);
                // Unlike the other numbers, a missing or non-numeric sample rate throws.
                sampleRate = Integer.parseInt((String)map.get("samplerate"));
            }
            String firstPeakFoundValue = (String)map.get("impulse_response_first_peak_found");
            // A missing value keeps the 0x3fffFFFF marker for no peak, and larger stored values
            // are capped to it.
            firstPeakFound = Math.min(0x3fffFFFF, Acoustics.Localizer.parseIntOr(firstPeakFoundValue, 0x3fffFFFF));
            String firstPeakUserDefined = (String)map.get("impulse_response_first_peak_user_defined");
            firstPeakUser = Math.min(0x3fffFFFF, Acoustics.Localizer.parseIntOr(firstPeakUserDefined, 0x3fffFFFF));
            checked = false;
            String checkedStr = (String)map.get("checkedM");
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
     * This returns the smallest power of two not below the input: 1000 gives 1024, 1024 stays
     * 1024, and 0 or less gives 1.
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

    private synchronized void prepareIr(Activity activity, int irMode, double _ir_len_sec)
    {
        // Only modes 4, 2048, 64 and 256 depend on the length, so a change of length alone
        // rebuilds only for them.
        boolean recomputeNeeded = (_ir_len_sec != durationSeconds && (irMode == 4 || irMode == 2048 || irMode == 64 || irMode == 256));
        if (calibrationResult== null || calibrationResult.irMode != irMode || recomputeNeeded == true)
        {
            // frSpectrum must be loaded before compressIR reads it.
            ensureFrTd(activity, "prepareIr", Measurement.IrLoadSource.GET_XXX);
            durationSeconds = _ir_len_sec;
            calibrationResult= Measurement.compressIR(activity, sampleRate, frSpectrum, irMode, _ir_len_sec);
        }
    }

    private synchronized void prepareTd(Context context, int _tdMode, double _dcOffsetPH)
    {
        // Results are cached by mode and offset. dataVersion is set only at the end, so a call
        // that throws leaves the cache unmatched.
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
            // This is the gap between the two peak positions in ms. For example, 96 samples at
            // 48000 Hz give 2 ms.
            fisixtePseudoSilence = (firstPeakFound - firstPeakUser) * 1000.0 / sampleRate;
        }
        for (int ii=0;ii<dataSize;ii++)
        {
            double freq = FrequencyGrid.frequencies[baseIndex + ii + 1];
            // This adds a pure delay of the given ms as linear phase, 2*pi*f*t/1000 rad, so 1 ms
            // at 1000 Hz adds 2*pi. The frequency is taken one grid step above baseIndex + ii.
            yy[ii] = impulseResp[ii] + (_dcOffsetPH+fisixtePseudoSilence)*freq*6.283185307179586/1000.0;
        }
        dcOffset = _dcOffsetPH;
        {
            groupDelay = new double[dataSize];
        }
        // Bit 0x800 replaces the phase by the minimum phase, and 0x1000 subtracts it. If both are
        // set, 0x800 wins.
        if ((_tdMode & 0x1800) != 0)
        {
            if (calibrationData == null)
            {
                // This is built once and reused by later calls. The transform length is four times
                // the next power of two, so 5000 bins give 8192*4 = 32768.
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
        // Only the remaining bits choose the output: 0 gives wrapped phase, 1 the phase as is, 2
        // group delay. Any other value leaves groupDelay all zeros.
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
        dataVersion = _tdMode;
    }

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
            // Statistics cover curve indices 30..149, each with a window of up to 8 points around
            // the index.
            for (int ii=30;ii<150;ii+=1)
            {
                int startIt = Math.max(30, ii-_range/2);
                double mm10Max = -99999;
                double mm10Min = 99999;

                double avg = 0;
                int counter = 0;
                for (int jj=startIt;jj<Math.min(curve24p.samples.length, Math.min(150, ii+_range/2));jj+=1)
                {
                    counter++;
                    avg += curve24p.samples[jj];
                    mm10Max = Math.max(curve24p.samples[jj], mm10Max);
                    mm10Min = Math.min(curve24p.samples[jj], mm10Min);
                }
                // An empty window gives an average of 0 instead of a division by zero.
                if (counter==0)
                {
                    counter = 1;
                }
                avg /= counter;
                // Locale.GERMAN prints a comma as the decimal separator.
                dbgAvg.append(String.format(Locale.GERMAN, " %.2f", avg));
                dbgMm.append(String.format(Locale.GERMAN, " %.2f", Math.max(0, (mm10Max-mm10Min))));

                startIt = Math.max(0, ii-_range/2);
                counter = 0;
                double stdAccumulator = 0;
                for (int jj=startIt;jj<Math.min(150, ii+_range/2);jj+=1)
                {
                    counter++;
                    stdAccumulator += Acoustics.Localizer.pow2(avg - curve24p.samples[ii]);
                }
                if (counter==0)
                {
                    counter = 1;
                }
                stdAccumulator /= counter;
                double ss = Math.sqrt(stdAccumulator);

                dbgStd.append(String.format(Locale.GERMAN, " %.2f", ss));

                // The mean spread covers indices 61..149, and integral5_60 adds the amount above 3
                // for indices 36..89.
                if (ii> 60)
                {
                    stdCount++;
                    stdSum += ss;
                }
                {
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
        // Maxima start at 0, so only positive values count, and if none is positive the index
        // stays 0. The strict comparison keeps the earliest of equal values.
        double max0 = 0;
        double max = 0;
        int idxAttack = 0;
        int idxDecay = 0;
        for (int ii=0;ii<inData.length;ii++)
        {
            double log10yy = inData[ii];
            // With a nonzero limit, positions at or after insideLimitMs are searched separately.
            // With 0, everything falls on the first side and the second result is 0.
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
        // Positions are stored in ms, as index times impulseIntervalMs.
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

        // A second peak replaces the existing entry only when it lies more than 1.5 times
        // insideDelta10 from the first one. Otherwise the array keeps its previous value.
        if (!near0) {
            peakOutsideIntervalPos[ch] = idx0*impulseIntervalMs;
        }
        if (!near1) {
            peakSortedOutsideIntervalPos[ch] = idx1*impulseIntervalMs;
        }
    }

}
