/*
 * Edits a DRC target curve by touch on an androidplot XYPlot, and fills plot series with frequency
 * response or phase data taken from a DrcPhaseCache. The constructor snapshots the series into
 * history and registers the editor as the plot's touch listener. After that, onTouch runs a state
 * machine kept in touchMode. One finger slides a short red slice along the curve, two fingers
 * stretch the slice's band, and a later single finger drags a bell-shaped bump over it through
 * smoothAroundPeak. Every ACTION_UP appends a merged copy of the curve to history, and
 * saveTargetCurve writes the edited Y values into originalSeries and the folder's target curve,
 * then exports them. The static helpers split a curve into a low uncorrected part, a corrected
 * middle and a high uncorrected part that share one index space.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.androidplot.Plot;
import com.androidplot.xy.CatmullRomInterpolator;
import com.androidplot.xy.EditableXYSeries;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.XYPlot;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import unnamed.Measurement;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The editing state (touchMode, the slice, its snapshot, band edges and finger anchors) lives in
 * instance fields that onTouch carries from one MotionEvent to the next.
 */
public final class DrcCurveEditor implements View.OnTouchListener {
    public static boolean editEnabled;
    public static boolean editActive;
    public static boolean editLocked;
    public static boolean editDirty;
    /** Curve kinds of the FR view's DRC panel drawn bold (none by default). */
    public static boolean boldRaw, boldCooked, boldPredicted, boldDrc;
    /**
     * Last position of the first finger. Mode 1 compares against it to pick the slide direction,
     * and mode 2 uses it to measure finger travel.
     */
    public PointF anchorPoint;
    /**
     * Last position of the second finger, used by the two-finger band stretch.
     */
    public PointF anchorPoint2;
    /**
     * Band edges in Hz. They are shown in the plot title, and smoothAroundPeak tests them against
     * 20 and 20000 to decide which end of the bump to flatten.
     */
    public double lowFreq;
    public double highFreq;
    /**
     * Index in originalSeries where the first point of curveSeries sits.
     */
    public int startIndex;
    /**
     * Plot Y value under the finger, converted by screenToSeriesY. In mode 3 it is the level the
     * bump is pulled towards.
     */
    public double gainDb;
    /**
     * Snapshot of curveSeries. Mode 3 restores it before each bump so that bumps from successive
     * moves do not stack.
     */
    public FixedSizeEditableXYSeries2 savedCurve;
    /**
     * The editable slice shown on the plot. It is null until the first ACTION_DOWN in mode 0 and
     * again after a save.
     */
    public FixedSizeEditableXYSeries2 curveSeries;
    public LineAndPointFormatter curveFormatter;
    /**
     * Deep copies of the full curve. The first entry is the constructor's snapshot, and each
     * ACTION_UP appends one more.
     */
    public final Vector history = new Vector();
    /**
     * Gesture state: 0 waits for a first touch, 1 slides the slice, 2 stretches the band with two
     * fingers, 3 reshapes the slice with a bump.
     */
    public int touchMode = 0;
    /**
     * The context is held weakly, so the editor does not keep it alive. Error logging passes on
     * whatever get() returns.
     */
    public final WeakReference contextRef;
    public final XYPlot plot;
    public final OneDrcFolder drcFolder;
    /**
     * The curve being edited. It is changed only by saveTargetCurve; ACTION_UP merges edits into a
     * copy instead.
     */
    public final FixedSizeEditableXYSeries2 originalSeries;
    public final FixedSizeEditableXYSeries2 initialCopy;
    /**
     * Title read before the constructor replaces it with the gesture hint, so that ACTION_UP and a
     * save can put it back.
     */
    public final String originalTitle;

    /**
     * Any red slice left on the plot by an earlier editor is removed first. The original title is
     * then read, which must happen before setTitle replaces it.
     */
    public DrcCurveEditor(Context context,
                          XYPlot plot,
                          FixedSizeEditableXYSeries2 series,
                          OneDrcFolder multiDrcConfig) {
        this.contextRef = new WeakReference(context);
        this.plot = plot;
        this.drcFolder = multiDrcConfig;
        this.originalSeries = series;
        // The history starts with a copy of the unedited curve, so later edits never alias the
        // caller's series.
        this.history.add(deepCopySeries(series));
        this.initialCopy = deepCopySeries(series);
        this.plot.setOnTouchListener(this);
        XYPlotUtils.removeAllSeries(this.plot, "TAG_TOUCH_DRIVEN_POINTS_DB");
        this.plot.redraw();
        // Makes redraws requested from onTouch render on the UI thread instead of a background
        // render thread.
        this.plot.setRenderMode(Plot.RenderMode.USE_MAIN_THREAD);
        this.originalTitle = this.plot.getTitle().getText().toString();
        this.plot.setTitle(AudioUtil2.pickLocalized(
                "1 and 2 finger gestures",
                "1 und 2 Finger Gesten"));
    }

    /** createCurveSeries, setXYFrequencyResponse and setXYTimeDomain under the FR overlay's names. */
    public static FixedSizeEditableXYSeries2[] createSeries(Context context, ConvolutionMode2 mode, int frLeftSize, int btFrCount,
                                                            int frRightSize, DrcPhaseCache cache, int someFlag, String name, String footnote) {
        return createCurveSeries(context, mode, frLeftSize, btFrCount, frRightSize, cache, someFlag, name, footnote);
    }

    /**
     * Delegates unchanged to setXYFrequencyResponse.
     */
    public static void fillFr(Context context, ConvolutionMode2 mode, int leftSize, int btResponseLen, int rightSize,
                              DrcPhaseCache cache, FixedSizeEditableXYSeries2[] series) {
        setXYFrequencyResponse(context, mode, leftSize, btResponseLen, rightSize, cache, series);
    }

    /**
     * Delegates unchanged to setXYTimeDomain.
     */
    public static void fillTd(Context context, ConvolutionMode2 convolutionId, int len1, int lenM, int len2, DrcPhaseCache drcCh,
                              int someFlag, Measurement.FRSMOO isSimplifiedRasta, FixedSizeEditableXYSeries2[] series,
                              AxisLimits axisLimits, String dbgTxt1) {
        setXYTimeDomain(context, convolutionId, len1, lenM, len2, drcCh, someFlag, isSimplifiedRasta, series, axisLimits, dbgTxt1);
    }

    /**
     * Returns three series for the corrected band and its neighbours. Entry 0 is the low
     * uncorrected part, entry 1 the corrected middle and entry 2 the high uncorrected part. An
     * outer entry is null when its size is below 2. Entry 1 gets a hint built from the mode, the
     * curve kind, the DRC variant and the measurements, and the outer entries get fixed texts
     * about the "DRC Range" parameter.
     */
    public static FixedSizeEditableXYSeries2[] createCurveSeries(Context context,
                                                                ConvolutionMode2 mode,
                                                                int frLeftSize,
                                                                int btFrCount,
                                                                int frRightSize,
                                                                DrcPhaseCache cache,
                                                                int someFlag,
                                                                String name,
                                                                String footnote) {
        String seriesTitle = cache.channel.longName;
        // Entry 1 is always created, even when btFrCount is small. Callers must check entries 0
        // and 2 for null.
        FixedSizeEditableXYSeries2[] result = new FixedSizeEditableXYSeries2[]
                {
                        (frLeftSize < 2) ? null : new FixedSizeEditableXYSeries2(seriesTitle, frLeftSize, footnote),
                        new FixedSizeEditableXYSeries2(seriesTitle, btFrCount, footnote),
                        (frRightSize < 2) ? null : new FixedSizeEditableXYSeries2(seriesTitle, frRightSize, footnote)
                };

        final int measCount = cache.measurements.size();
        String dbgTxt = (measCount == 1) ?
                AudioUtil2.pickLocalized(
                        " - One Measurement:", " - Eine Messg.:"
                ) :
                AudioUtil2.pickLocalized(
                        " - Avg. of " + measCount + " Meas.:", " - Durchschnitt von " + measCount + " Messg.:"
                );

        // each series name is listed once, followed by the measurement directories
        String seriesNames = "";
        // A name is appended only when the accumulated names do not already end with it, so a run
        // of measurements with the same name produces one label. The directory base name of every
        // measurement is appended after a space.
        for (Measurement ch3 : (Vector<Measurement>) cache.measurements) {
            if (!seriesNames.endsWith(ch3.getSeriesName(false))) {
                dbgTxt = new StringBuilder(dbgTxt)
                        .append(ch3.getSeriesName(false)).append(":").toString();
                seriesNames = new StringBuilder(seriesNames).append(ch3.getSeriesName(false)).toString();
            }

            dbgTxt = DspOptionNames.concatTwoBuilder(dbgTxt, " ")
                    .append(ch3.getDirBaseName()).toString();
        }

        // 0x3800 masks the excess, minimal and for_DRC flags
        name = name.replace("TD", (someFlag & ~0x3800) == 2 ? "GD" : "PH");
        String groupName = DspOptionNames.concatTwoBuilder(
                context.getString(mode.labelResId),
                " ").append(name).append(" DRC").toString();
        groupName += "(" + context.getString(mode.detailResId) + ")";
        String otherDrc = "";
        // Only the first set bit in this order counts. For example, 0x1800 gives "Excess " and not
        // "Minimal ".
        if ((someFlag & 0x1000) != 0)
            otherDrc = "Excess ";
        else if ((someFlag & 0x800) != 0)
            otherDrc = "Minimal ";
        else if ((someFlag & 0x2000) != 0)
            otherDrc = "for_DRC ";
        String usedDrcTextSimple = DspOptionNames.concatTwoBuilder(groupName, " = ")
                .append(context.getString(mode.labelResId)).append(" ")
                .append(otherDrc).toString();
        // "FR" is tested first. A name that contains none of the three keys yields the error text
        // "Err 89363".
        if (name.indexOf("FR") >= 0)
            name = AudioUtil2.pickLocalized(" frequency response with", " Frequenzgang mit ");
        else if (name.indexOf("GD") >= 0)
            name = " group delay with";
        else if (name.indexOf("PH") >= 0)
            name = " phase with";
        else
            name = "Err 89363";
        // The final hint reads: group name, " = ", mode label, DRC variant, curve kind, then the
        // measurement list.
        name = usedDrcTextSimple + name + " " + dbgTxt;
        // The outer parts get "<< " and ">> " group titles so they show as the neighbours of the
        // corrected band.
        if (result[0] != null) {
            result[0].setGroupTitle("<< " + groupName);
            result[0].setHint(AudioUtil2.pickLocalized(
                            "Uncorrected low frequency part (set by \"DRC Range\" parameter)",
                            "Unkorrigierter niederfrequenter Teil (eingestellt per \"DRC Range\" Parameter)"
                    )
            );
        }
        result[1].setGroupTitle(groupName);
        result[1].setHint(name);
        if (result[2] != null) {
            result[2].setGroupTitle(">> " + groupName);
            result[2].setHint(AudioUtil2.pickLocalized(
                            "Uncorrected high frequency part (set by \"DRC Range\" parameter)",
                            "Unkorrigierter hochfrequenter Teil (eingestellt per \"DRC Range\" Parameter)"
                    )
            );
        }
        return result;
    }

    /**
     * Needs X values in ascending order and at least one point. It returns the index whose X is
     * closest to freq, with ties going to the higher index. Example with X = [10, 20, 40, 80] and
     * freq 30: the probe at 2 (40 > 30) sets upper to 2, and the probe at 1 (20 ≤ 30) sets lower
     * to 1. The distances to 20 and 40 are both 10, so the result is 2. A freq outside the range
     * resolves to the first or last index.
     */
    public static int findNearestIndex(double freq,
                                       FixedSizeEditableXYSeries2 series) {
        // binary search over the ascending X values
        int lower = 0, upper = series.size() - 1;
        int searchWidth = series.size();

        // Each round probes the middle of the remaining bracket until lower and upper are
        // neighbours.
        while (searchWidth > 1) {
            // The midpoint lies strictly between lower and upper while the width is above 1, so
            // every round shrinks the bracket.
            int midPoint = lower + searchWidth / 2;
            if (series.getX(midPoint).floatValue() > freq)
                upper = midPoint;
            else
                lower = midPoint;
            searchWidth = upper - lower;
        }

        // Values are compared as floats, so the distances can differ slightly from double
        // arithmetic.
        if (Math.abs(series.getX(lower).floatValue() - freq) < Math.abs(series.getX(upper).floatValue() - freq))
            return lower;
        else
            return upper;
    }

    /**
     * Does nothing unless the build configuration position is 1. Otherwise it clears old debug
     * series and runs an EventStoreTask with code 8 inside the active DRC folder's temporary
     * directory. Any exception is logged and not rethrown.
     */
    public static void drawDebugFirInput(Context context, XYPlot plot) {
        if (SetupPreferenceActivity.getBuildConfig().position != 1)
            return;
        try {
            XYPlotUtils.removeAllSeries(plot, "TAG_DEBUG_GENERICFIR_INPUT");
            // Indexes the folder table with the fragment's active DRC index. The same index also
            // names the temporary directory.
            OneDrcFolder drcEntry = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
            drcEntry.runInTempDir(
                    "DRC_" + DrcResponseFragment.activeDrcIndex,
                    new EventStoreTask(
                            drcEntry,
                            context,
                            plot, 8),
                    "ifDebugDrawGenericFirInput");
        } catch (Exception e) {
            FileUtils.logError(context, "XYPlotDrcCurve", "37564 ", e);
        }
    }

    /**
     * Parses "drc48000_<channel id>.txt" from dirSub into frequency, amplitude and phase arrays.
     * It returns null if the file is missing or if anything throws. One malformed line with fewer
     * than three tokens makes nextToken throw, which discards the whole file.
     */
    public static FrequencyResponse readDrcTxtFile2(Context context,
                                                  String dirSub,
                                                  Channel channel) {
        String dbgTxt = "readDrcTxtFile(" + dirSub + ", " + channel.id + ")";
        String currLine = "";
        try {
            String filename = "drc48000_" + channel.id + ".txt";
            if (!FileUtils.fileExists(context, dirSub, filename))
                return null;

            String content = FileUtils.readFile(context, dirSub, filename);
            dbgTxt += " file exists, len=" + content.length() + "... ";
            // StringTokenizer merges runs of CR and LF, so empty lines never reach the loop. Lines
            // holding only whitespace are caught by the trim check below.
            StringTokenizer tokenizer = new StringTokenizer(content, "\r\n");
            Vector<Double> freqValues = new Vector<Double>();
            Vector<Double> amplitudeValues = new Vector<Double>();
            Vector<Double> phaseValues = new Vector<Double>();

            while (tokenizer.hasMoreTokens()) {

                currLine = tokenizer.nextToken();

                if (currLine.startsWith("//")
                        || currLine.trim().isEmpty())
                    continue;

                // Splits on default whitespace. The first three tokens are taken as frequency,
                // amplitude and phase, and any further tokens are ignored.
                StringTokenizer tokenizer2 = new StringTokenizer(currLine);
                double val1 = AudioUtil2.parseDoubleLenient(tokenizer2.nextToken(), Double.NaN);
                double val2 = AudioUtil2.parseDoubleLenient(tokenizer2.nextToken(), Double.NaN);
                double val3 = AudioUtil2.parseDoubleLenient(tokenizer2.nextToken(), Double.NaN);

                // A value that parseDoubleLenient cannot read comes back as the NaN fallback. The
                // line is dropped only for a bad frequency or amplitude, so a NaN phase is stored.
                // Example: "100 -3.2 0.5" adds 100, -3.2 and 0.5 to the three lists.
                if (Double.isNaN(val1) || Double.isNaN(val2))
                    continue;

                freqValues.add(val1);
                amplitudeValues.add(val2);
                phaseValues.add(val3);
            }
            // dbgTxt collects progress so that the error log shows how far parsing got.
            dbgTxt += " ...paring done. " + freqValues.size() + " " + amplitudeValues.size() + " " + phaseValues.size() + " ";

            double freqLin[] = AudioUtil2.toDoubleArray(freqValues);
            double ampLin[] = AudioUtil2.toDoubleArray(amplitudeValues);
            double phThetaLin[] = AudioUtil2.toDoubleArray(phaseValues);
            FrequencyResponse result = new FrequencyResponse(freqLin, ampLin, phThetaLin);
            return result;

        } catch (Exception e) {
            FileUtils.logError(context, "XYPlotDrcCurve",
                    "57844 _dirSub=" + dirSub + " dbg=" + dbgTxt + " last line=\"" + currLine + "\" result=null", e);

        }

        return null;
    }

    /**
     * Fills the three parts from one array in a shared index space: entry 0 covers [0, leftSize),
     * entry 1 starts at leftSize and entry 2 starts at leftSize + btResponseLen. All parts are
     * then shifted down together. An exception is logged and leaves the series partly filled.
     */
    public static void setXYFrequencyResponse(Context context,
                                              ConvolutionMode2 mode,
                                              int leftSize,
                                              int btResponseLen,
                                              int rightSize,
                                              DrcPhaseCache cache,
                                              FixedSizeEditableXYSeries2[] series) {

        try {
            // rightSize is not read here. Entry 2's own size decides how many points it copies.
            int leftRecomp = leftSize;
            int rightRecomp = leftSize + btResponseLen;
            double[] yTd = cache.getFrY(mode, "seriesFdw_setXY_FR");
            // maxVal starts at 0, so the shift only ever lowers the curve. Example: a peak of 6 dB
            // gives a shift of -6, while a curve that is all negative is not raised.
            double maxVal = 0;
            double btBypassOffset = 0;

            // X values of the middle part come from cache.getGain at the absolute index, while the
            // outer parts take theirs from fdwFr.frequenciesHz.
            for (int i = 0; i < btResponseLen; i++) {
                double freq = cache.getGain(i + leftRecomp);
                series[1].setX(freq, i);
                double val = yTd[i + leftRecomp];
                maxVal = Math.max(maxVal, val);
                series[1].setY(val, i);
            }

            if (series[0] != null)
                for (int i = 0; i < series[0].size(); i++) {
                    double freq = cache.fdwFr.frequenciesHz[i];
                    series[0].setX(freq, i);
                    double val = yTd[i];
                    maxVal = Math.max(maxVal, val);
                    series[0].setY(val, i);
                }

            if (series[2] != null)
                for (int i = 0; i < series[2].size(); i++) {
                    double freq = cache.fdwFr.frequenciesHz[i + rightRecomp];
                    series[2].setX(freq, i);
                    double val = yTd[i + rightRecomp];
                    maxVal = Math.max(maxVal, val);
                    series[2].setY(val, i);
                }

            // FR_TD_COOKED curves are lowered 10 more. Example: a peak of 6 dB ends at -16 dB
            // instead of 0.
            if (mode == ConvolutionMode2.FR_TD_COOKED)
                btBypassOffset = 10;

            if (series[0] != null)
                series[0].shiftY(-maxVal - btBypassOffset);

            // The same offset is applied to all three parts so they stay continuous where they
            // meet.
            series[1].shiftY(-maxVal - btBypassOffset);

            if (series[2] != null)
                series[2].shiftY(-maxVal - btBypassOffset);


        } catch (Exception e) {
            FileUtils.logError(context, "XYPlotDrcCurve",
                    "43155 _len1, _lenM, _len2=" + leftSize + ", " + btResponseLen + ", " + rightSize, e);
        }
    }

    /**
     * Sets X values as setXYFrequencyResponse does, then computes phase data with computePhase and
     * writes it as Y values. When isSimplifiedRasta is not DONTSHOW, the values are mapped into
     * the frequency-response axis range so they share the plot with FR curves. Exceptions are
     * logged together with the collected debug text.
     */
    public static void setXYTimeDomain(final Context context,
                                       final ConvolutionMode2 convolutionId,
                                       int len1,
                                       int lenM,
                                       int len2,
                                       final DrcPhaseCache drcCh,
                                       int someFlag,
                                       Measurement.FRSMOO isSimplifiedRasta,
                                       FixedSizeEditableXYSeries2[] series,
                                       AxisLimits axisLimits,
                                       String dbgTxt1) {
        StringBuilder dbgTxt = new StringBuilder("seriesFdw_setXY_TD(").append(dbgTxt1).append(", ").append(convolutionId).
                append(", _len1=").append(len1).append(", _lenMid=").append(lenM).append(",  _len2");
        StringBuffer dbgBuffer = new StringBuffer(dbgTxt.append(len2).append(")").toString());

        try {
            double minT = axisLimits.tdMax;
            double minS = axisLimits.tdMin;
            double minV = axisLimits.frMax;
            double minU = axisLimits.frMin;

            // The mapping is (v - tdMin) * (frMax - frMin) / (tdMax - tdMin) + frMin, the same
            // form used on the wrap line below. Example: with td -180..180 and fr -40..0, the
            // value 0 maps to -20. With DONTSHOW the scale is 1 and both offsets are 0.
            double axisScaleY = isSimplifiedRasta != Measurement.FRSMOO.DONTSHOW ? ((minV - minU) / (minT - minS)) : 1;
            double axisOffsetY = isSimplifiedRasta != Measurement.FRSMOO.DONTSHOW ? minS : 0;
            double axisStartY = isSimplifiedRasta != Measurement.FRSMOO.DONTSHOW ? minU : 0;
            XYPlotUtils.YScale Y_SCALE_TD = new XYPlotUtils.YScale(axisStartY, axisScaleY, axisOffsetY);

            int leftRecomp = len1;
            int rightRecomp = len1 + lenM;


            DrcSettings drcModeFdweq = drcCh.drcSettings.phaseSettings;
            // Removes the 0x3800 flag bits. The call below then adds 0x2000 back, so computePhase
            // always receives that bit whatever the caller passed.
            int phaseFlags = someFlag & ~0x3800;

            // The X values of the middle part come from getGain at absolute indices, as in the
            // frequency-response fill.
            for (int i = 0; i < lenM; i++) {
                double y = drcCh.getGain(i + leftRecomp);
                series[1].setX(y, i);

            }

            if (series[0] != null)
                for (int i = 0; i < series[0].size(); i++) {
                    double freq = drcCh.fdwFr.frequenciesHz[i];
                    series[0].setX(freq, i);

                }

            if (series[2] != null)
                for (int i = 0; i < series[2].size(); i++) {
                    double freq = drcCh.fdwFr.frequenciesHz[i + rightRecomp];
                    series[2].setX(freq, i);


                }

            DrcResult2 yTd = drcCh.computePhase(context, dbgBuffer,
                    phaseFlags | 0x2000,
                    drcModeFdweq, convolutionId,
                    16384, false, 48000,
                    "seriesFdw_setXY_TD 2");
            // The phase array must have one entry per raw-response bin for the absolute indices
            // below to line up. A mismatch is only reported through checkAssertion.
            final boolean dbgSizesOK = drcCh.rawFr.valueDb.length == yTd.phase24.length;
            AudioUtil2.checkAssertion("23565 _drcCh.raw.value_dB.length!=yTDBuffer.length"
                            + drcCh.rawFr.valueDb.length + " " + yTd.phase24.length,
                    dbgSizesOK);

            for (int i = 0; i < series.length; i++) {
                if (series[i] != null) {
                    series[i].yScale = Y_SCALE_TD;
                    double prevPhase = 0;

                    for (int i2 = 0; i2 < series[i].size(); i2++) {

                        // Turns a part-local index into an absolute one: entry 0 from 0, entry 1
                        // offset by len1, entry 2 offset by len1 + lenM.
                        int yIndex = i == 0 ? i2 : i == 1 ? i2 + leftRecomp : i == 2 ? i2 + rightRecomp : -1;
                        double y = yTd.phase24[yIndex];

                        // Only when someFlag is exactly 0: a jump of more than 3π/2 between
                        // neighbours is treated as a wrap. The wrap is drawn as a vertical edge
                        // instead of a line across the plot. Example: previous 3.0 and current
                        // -3.0 differ by 6 > 4.71. The sign is -1, so the current point becomes -π
                        // and the previous point becomes +π, both scaled.
                        if (someFlag == 0
                                && i2 > 0
                                && Math.abs(y - prevPhase) > Math.PI * 3d / 2d) {
                            // Both points move to the geometric mean of their X values, which is
                            // the midpoint on a log axis. Example: 1000 and 1100 both become about
                            // 1048.8.
                            double newX = Math.sqrt(series[i].getX(i2 - 1).doubleValue() * series[i].getX(i2).doubleValue());
                            series[i].setX(newX, i2 - 1);
                            series[i].setX(newX, i2);
                            int sign = (y > 0) ? 1 : -1;
                            y = sign * Math.PI;
                            // This point has already been scaled and stored. Its Y is overwritten
                            // here with the scaled boundary value.
                            series[i].setY((-sign * Math.PI - axisOffsetY) * axisScaleY + axisStartY, i2 - 1); // Punkt vor der L. hinzufügen
                        }

                        // prevPhase keeps the unscaled value, clamped to ±π after a wrap, so the
                        // next comparison works in phase units.
                        prevPhase = y;
                        y = series[i].yScale.apply(y);
                        series[i].setY(y, i2);
                    }

                }
            }
        } catch (Exception e) {
            FileUtils.logError(context, "XYPlotDrcCurve", "30056 dbg=" + dbgBuffer
                            + " _axisLimits " + (axisLimits == null ? "NULL" : "DEFINED"),
                    e);
        }

    }

    /**
     * Copies cnt points, X and Y, from src starting at srcStart into dest starting at index 0. The
     * first failure is logged and stops the copy, leaving earlier points in place.
     */
    public void copyPointsXY(int cnt,
                             int srcStart,
                             EditableXYSeries src,
                             EditableXYSeries dest) {

        for (int i = 0; i < cnt; i++) {
            try {
                dest.setX(src.getX(i + srcStart), i);
                dest.setY(src.getY(i + srcStart), i);
            } catch (Exception e) {
                FileUtils.logError((Context) this.contextRef.get(), "XYPlotDrcCurve", "55604 _cnt=" + cnt + " _src[" + src.size() + "]=" + XYPlotUtils.getTag(src)
                        + " _srcStart=" + srcStart + " _OUTDest[" + dest.size() + "]="
                        + XYPlotUtils.getTag(dest), e);
                return;
            }
        }
    }

    /**
     * Only Y values change. src is read from index 0, and the parameter named srcStart is where
     * writing begins in dest. Example: cnt 24 and srcStart 100 write src[0..23] into
     * dest[100..123]. On success it logs dest's first X value; a failure logs sizes and tags.
     */
    public void copyPointsY(int cnt,
                            int srcStart,
                            EditableXYSeries src,
                            EditableXYSeries dest) {

        try {
            for (int i = 0; i < cnt; i++) {
                dest.setY(src.getY(i), srcStart + i);
            }
            FileUtils.logInfo((Context) this.contextRef.get(), "XYPlotDrcCurve", "copyPointsY " + dest.getX(0).doubleValue() + " _srcStart=" + 0);
        } catch (Exception e) {
            String srcText = (src == null) ? " _src==NULL" : " _src[" + src.size() + "]=" + XYPlotUtils.getTag(src);
            String destText = "";
            if (dest != null)
                destText = " _OUTDest[" + dest.size() + "]=" + XYPlotUtils.getTag(dest);
            FileUtils.logError((Context) this.contextRef.get(), "XYPlotDrcCurve",
                    "54604 _cnt=" + cnt + srcText
                            + " _srcStart=" + 0 + destText, e);
        }
    }

    /**
     * Returns a new series of the same size with a null title and the tag "deepCopy_series",
     * filled point by point through copyPointsXY.
     */
    public FixedSizeEditableXYSeries2 deepCopySeries(EditableXYSeries series) {
        FixedSizeEditableXYSeries2 copy = new FixedSizeEditableXYSeries2(null, series.size(), "deepCopy_series");
        copyPointsXY(series.size(), 0, series, copy);
        return copy;
    }

    // raises or lowers the curve by a bell-shaped bump centered at the given index
    public void smoothAroundPeak(double avg, int center) {
        final int len = this.curveSeries.size();
        center = AudioUtil2.clampInt(2, center, this.curveSeries.size() - 3);
        final double min = Math.exp(-2.0D);
        // Because the center is clamped, both divisors are at least 2 and never zero.
        final double slopeLeft = 2D / center;
        final double slopeRight = 2D / (len - center - 1);

        double avgX1 = this.curveSeries.getY(1).doubleValue();
        double avgX2 = this.curveSeries.getY(len - 1).doubleValue();
        double avgSimple = (avgX1 + avgX2) / 2;
        final double offset = avg - avgSimple;
        double yMax = -999d;
        double yMin = 999d;
        int iMax = -1;
        int iMin = -1;

        for (int i = 2; i < len - 2; i++) {
            double tmp = (i < center) ? ((i - center) * slopeLeft) : ((i > center) ? ((center - i) * slopeRight) : 0);
            // Example: len 24, center 10, i 5 gives t = -1 and a weight of 0.607 - 0.135 = 0.471,
            // so an offset of 6 dB adds about 2.83 dB.
            double tukey = Math.exp(-0.5 * tmp * tmp) - min;
            double ySmooth = offset * tukey;
            double y = this.curveSeries.getY(i).doubleValue();
            y += ySmooth;
            this.curveSeries.setY(y, i);
            if (y > yMax) {
                yMax = y;
                iMax = i;
            }
            if (y < yMin) {
                yMin = y;
                iMin = i;
            }


        }

        // A band reaching 20 Hz flattens the left end; otherwise a band reaching 20 kHz flattens
        // the right end. The left case takes priority.
        boolean chopLeft = lowFreq <= 20;
        boolean chopRight = highFreq >= 20000;

        // The maximum is used when it lies strictly inside (2, len-3); otherwise the minimum is
        // used if it lies there. If neither does, nothing is flattened.
        boolean maxHeader = (iMax > 2) && (iMax < (len - 3));
        boolean maxTrailer = (iMin > 2) && (iMin < (len - 3));
        // Sets every point before the chosen extreme to the extreme's value, so the curve stays
        // level towards 20 Hz.
        if (chopLeft && (maxHeader || maxTrailer)) {
            int first = maxHeader ? iMax : iMin;
            double yFlat = curveSeries.getY(first).doubleValue();
            for (int i = 0; i < first; i++) {
                curveSeries.setY(yFlat, i);
            }
        } else if (chopRight && (maxHeader || maxTrailer)) {
            // Sets the chosen extreme and every point after it to the same value, so the curve
            // stays level towards 20 kHz.
            int first = maxHeader ? iMax : iMin;
            double yFlat = curveSeries.getY(first).doubleValue();
            for (int i = first; i < len; i++) {
                curveSeries.setY(yFlat, i);
            }
        }
    }


    /**
     * Replaces any previous slice with a new 24-point red series copied from originalSeries. The
     * slice starts at centerIndex rather than being centred on it. The formatter is kept in
     * curveFormatter so later moves can recolour the line.
     */
    public FixedSizeEditableXYSeries2 createTouchSeries(int centerIndex) {
        XYPlotUtils.removeAllSeries(this.plot, "TAG_TOUCH_DRIVEN_POINTS_DB");
        FixedSizeEditableXYSeries2 slice = new FixedSizeEditableXYSeries2("touchSeries_1", 24, "TAG_TOUCH_DRIVEN_POINTS_DB");
        LineAndPointFormatter formatter = new LineAndPointFormatter(Color.RED, Color.RED, null, null);
        formatter.getLinePaint().setStrokeWidth(10.0f);
        // Catmull-Rom interpolation with 8 points per segment and the centripetal type smooths the
        // 24 points into a curve.
        formatter.setInterpolationParams(new CatmullRomInterpolator.Params(8, CatmullRomInterpolator.Type.Centripetal));
        formatter.setLegendIconEnabled(false);
        // Keeps the slice inside the curve with one spare point. Example: 200 points and
        // centerIndex 190 give a start of 175, covering 175..198.
        int sliceStart = Math.min(centerIndex, this.originalSeries.size() - slice.size() - 1);
        copyPointsXY(slice.size(), sliceStart, this.originalSeries, slice);
        this.curveFormatter = formatter;
        this.plot.addSeries(slice, formatter);
        return slice;
    }

    /**
     * Returns true on every path, so the plot consumes all touches while the editor is attached.
     * Exceptions are logged, at most 10 times under code 46685.
     */
    @Override
    public boolean onTouch(View v,
                           MotionEvent ev) {

        int action;
        try {
            // The width is read here as well as in the two-finger branch, so a broken view fails
            // before any state changes.
            v.getWidth();
            action = ev.getAction() & MotionEvent.ACTION_MASK;
        } catch (Exception e) {
            FileUtils.logErrorLimited((Context) this.contextRef.get(), "XYPlotDrcCurve", "46685 ", e, "46685", 10);
            return true;
        }

        FixedSizeEditableXYSeries2 originalSeries = this.originalSeries;
        XYPlot plot = this.plot;
        try {
            switch (action) {
                // Only a touch in mode 0 starts a new slice. In other modes a new first finger
                // just becomes the anchor.
                case MotionEvent.ACTION_DOWN:
                    if (this.touchMode == 0) {
                        this.touchMode = 1;
                        showHintText("Changing f. Use 2 fingers for bandwidth");

                        float freq = XYPlotUtils.screenToSeriesX(plot, ev.getX()).floatValue();

                        // Example: a touch at 1000 Hz gives 1000-2000, at 30 Hz gives 20-40, and
                        // at 12000 Hz gives 12000-20000. Below 50 Hz the touch snaps to 20, and
                        // above 10000 Hz the upper edge is set to 20000 instead of doubling.
                        this.lowFreq = freq < 50 ? 20 : freq;
                        this.highFreq = freq > 10000 ? 20000 : this.lowFreq * 2;

                        this.startIndex = findNearestIndex(this.lowFreq, originalSeries);
                        this.curveSeries = createTouchSeries(this.startIndex);
                    } else {
                        this.anchorPoint = new PointF(ev.getX(), ev.getY());
                    }
                    plot.setTitle(String.format(
                            Locale.ENGLISH
                            , "<-, -> %.0f - %.0f Hz",
                            this.lowFreq, this.highFreq));
                    plot.redraw();
                    plot.getTitle().getText().toString();
                    Calendar.getInstance().getTime().getTime();
                    break;

                // Fingers closer than 5 px are ignored for the mode change, but the title is still
                // refreshed.
                case MotionEvent.ACTION_POINTER_DOWN:
                    double fingerDist = Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
                    if (fingerDist > 5) {
                        this.touchMode = 2;
                        showHintText("Changing bandwidth. Use 1 finger for curve");
                        // Before any snapshot exists, the second finger's X sets the upper edge,
                        // snapping to 20 below 50 Hz or to 20000 above 10000 Hz unless lowFreq
                        // already equals that value. Example: lowFreq 1000 and a finger at 30 Hz
                        // give 20. Once a snapshot exists, the finger only becomes the second
                        // anchor.
                        if (this.savedCurve == null) {
                            float ff2 = XYPlotUtils.screenToSeriesX(plot, ev.getX(1)).floatValue();

                            this.highFreq = ff2 < 50 && this.lowFreq != 20 ? 20 : ff2 > 10000 && this.lowFreq != 20000 ? 20000 : ff2;
                        } else
                            this.anchorPoint2 = new PointF(ev.getX(1), ev.getY(1));
                    }
                    plot.setTitle(String.format(Locale.ENGLISH,
                            "<---> %.0f - %.0f Hz"
                            ,
                            this.lowFreq, this.highFreq));
                    plot.getTitle().getText().toString();
                    break;

                // Lifting one of two fingers moves to bump editing. The snapshot taken here is the
                // base that every mode 3 move restores.
                case MotionEvent.ACTION_POINTER_UP:
                    this.touchMode = 3;
                    showHintText("Changing curve. Finish with [SAVE] or [UNDO]");
                    this.savedCurve = deepCopySeries(this.curveSeries);
                    break;

                // Merges the slice's Y values into a copy of the full curve at the index nearest
                // the slice's first X, and appends it to history. originalSeries itself is left
                // untouched until saveTargetCurve.
                case MotionEvent.ACTION_UP:
                    final FixedSizeEditableXYSeries2 copyOfOriginal = deepCopySeries(originalSeries);
                    final int startIdx = findNearestIndex(this.curveSeries.getX(0).doubleValue(), originalSeries);
                    copyPointsY(this.curveSeries.size(), startIdx, this.curveSeries, copyOfOriginal);
                    this.history.add(deepCopySeries(copyOfOriginal));
                    // In mode 1 the title asks for the two-finger step. Any other mode restores
                    // the original title.
                    if (this.touchMode == 1)
                        plot.setTitle("Use 2 finger for bandwidth now");
                    else
                        plot.setTitle(this.originalTitle);
                    plot.redraw();
                    break;

                // All move handling is chosen by touchMode, and every branch ends with a redraw.
                case MotionEvent.ACTION_MOVE:
                    PointF fingerPos = new PointF(ev.getX(), ev.getY());
                    if (this.touchMode == 1) {
                        // Mode 1 slides the slice one index per event. The direction comes only
                        // from comparing x with the previous anchor, and an unchanged x counts as
                        // rightward.
                        this.anchorPoint = (this.anchorPoint == null) ? fingerPos : this.anchorPoint;

                        if (this.savedCurve == null)
                            this.savedCurve = deepCopySeries(this.curveSeries);

                        float newFreq = XYPlotUtils.screenToSeriesX(plot, ev.getX()).floatValue();
                        this.gainDb = plot.screenToSeriesY(ev.getY()).floatValue();

                        double startFreq = this.curveSeries.getX(0).doubleValue();
                        double endFreq = this.curveSeries.getX(this.curveSeries.size() - 1).doubleValue();

                        this.startIndex += (fingerPos.x < this.anchorPoint.x) ? -1 : 1;


                        // The start stays within [0, size - slice - 1]. Example: 200 points and a
                        // 24-point slice allow starts 0..175.
                        this.startIndex = AudioUtil2.clampInt(0,
                                this.startIndex,
                                originalSeries.size() - this.curveSeries.size() - 1);
                        this.lowFreq = originalSeries.getX(this.startIndex).doubleValue();
                        // The upper edge is read at the index just past the slice end, clamped to
                        // the last point.
                        int endIndex = AudioUtil2.clampInt(this.curveSeries.size(),
                                this.startIndex + this.curveSeries.size(),
                                originalSeries.size() - 1);
                        this.highFreq = originalSeries.getX(endIndex).doubleValue();



                        // Copies both X and Y from originalSeries, so the slice shows the unedited
                        // values of its new position.
                        copyPointsXY(this.curveSeries.size(),
                                this.startIndex, originalSeries, this.curveSeries);
                        plot.setTitle(String.format(Locale.ENGLISH
                                , "%.0f - %.0f Hz.", this.lowFreq, this.highFreq));

                        startFreq = this.curveSeries.getX(0).floatValue();

                        this.curveFormatter.getLinePaint().setColor(Color.RED);
                        // Re-snapshotting after each slide keeps savedCurve aligned with the
                        // slice's current position.
                        this.savedCurve = deepCopySeries(this.curveSeries);
                        this.anchorPoint = fingerPos;

                        plot.getTitle().getText().toString();
                        startFreq = this.curveSeries.getX(0).floatValue();

                    } else if (this.touchMode == 3) {
                        // Mode 3 recomputes the bump from savedCurve on every move, so the shape
                        // follows the finger instead of accumulating.
                        this.anchorPoint = (this.anchorPoint == null) ? fingerPos : this.anchorPoint;

                        if (this.savedCurve == null)
                            this.savedCurve = deepCopySeries(this.curveSeries);

                        float accumulatedTurnRad = XYPlotUtils.screenToSeriesX(plot, ev.getX()).floatValue();
                        this.gainDb = plot.screenToSeriesY(ev.getY()).floatValue();

                        double startFreq = this.curveSeries.getX(0).doubleValue();
                        double endFreq = this.curveSeries.getX(this.curveSeries.size() - 1).doubleValue();

                        this.touchMode = Math.max(this.touchMode, 3);


                        // Converts the finger's frequency to an index inside the slice. Example:
                        // startIndex 50 and a nearest index of 60 put the bump center at 10,
                        // before smoothAroundPeak clamps it.
                        int dl = findNearestIndex(accumulatedTurnRad, originalSeries) - this.startIndex;
                        copyPointsY(this.curveSeries.size(), 0, this.savedCurve, this.curveSeries);
                        smoothAroundPeak(this.gainDb, dl);
                        plot.setTitle(String.format(
                                Locale.ENGLISH,
                                "%.1f dB @ %.0f Hz.", this.gainDb, accumulatedTurnRad));

                        this.curveFormatter.getLinePaint().setColor(Color.MAGENTA);
                        this.anchorPoint = fingerPos;

                        plot.getTitle().getText().toString();
                        startFreq = this.curveSeries.getX(0).floatValue();

                    } else if (this.touchMode == 2 && ev.getPointerCount() == 1) {
                        // One remaining pointer in mode 2 also ends band stretching, the same as
                        // POINTER_UP.
                        this.touchMode = 3;
                        showHintText("Change curve. Finish with [SAVE] or [UNDO]");
                        this.savedCurve = deepCopySeries(this.curveSeries);
                    } else {
                        // Two-finger stretch. Anchors move only after the two fingers together
                        // travel more than 5 px, so small movements add up across events.
                        if (this.touchMode == 2) {

                            PointF fingerPos1 = new PointF(ev.getX(1), ev.getY(1));
                            this.anchorPoint = (this.anchorPoint == null) ? fingerPos : this.anchorPoint;
                            this.anchorPoint2 = (this.anchorPoint2 == null) ? fingerPos1 : this.anchorPoint2;

                            if ((Math.sqrt(Math.pow(fingerPos.x - this.anchorPoint.x, 2.0D)
                                    + Math.pow(fingerPos.y - this.anchorPoint.y, 2.0D))
                                    + Math.sqrt(Math.pow(fingerPos1.x - this.anchorPoint2.x, 2.0D)
                                    + Math.pow(fingerPos1.y - this.anchorPoint2.y, 2.0D)))
                                    > 5.0D) {
                                // Each finger's horizontal travel is taken as a fraction of the
                                // view width. The left finger drives lowFreq and the right finger
                                // drives highFreq.
                                float f3 = ((fingerPos.x - this.anchorPoint.x) * 1.0F) / v.getWidth();
                                float f4 = ((fingerPos1.x - this.anchorPoint2.x) * 1.0F) / v.getWidth();
                                float wL = (fingerPos.x < fingerPos1.x) ? f3 : f4;
                                float wR = (fingerPos.x < fingerPos1.x) ? f4 : f3;
                                // Each event scales an edge by a factor clamped to [0.95833,
                                // 1.041667]. Example: a view 1000 px wide and a left finger moving
                                // -20 px give 0.98, so 1000 Hz becomes 980 Hz.
                                double oplog2 = 0.95833;
                                double opmax = 1.041667;
                                this.lowFreq *= AudioUtil2.clampDouble(oplog2, wL + 1.0F, opmax);
                                this.highFreq *= AudioUtil2.clampDouble(oplog2, wR + 1.0F, opmax);
                                // Swaps the edges if the fingers crossed, so lowFreq never exceeds
                                // highFreq.
                                double maxFreq = Math.max(this.lowFreq, this.highFreq);
                                this.lowFreq = Math.min(this.lowFreq, this.highFreq);
                                this.highFreq = maxFreq;
                                plot.setTitle(String.format(Locale.ENGLISH, "%.0f - %.0f Hz..", this.lowFreq, this.highFreq));
                                // The slice is resized to span the nearest indices of both edges
                                // inclusively, then refilled from originalSeries and
                                // re-snapshotted.
                                int startIndex2 = findNearestIndex(this.lowFreq, originalSeries);
                                int endIndex2 = findNearestIndex(this.highFreq, originalSeries);
                                this.curveSeries.resize((endIndex2 + 1) - startIndex2);
                                copyPointsXY(this.curveSeries.size(), startIndex2, originalSeries, this.curveSeries);
                                this.startIndex = startIndex2;
                                this.anchorPoint = fingerPos;
                                this.anchorPoint2 = fingerPos1;
                                this.curveFormatter.getLinePaint().setColor(Color.YELLOW);
                                this.savedCurve = deepCopySeries(this.curveSeries);
                                plot.getTitle().getText().toString();
                            }
                        }
                    }
                    // Redraws after every move, including moves that changed nothing.
                    plot.redraw();
                    break;

                // Other actions are ignored.
                default:
                    ev.getAction();
                    ev.getAction();
                    break;
            }
        } catch (Exception e) {
            FileUtils.logErrorLimited((Context) this.contextRef.get(), "XYPlotDrcCurve", "46685 ", e, "46685", 10);
        }


        return true;
    }

    /**
     * Needs the ra_meter unlock and shows a shop dialog otherwise. It then writes the slice into
     * originalSeries at the index nearest its first X and sets every target-curve level to the
     * curve's Y minus offsetDb. Finally it exports the curve and clears the touch overlay.
     * Exceptions are logged.
     */
    public void saveTargetCurve(ResponseActivity activity, double offsetDb) {
        try {
            PluginLicenseChecker checker = ApplicationHifiApps.apsManager.prefsHolder;
            if (!checker.isUnlocked(activity, true, AppMode.ra_meter, new String[]{"ra_meter.eq_t60"})) {

                String msg = activity.getString(StringResourceIds.need_ra_meter_drc_eq_t60);
                msg += activity.getString(StringResourceIds.only_neutral_tc);
                GuiUtil.showThrottledShopDialog(activity, msg, "T60_2");
                return;
            }
            // The mode is reset before the null check, so even without a slice the next
            // ACTION_DOWN starts fresh.
            this.touchMode = 0;
            if (this.curveSeries == null) {

                return;
            }

            CalibrationData drcSource = this.drcFolder.targetCurve.getCurve(activity, false);

            // The target curve must share the first frequency (within 1e-6) and the point count of
            // originalSeries, because levels are copied by index. Mismatches are only reported
            // through checkAssertion.
            boolean bExpected = Math.abs(((Double) drcSource.frequencies.get(0)).doubleValue() - this.originalSeries.getX(0).doubleValue()) < 1.0E-6D;
            AudioUtil2.checkAssertion(drcSource.frequencies.get(0) + "!=" + this.originalSeries.getX(0).doubleValue(), bExpected);
            bExpected = drcSource.frequencies.size() == this.originalSeries.size();
            AudioUtil2.checkAssertion(drcSource.frequencies.size() + "!=" + this.originalSeries.size(), bExpected);


            final int srcStartIndex = findNearestIndex(this.curveSeries.getX(0).doubleValue(), this.originalSeries);
            copyPointsY(this.curveSeries.size(), srcStartIndex, this.curveSeries, this.originalSeries);

            // Example: offsetDb 3 and a curve value of -2 dB store -5 dB.
            for (int i = 0; i < drcSource.levels.size(); i++) {
                double newY = this.originalSeries.getY(i).doubleValue() - offsetDb;
                drcSource.levels.set(i, newY);
            }

            AudioUtil2.logIfFalse(this.drcFolder.targetCurve.curveIdParam.value != -1, "96354 TC ist nicht definiert odc.targetCurveSPL.getID()=" + this.drcFolder.targetCurve.curveIdParam.value, activity, "XYPlotDrcCurve");
            String dirRoot = drcFolder.getDirPath(null);
            // A directory path containing the marker text sends the export through a
            // TaskDispatcher with code 18 in the temporary directory instead of the folder.
            final boolean saveToTmpFolder = dirRoot.indexOf("*ERR_PLEASE_SAVE_IN_TMPDIR*") != -1;
            String filename = "targetcurve.txt";

            if (!saveToTmpFolder) {
                drcFolder.targetCurve.exportToFile(activity, drcFolder.getDirPath(null), filename);
            } else {
                drcFolder.runInTempDir(
                        "DRC_" + DrcResponseFragment.activeDrcIndex
                        , new TaskDispatcher(this, 18, activity), "saveTC");
            }

            // The slice and hint series are removed and the title restored. Clearing savedCurve
            // and curveSeries makes the next gesture start from a new slice.
            XYPlotUtils.removeAllSeries(this.plot, "TAG_TOUCH_DRIVEN_POINTS_DB");
            this.plot.setTitle(this.originalTitle);
            XYPlotUtils.removeAllSeries(this.plot, "TAG_HINT_TEXT");
            this.plot.redraw();

            this.savedCurve = null;
            this.curveSeries = null;

        } catch (Exception e) {
            FileUtils.logError(activity, "XYPlotDrcCurve", "68595 ", e);
        }
    }

    /**
     * Draws a single hint label, replacing the previous one, centred horizontally and 8% below the
     * top of the plot bounds.
     */
    public void showHintText(String txt) {
        XYPlotUtils.removeAllSeries(this.plot, "TAG_HINT_TEXT");

        double minX = plot.getBounds().getMinX().doubleValue();
        double maxX = plot.getBounds().getMaxX().doubleValue();
        // The geometric mean centres the label on a log axis. Example: 20 and 20000 give about
        // 632.5.
        double midX = Math.sqrt(minX * maxX);

        double minY = plot.getBounds().getMinY().doubleValue();
        double maxY = plot.getBounds().getMaxY().doubleValue();
        // Example: Y bounds of -40 and 10 put the label at 10 - 4 = 6.
        double midY = maxY -
                (maxY - minY) * 0.08;

        PlotUtil.addText(true, this.plot, midX,
                midY, Paint.Align.CENTER, txt, "TAG_HINT_TEXT");
    }


}
