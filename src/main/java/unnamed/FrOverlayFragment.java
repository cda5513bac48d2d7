/*
 * Shows the checked measurements as frequency response (FR) and phase or group delay (TD) curves
 * on an androidplot XYPlot inside a DialogFragment, with side panels for a floor reflection model,
 * frequency dependent windowing (FDW), target curves, an equalizer and DRC correction settings.
 * The plot settings are static fields shared by every instance: saveSettings writes them into a
 * preference table, loadSettings reads them back from ApplicationHifiApps.apsManager.cachedValues
 * and sets the widgets, and settingsHtml reports them as an HTML table. onCreateView builds the
 * widgets through createView; onResume then loads the settings and calls refreshFrPlot, which
 * clears the plot, adds each measurement through addMeasurement, may draw the reflection, starts
 * FDW worker threads and draws the target curve. FDW job results arrive through updateGui, which
 * calls drawOneFdwCurve. Most curves are found and replaced through the string tag of their
 * series, while the direct FR curves go with plot.clear.
 */
package unnamed;

import com.calvirio.hifiapps.guihelper.PlotFormatters;
import com.calvirio.ra_meter.R;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidplot.Plot;
import com.androidplot.ui.Formatter;
import com.androidplot.ui.SeriesBundle;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.CatmullRomInterpolator;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PanZoom;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYSeriesBundle;
import com.androidplot.xy.XYSeriesRegistry;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.tabs.TabLayout;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import unnamed.Measurement.FRSMOO;

import java.text.DecimalFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Static fields outlive the dialog and are read by other classes; instance fields belong to one
 * created view and are filled by createView. The DRC widgets (correctionTabs, the correction seek
 * bars, targetCurveSpinner, targetCurveModifiedText, drcOverlayLayout, epGroup, drcHintText) are
 * assigned only when the ra_meter build configuration or the cv_player flag holds, and gui2Drc and
 * drc2Gui read those seek bars without checks, so both depend on that branch having run.
 */
public class FrOverlayFragment extends DialogFragment implements UpdateListener2 {
    /**
     * Domain axis label; createView sets it before any plot refresh, and refreshFrPlot copies its
     * text into the plot.
     */
    public static SpannableString footerLabel;
    /** Label of the reflection pair shown; cleared when the reflection view is switched off. */
    public static String reflectionLabel = "";
    /**
     * Plot image as a Base64 string, only read in this file: a null value makes
     * getImgBase64FrOrShowDialog open the dialog, and a null or empty value makes settingsHtml
     * write the no-graphics row instead of the plot settings.
     */
    public static String imgBase64;
    /**
     * When this is 1, addMeasurement and drawReflection pass true to PlotUtil.addText for the
     * first point of a curve only; every other point, and every point under any other value,
     * passes false.
     */
    public static int labelMode;
    /**
     * Each flag compares the literal "ra_meter" with a flavour name, so isRaMeter is always true
     * here and isCvPlayer and isCarSetup are always false. They are fixed when the class loads.
     * SetupPreferenceActivity.getBuildConfig().data, read at run time, is a separate test, and
     * several branches below combine the two.
     */
    public static final boolean isCvPlayer = "ra_meter".equals("cv_player");
    public static final boolean isRaMeter = "ra_meter".equals("ra_meter");
    public static final boolean isCarSetup = "ra_meter".equals("car_setup");
    /**
     * The first argument is the preference key that saveSettings writes and loadSettings reads,
     * and the last one is the value saveSettings stores when defaults are asked for; the two in
     * between are label texts. This setting's value is matched by loadSettings against the texts
     * of the Cooked, Drc and Pre buttons.
     */
    public static final StringSetting drcCurvesSetting = new StringSetting("frPlotDrcFrCurves", "Show DRC", "Zeige DRC", "PRE");
    /**
     * loadSettings checks the minimum phase and excess phase buttons when their texts occur in
     * this value; the empty default leaves both unchecked.
     */
    public static final StringSetting minExcessPhaseSetting = new StringSetting("frPlotMpEpCurves", "Min, excess Phase", "Min, excess Phase", "");
    /**
     * Holds the label of the chosen FR smoothing. loadSettings selects frTypeSpinner by this text,
     * and refreshFrPlot selects the default label again when FR and phase would both be off.
     */
    public static final StringSetting frSettings = new StringSetting("frPlotsettings", "FR Settings", "FR Einstellungen",
            FRSMOO.OCT_24.getLabel());
    /**
     * The default "None" is also the label of the phase item with rank 999, which means no phase
     * curve; loadSettings shows child 1 of phaseSwitcher while the value still equals this
     * default.
     */
    public static final StringSetting phaseSetting = new StringSetting("frPlotPHTyp", "Phase", "Phase", "None");
    /**
     * refreshFrPlot groups measurements for the two texts "L R L R..." and "L L... R R...";
     * lllrrrButton shows the current text.
     */
    public static final StringSetting sortingSetting = new StringSetting("frPlotLrlrOrdering", "Sorting", "Sortierung", "L R L R...");
    /**
     * startFdwThreads asserts that the request type is "fft", and settingsHtml lists the detailed
     * window rows only for that value.
     */
    public static final StringSetting waveletOrFftSetting = new StringSetting("frPlotFDWWaveletOrFFT", "Wavelet or FFT", "Wavelet oder FFT", "fft");
    /**
     * A concatenation of the tokens "FR (Sum) ", "FR (FDW) ", "TD (Sum) " and "TD (FDW) ", each
     * with its trailing space, tested with indexOf. An empty value hides the FDW rows of
     * settingsHtml and keeps refreshFrPlot from starting FDW jobs; loadSettings adds a Sum token
     * for any group that has none.
     */
    public static final StringSetting showFdwSetting = new StringSetting("frPlotFDWShow", "Show FDW", "Zeige FDW", "FR (Sum) TD (Sum) ");
    public static final StringSetting fdwConstraintSetting = new StringSetting("frPlotFDWWFConstraint", "WF WFConstraint", "WF WFConstraint", "FDW");
    public static final StringSetting fdwSegmentMethodSetting = new StringSetting("frPlotFDWWndwToFreqMethod", "FDW segment calculation",
            "FDW Segment Berechnung", "Free");
    /**
     * The default text is WindowFrequencyMethod's default segment list for 10 slices, the same
     * count as the default of fdwSlicesSetting.
     */
    public static final StringSetting fdwSegmentsHzSetting = new StringSetting("frPlotFDWFDividerSegmentsHz", "FDW segments [Hz]", "FDW Segmente [Hz]",
            WindowFrequencyMethod.format(WindowFrequencyMethod.defaultSegments(null, 10)));
    /**
     * IntSetting takes its range first, read back as minValue and maxValue when the target curve
     * seek bars are built in createView, then a start value, the preference key and two labels.
     * settingsHtml reports this value times 10 dB, while addMeasurement moves each curve down by
     * value * 5 * index dB.
     */
    public static final IntSetting vSpacingSetting = new IntSetting(0, 2, 1, "frPlotVSpacing", "Curves mutually offset",
            "Kurven gegeneinander versetzt");
    /**
     * -1 is the id for no target curve: drawTargetCurve draws nothing for it and loadSettings maps
     * it to the OFF radio button. Ids from 0 upward index targetCurveButtonIds shifted by one.
     */
    public static final IntSetting targetCurveSetting = new IntSetting(0, 99, -1, "frPlotTargetCurve", "Target Curve", "Target Kurve");
    /**
     * Number of FDW slices. fillFdwSegmentButtons makes one button per slice, and gui2Drc and
     * startFdwThreads regenerate the folder's segments whenever their count differs from this
     * value.
     */
    public static final IntSetting fdwSlicesSetting = new IntSetting(1, 100, 10, "frPlotFDWSlices", "Number of slices in FDW",
            "Zahl der Zeitscheiben bei FDW");
    public static final IntSetting fdwWaveletMsSetting = new IntSetting(5, 100, 30, "frPlotFDWWavlet_ms", "FDW Wavelet ms", "FDW Wavelet ms");
    public static final IntSetting waveletsPerOctSetting = new IntSetting(1, 10, 1, "frPlotWaveletsPerOct", "Wavelets per Oct", "Wavelets per Oct");
    public static final IntSetting firstWindowSetting = new IntSetting(-10, 1000, 0, "frPlotFirstWindowAT_ms", "Start [ms]", "Start [ms]");
    public static final IntSetting lastWindowSetting = new IntSetting(-10, 2000, 0, "frPlotFDWLastWindowAT_ms", "FDW End [ms]", "FDW Ende [ms]");
    /**
     * Rise and top+fall times of the first and last FDW window; settingsHtml prints their sums, 30
     * + 150 = 180 ms and 10 + 7 = 17 ms with the start values.
     */
    public static final IntSetting firstRiseSetting = new IntSetting(0, 100, 30, "frPlotFDWFirstRise_ms", "First FDW Rise time [ms]",
            "Erste FDW Rise Time [ms]");
    public static final IntSetting firstTopFallSetting = new IntSetting(2, 500, 150, "frPlotFDWFirstTopAndFALL_ms", "First FDW Top+Fall [ms]",
            "Erste FDW Top+Fall [ms]");
    public static final IntSetting lastRiseSetting = new IntSetting(0, 100, 10, "frPlotFDWLastRise_ms", "Last FDW Rise time [ms]",
            "Letzte FDW Rise Time [ms]");
    public static final IntSetting lastTopFallSetting = new IntSetting(2, 500, 7, "frPlotFDWLastTopAndFALL_ms", "Last FDW Top+Fall [ms]",
            "Letzte FDW Top+Fall [ms]");
    /**
     * Saved under the key "frPlotReflection" and read back by loadSettings; nothing else in this
     * class reads it.
     */
    public static String reflectionSetting = "";
    /**
     * Range axis label that refreshFrPlot builds from the FR and phase spinner labels;
     * drawReflection sets it again on the plot with reflectionSuffix appended.
     */
    public static String rangeLabel = "";
    /**
     * Set by drawReflection to " reflection @ " plus the delta L text while the reflection toggle
     * is on, and to empty otherwise; it appears in the range axis label and as a row of
     * settingsHtml.
     */
    public static String reflectionSuffix = "";
    /**
     * HTML list of the drawn target curve names, each ending in "<br/>\n"; drawTargetCurve clears
     * it first, so it holds at most the one curve of the last call.
     */
    public static String targetCurveNames = "";
    public ConstraintLayout phaseLayout;
    public TextView equalizerDefText;
    public TextView hintText;
    public TextView drcHintText;
    public TextView matchText;
    /**
     * transient keeps the activity out of Java serialization of this object.
     */
    public transient ResponseActivity activity;
    public TextView fftDetailsText;
    public PanZoom panZoom;
    public TextView wndwToFreqText;
    public XYPlot plot;
    public TextView progressText;
    public Spinner phaseTypeSpinner;
    public TextView targetCurveModifiedText;
    public Spinner frTypeSpinner;
    public MaterialButtonToggleGroup tdFdwGroup;
    public Spinner drcSmoothingSpinner;
    public MaterialButtonToggleGroup frFdwGroup;
    public Spinner reflectionMeasurementSpinner;
    public MaterialButtonToggleGroup wndwToFreqMethodGroup;
    public Spinner fdwMeasurementSpinner;
    public MaterialButtonToggleGroup drcShowGroup;
    public Spinner targetCurveSpinner;
    public MaterialButtonToggleGroup fatGroup;
    public Button lllrrrButton;
    public MaterialButtonToggleGroup phaseMpEpGroup;
    public Button v012Button;
    public MaterialButtonToggleGroup epGroup;
    public Button cookedButton;
    public TabLayout correctionTabs;
    public Button drcButton;
    public LinearLayout drcOverlayLayout;
    public Button preButton;
    public LinearLayout demoLayout;
    public Button mpButton;
    public ProgressBar reflectionMatchBar;
    public Button epButton;
    public ProgressBar fdwProgressBar;
    public CheckBox typicalPerceptionsCheck;
    public CheckBox andPredictedCheck;
    /**
     * Target curve setup used when no DRC folder supplies one; drawTargetCurve stores a new setup
     * here only under the car setup flag.
     */
    public TargetCurve targetCurveSetup;
    /**
     * One LabeledItem per entry of LoadLock.SMOOTHING_MODES, in that order; drcSmoothingSpinner
     * shows them, and gui2Drc and drawOneFdwCurve use the spinner position as the index into this
     * list.
     */
    public ArrayList smoothingItems;
    public boolean viewCreated;
    public ArrayList targetCurveItems;
    /**
     * Set while drawTargetCurve runs; a call without force returns at once while it is set, and
     * the finally block of drawTargetCurve clears it.
     */
    public boolean targetCurveBusy;
    public AdjustState reflectionDeltaLSeek;
    public boolean refreshPending;
    public boolean isRefreshing;
    public DrcCurveEditor curveEditor;
    public AdjustState dbHeightSeek;
    public boolean redrawPending;
    public AdjustState dbTopSeek;
    public boolean drcPending;
    public AdjustState phaseDelaySeek;
    public FrUsage usage;
    public AdjustState targetLevelSeek;
    public String creator;
    public AdjustState monoBassSeek;
    /**
     * Measurements shown in the plot: the activity's checked measurements, or, for every usage
     * other than NORMAL, those gathered from the two DRC folders. createView dismisses the dialog
     * when this is empty.
     */
    public Vector measurements;
    public AdjustState monoTrebleSeek;
    public AdjustState maxFreqSeek;
    /**
     * Axis ranges from the last refreshFrPlot. drawOneFdwCurve fills NaN members with defaults,
     * and the TD scaling of addMeasurement and refreshDrcCurvesPlot reads it, so refreshFrPlot
     * must run before those.
     */
    public AxisLimits axisLimits;
    public AdjustState minFreqSeek;
    public AdjustState bassLevelSeek;
    /**
     * Passed in by getImgBase64FrOrShowDialog and kept in the saved instance state when not null.
     */
    public CloseListener onCloseListener;
    public AdjustState trebleLevelSeek;
    public DrcCurveEditor drcCurvePlot;
    public AdjustState allowedPeakSeek;
    public int jobNumber;
    public AdjustState strengthSeek;
    public AdjustState targetCutSeek;
    public AdjustState targetSlopeSeek;
    /**
     * Built in createView from the equalizer definition text; refreshFrPlot and drc2Gui update it
     * with the states of the two equalizer check boxes.
     */
    public EqPlotController equalizerOverlay;
    public AdjustState wndwToFreq1Seek;
    public AdjustState wndwToFreq2Seek;
    /** While set, the seek listener (TypedHolder 17) ignores seek bar changes. */
    public boolean seekUpdatesSuppressed;
    /** The FDW band whose boundaries the two window seek bars edit. */
    public int fdwBandIndex;
    public AdjustState balanceSeek;
    /** The DRC panel's test tone, left and right channel: ClickActionHandler plays them, the balance seek bar sets their levels. */
    public final FrequencyGeneratorSettings leftSettings = new FrequencyGeneratorSettings("FR_L");
    public final FrequencyGeneratorSettings rightSettings = new FrequencyGeneratorSettings("FR_R");
    public ToggleButton reflectionToggle;
    public ToggleButton phaseToggle;
    public ToggleButton fdwToggle;
    public ToggleButton targetCurveToggle;
    public ToggleButton equalizerToggle;
    public ToggleButton layoutToggle;
    public ToggleButton hintsToggle;
    public ViewSwitcher phaseSwitcher;
    /**
     * Items of frTypeSpinner; each rank is the FRSMOO code that FRSMOO.fromCode turns back into a
     * mode.
     */
    public final ArrayList frTypeItems = new ArrayList<>();
    /**
     * Items of phaseTypeSpinner; the rank is the TD mode, with 999 for none, 0 raw, 1 unwrapped
     * and 2 the group delay item.
     */
    public final ArrayList phaseTypeItems = new ArrayList<>();
    public final ArrayList legendModes = new ArrayList<>();
    public PlotLegendDialog legendDialog;
    public boolean overlayToggled;
    /**
     * Radio buttons of the target curve panel; the button at index i stands for curve id i - 1, so
     * index 0 is OFF with id -1.
     */
    public final int[] targetCurveButtonIds = {R.id.radioButtonFrOverlayTargetCurveOFF, R.id.radioButtonFrOverlayTargetCurveHouse1,
            R.id.radioButtonFrOverlayTargetCurveHouse2, R.id.radioButtonRFrverlayTargetCurveHouse3,
            R.id.radioButtonFrOverlayTargetCurveNeutral, R.id.radioButtonFrOverlayTargetCurveHarmanInt,
            R.id.radioButtonFrOverlayTargetCurveBruelKjaer, R.id.radioButtonFrOverlayTargetCurveEBU,
            R.id.radioButtonFrOverlayTargetCurveTooleUnTr, R.id.radioButtonFrOverlayTargetCurveTooleTr};

    /**
     * Builds an HTML table of the current settings. The plot rows appear only when imgBase64 is
     * not empty; otherwise one no-graphics row is written. The FDW rows appear only when
     * showFdwSetting is not empty, with the full window list for "fft" and a single range row for
     * any other method.
     */
    public static StringBuilder settingsHtml() {
        StringBuilder html = new StringBuilder("<table class=\"table\"><thead>\n");
        html.append("<tr><th colspan=2>Frequency Response</th></tr>\n</thead><tbody>\n");
        String image = imgBase64;
        if (image != null && !image.isEmpty()) {
            StringSetting fr = frSettings;
            html.append("<tr><td>" + fr.getLabel() + "</td> <td>" + fr.value + "</td></tr>\n");
            StringSetting phase = phaseSetting;
            html.append("<tr><td>" + phase.getLabel() + "</td> <td>" + phase.value + "</td></tr>\n");
            StringBuilder sortingRow = new StringBuilder("<tr><td>");
            StringSetting sorting = sortingSetting;
            html.append(sortingRow.append(sorting.getLabel()).append("</td> <td>").append(sorting.value).append("</td></tr>\n"));
            String reflection = reflectionSuffix;
            if (reflection != null && !reflection.isEmpty()) {
                html.append(new StringBuilder("<tr><td colspan=2>").append(reflectionSuffix).append("</td></tr>\n"));
            }
            String targets = targetCurveNames;
            if (targets != null && !targets.isEmpty()) {
                html.append(new StringBuilder("<tr><td>Target Curves</td> <td>").append(targetCurveNames).append("</td></tr>\n"));
            }
            IntSetting spacing = vSpacingSetting;
            // The offset is shown as value * 10 dB: 0 prints "0" and 2 prints "20 dB".
            String offset = spacing.value == 0 ? "0" : spacing.value * 10 + " dB";
            html.append("<tr><td>" + spacing.getLabel() + "</td><td>" + offset + "</td></tr>\n");
        } else {
            html.append(new StringBuilder("<tr><td colspan=2>").append(AudioUtil2.pickLocalized("No graphics", "Keine Graphik")).append("</td></tr>\n"));
        }
        StringSetting showFdw = showFdwSetting;
        if (!showFdw.value.isEmpty()) {
            html.append("<tr><td>" + showFdw.getLabel() + "</td><td>" + showFdw.value + "</td></tr>\n");
            StringBuilder methodRow = new StringBuilder("<tr><td>");
            StringSetting waveletOrFft = waveletOrFftSetting;
            html.append(methodRow.append(waveletOrFft.getLabel()).append("</td><td>").append(waveletOrFft.value).append("</td></tr>\n"));
            if (waveletOrFft.value.equals("fft")) {
                StringBuilder slicesRow = new StringBuilder("<tr><td>");
                IntSetting slices = fdwSlicesSetting;
                slicesRow.append(slices.getLabel()).append("</td><td>");
                html.append(slicesRow.append(slices.value).append("</td></tr>\n").toString());
                StringBuilder startRow = new StringBuilder("<tr><td>");
                IntSetting start = firstWindowSetting;
                startRow.append(start.getLabel()).append("</td><td>");
                html.append(startRow.append(start.value).append("</td></tr>\n").toString());
                StringBuilder endRow = new StringBuilder("<tr><td>");
                IntSetting end = lastWindowSetting;
                endRow.append(end.getLabel()).append("</td><td>");
                html.append(endRow.append(end.value).append("</td></tr>\n").toString());
                StringSetting constraint = fdwConstraintSetting;
                html.append("<tr><td>" + constraint.getLabel() + "</td><td>" + constraint.value + "</td></tr>\n");
                StringBuilder firstRiseRow = new StringBuilder("<tr><td>");
                IntSetting firstRise = firstRiseSetting;
                firstRiseRow.append(firstRise.getLabel()).append("</td><td>");
                html.append(firstRiseRow.append(firstRise.value).append("</td></tr>\n").toString());
                StringBuilder firstTopFallRow = new StringBuilder("<tr><td>");
                IntSetting firstTopFall = firstTopFallSetting;
                firstTopFallRow.append(firstTopFall.getLabel()).append("</td><td>");
                html.append(firstTopFallRow.append(firstTopFall.value).append("</td></tr>\n").toString());
                StringBuilder firstSumRow = new StringBuilder("<tr><td>");
                firstSumRow.append(AudioUtil2.pickLocalized("Sum", "Summe")).append("</td><td>");
                // Sum row of rise and top+fall: 30 + 150 gives 180 with the start values.
                html.append(firstSumRow.append(firstRise.value + firstTopFall.value).append("</td></tr>\n").toString());
                StringBuilder lastRiseRow = new StringBuilder("<tr><td>");
                IntSetting lastRise = lastRiseSetting;
                lastRiseRow.append(lastRise.getLabel()).append("</td><td>");
                html.append(lastRiseRow.append(lastRise.value).append("</td></tr>\n").toString());
                StringBuilder lastTopFallRow = new StringBuilder("<tr><td>");
                IntSetting lastTopFall = lastTopFallSetting;
                lastTopFallRow.append(lastTopFall.getLabel()).append("</td><td>");
                html.append(lastTopFallRow.append(lastTopFall.value).append("</td></tr>\n").toString());
                StringBuilder lastSumRow = new StringBuilder("<tr><td>");
                lastSumRow.append(AudioUtil2.pickLocalized("Sum", "Summe")).append("</td><td>");
                html.append(lastSumRow.append(lastRise.value + lastTopFall.value).append("</td></tr>\n").toString());
            } else {
                // Any method other than "fft" gets only the last window value, labelled as the
                // range in ms.
                html.append("<tr><td>Range ..[ms]</td><td>" + lastWindowSetting.value + "</td></tr>\n");
            }
        }
        return html.append("</tbody>\n</table>\n");
    }

    /**
     * Returns imgBase64. While it is null, it also adds a new fragment with usage NORMAL to the
     * activity's content view, passing the listener on, and returns null at once without waiting
     * for the dialog; each such call adds another fragment.
     */
    public static String getImgBase64FrOrShowDialog(ResponseActivity activity, CloseListener listener) {
        if (imgBase64 == null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            FrOverlayFragment fragment = new FrOverlayFragment();
            fragment.usage = FrUsage.NORMAL;
            fragment.creator = "getImgBase64FR_orShowDlg";
            fragment.onCloseListener = listener;
            FragmentTransaction transaction = manager.beginTransaction();
            // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
            transaction.setTransition(4097);
            transaction.add(android.R.id.content, fragment, null);
            transaction.commit();
        }
        return imgBase64;
    }

    /**
     * Packs the static FDW settings into a request. The argument order mixes first and last
     * values: type, first rise, last rise, first top+fall, last top+fall, first window, last
     * window, slices. drc2Gui reads them back by field name, so this order has to stay matched to
     * MeasurementRequest's constructor.
     */
    public static MeasurementRequest fdwSettings() {
        return new MeasurementRequest(3, waveletOrFftSetting.value, firstRiseSetting.value, lastRiseSetting.value, firstTopFallSetting.value,
                lastTopFallSetting.value, firstWindowSetting.value, lastWindowSetting.value, fdwSlicesSetting.value);
    }

    // Writes the current values, or the defaults, into the preference table.
    public static void saveSettings(Hashtable prefs, boolean defaults, Context context) {
        // Integer settings are stored as decimal strings, and loadSettings reads them back from
        // cachedValues through IntSetting.loadInto. The sorting key is written with its literal
        // text, which equals sortingSetting's default. An exception is logged and ends the method,
        // so keys after the failing one stay unwritten.
        try {
            StringSetting fr = frSettings;
            prefs.put(fr.key, defaults ? fr.defaultValue : fr.value);
            StringSetting drcCurves = drcCurvesSetting;
            prefs.put(drcCurves.key, defaults ? drcCurves.defaultValue : drcCurves.value);
            StringSetting minExcess = minExcessPhaseSetting;
            prefs.put(minExcess.key, defaults ? minExcess.defaultValue : minExcess.value);
            IntSetting spacing = vSpacingSetting;
            prefs.put(spacing.key, new StringBuilder().append(defaults ? spacing.defaultValue : spacing.value).append("").toString());
            prefs.put("frPlotReflection", defaults ? "" : reflectionSetting);
            StringSetting phase = phaseSetting;
            prefs.put(phase.key, defaults ? phase.defaultValue : phase.value);
            StringSetting sorting = sortingSetting;
            prefs.put(sorting.key, defaults ? "L R L R..." : sorting.value);
            IntSetting target = targetCurveSetting;
            prefs.put(target.key, new StringBuilder().append(defaults ? target.defaultValue : target.value).append("").toString());
            StringSetting showFdw = showFdwSetting;
            prefs.put(showFdw.key, defaults ? showFdw.defaultValue : showFdw.value);
            StringSetting waveletOrFft = waveletOrFftSetting;
            prefs.put(waveletOrFft.key, defaults ? waveletOrFft.defaultValue : waveletOrFft.value);
            IntSetting slices = fdwSlicesSetting;
            prefs.put(slices.key, new StringBuilder().append(defaults ? slices.defaultValue : slices.value).append("").toString());
            StringSetting segmentMethod = fdwSegmentMethodSetting;
            prefs.put(segmentMethod.key, new StringBuilder().append(defaults ? segmentMethod.defaultValue : segmentMethod.value).append("").toString());
            StringSetting segmentsHz = fdwSegmentsHzSetting;
            prefs.put(segmentsHz.key, new StringBuilder().append(defaults ? segmentsHz.defaultValue : segmentsHz.value).append("").toString());
            IntSetting waveletMs = fdwWaveletMsSetting;
            prefs.put(waveletMs.key, new StringBuilder().append(defaults ? waveletMs.defaultValue : waveletMs.value).append("").toString());
            IntSetting waveletsPerOct = waveletsPerOctSetting;
            prefs.put(waveletsPerOct.key, new StringBuilder().append(defaults ? waveletsPerOct.defaultValue : waveletsPerOct.value).append("").toString());
            IntSetting firstWindow = firstWindowSetting;
            prefs.put(firstWindow.key, new StringBuilder().append(defaults ? firstWindow.defaultValue : firstWindow.value).append("").toString());
            IntSetting lastWindow = lastWindowSetting;
            prefs.put(lastWindow.key, new StringBuilder().append(defaults ? lastWindow.defaultValue : lastWindow.value).append("").toString());
            IntSetting firstRise = firstRiseSetting;
            prefs.put(firstRise.key, new StringBuilder().append(defaults ? firstRise.defaultValue : firstRise.value).append("").toString());
            IntSetting firstTopFall = firstTopFallSetting;
            prefs.put(firstTopFall.key, new StringBuilder().append(defaults ? firstTopFall.defaultValue : firstTopFall.value).append("").toString());
            IntSetting lastRise = lastRiseSetting;
            prefs.put(lastRise.key, new StringBuilder().append(defaults ? lastRise.defaultValue : lastRise.value).append("").toString());
            IntSetting lastTopFall = lastTopFallSetting;
            prefs.put(lastTopFall.key, new StringBuilder().append(defaults ? lastTopFall.defaultValue : lastTopFall.value).append("").toString());
            StringSetting constraint = fdwConstraintSetting;
            prefs.put(constraint.key, defaults ? constraint.defaultValue : constraint.value);
        } catch (Exception e) {
            FileUtils.logError(context, "RAF", "58686 ", e);
        }
    }

    /**
     * Rebuilds the free-segment toggle group with one checked button per FDW slice, labelled 1 to
     * n and coloured from GuiUtil.argbColors. It touches views, so it belongs on the UI thread;
     * onResume calls it after the settings are loaded.
     */
    public static void fillFdwSegmentButtons(ResponseActivity activity) {
        ViewGroup group = (MaterialButtonToggleGroup) activity.findViewById(R.id.materialButtonToggleGroupFrOverlayFDW_freeWndwToFreq);
        group.removeAllViews();
        int i = 0;
        while (i < fdwSlicesSetting.value) {
            MaterialButton button = new MaterialButton(new ContextThemeWrapper(activity,
                    R.style.materialButtonOutlinedStyleSmallText), null, 0);
            i++;
            button.setText("" + i);
            button.setId(View.generateViewId());
            button.setChecked(true);
            int[] colors = GuiUtil.argbColors;
            // The colour index uses the 1-based label, so slice 10 takes colour 0 and slice 11
            // takes colour 1. GuiUtil.argbColors needs at least 10 entries.
            int colorIndex = i % 10;
            button.setBackgroundColor(colors[colorIndex]);
            // indexOf searches the whole text, not its items, so "0" is found inside "10". Colour
            // indexes 0, 1, 6, 7, 8 and 9 therefore get black text (-16777216), and 2 to 5 get
            // white (-1).
            button.setTextColor("1_6_7_8_9_10".indexOf("" + colorIndex) < 0 ? -16777216 : -1);
            button.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            group.addView(button);
        }
    }

    public static void showFdwDetails(Activity activity, TextView view) {
        // Fills the text view from the current static FDW request and the parsed constraint text.
        WaterfallFragment.fillDetails(activity, view, fdwSettings(), MathUtil.parseConstraint(fdwConstraintSetting.value));
    }

    /**
     * Shows the active DRC folder's FDW description as HTML, or an error text when that folder is
     * not loaded.
     */
    public static void showWndwToFreq(ResponseActivity activity) {
        OneDrcFolder folder = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
        TextView view = (TextView) activity.findViewById(R.id.textViewFrOverlayFDW_WndwToFreq);
        if (folder != null) {
            view.setText(Html.fromHtml(folder.fdwSettings.describe()));
            return;
        }
        view.setText("error 15454 odc==null");
    }

    /**
     * Copies the DRC panel's widget values into the active DRC folder and returns that folder;
     * drc2Gui does the reverse. The folder must exist, and the DRC seek bars must have been built
     * by createView. Frequency and level seek values are cast to int, which drops the fraction:
     * 19.9 Hz becomes 19.
     */
    public static OneDrcFolder gui2Drc(FrOverlayFragment fragment) {
        OneDrcFolder folder = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
        MeasurementRequest settings = fdwSettings();
        // The folder takes a fresh request built from the static settings, not the job copy that
        // startFdwThreads stores.
        folder.fdwSettings.settings = settings;
        LoadLock correction = folder.drcCalc;
        correction.fStart.value = (int) fragment.minFreqSeek.value;
        correction.fEnd.value = (int) fragment.maxFreqSeek.value;
        correction.magStart.value = (int) fragment.bassLevelSeek.value;
        correction.magEnd.value = (int) fragment.trebleLevelSeek.value;
        correction.monoBassHz.value = (int) fragment.monoBassSeek.value;
        correction.monoTrebleHz.value = (int) fragment.monoTrebleSeek.value;
        correction.allowPeakDb = fragment.allowedPeakSeek.value;
        correction.corStrength = fragment.strengthSeek.value;
        // getSelectedItemPosition gives -1 (AdapterView.INVALID_POSITION) when nothing is
        // selected; Math.max turns that into the first smoothing item.
        int selectedItemPosition = fragment.drcSmoothingSpinner.getSelectedItemPosition();
        folder.frSettings.smoothingMode = FRSMOO.fromCode(((LabeledItem) fragment.smoothingItems.get(Math.max(0, selectedItemPosition))).rank);
        // Falls back to OCT_24_DEFAULT_FOR_DRC when no entry of LoadLock.SMOOTHING_MODES satisfies
        // DrcSmoothingModeMatcher for this folder.
        if (Arrays.stream(LoadLock.SMOOTHING_MODES).noneMatch(new DrcSmoothingModeMatcher(folder, 1))) {
            folder.frSettings.smoothingMode = FRSMOO.OCT_24_DEFAULT_FOR_DRC;
        }
        // Segments are regenerated only when their count differs from the slice setting, so edited
        // segment values survive as long as the count stays the same.
        int length = ((Integer[]) folder.fdwSettings.segments).length;
        IntSetting slices = fdwSlicesSetting;
        if (length != slices.value) {
            folder.fdwSettings.segments = WindowFrequencyMethod.defaultSegments(fragment.activity, slices.value);
        }
        return folder;
    }

    /**
     * Draws the FDW result of one measurement for job jobNr: an FR curve of the windowed averages
     * when "FR (FDW) " is shown, then phase, minimum phase and excess phase curves as selected,
     * and last the per-slice curves of the measurement picked in fdwMeasurementSpinner. Curves of
     * the same measurement with job numbers 0 to jobNr are removed first, so a newer job replaces
     * older results. Exceptions are logged together with the progress trail kept in log.
     */
    public final void drawOneFdwCurve(int jobNr, Measurement measurement) {
        StringBuilder log = new StringBuilder();
        try {
            LabeledItem phaseItem = (LabeledItem) phaseTypeSpinner.getSelectedItem();
            LabeledItem frItem = (LabeledItem) frTypeSpinner.getSelectedItem();
            int smoothingPosition = drcSmoothingSpinner.getSelectedItemPosition();
            FRSMOO drcSmoothing = FRSMOO.fromCode(((LabeledItem) smoothingItems.get(Math.max(0, smoothingPosition))).rank);
            FRSMOO frMode = FRSMOO.fromCode(frItem.rank);
            new StringBuilder("43754 frSmoothingDRC=").append(drcSmoothing).append(" frMode=").append(frMode);
            ResponseActivity responseActivity = activity;
            OneDrcFolder folder = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
            // prepareFdw computes the windowed frequencies, averages and phases over the
            // measurement's frequency range, using the DRC smoothing, the phase mode and the phase
            // delay seek value.
            FdwCalculator fdw = new FdwCalculator(folder.fdwSettings);
            fdw.prepareFdw(responseActivity, measurement, drcSmoothing, phaseItem.rank, measurement.freqLow, measurement.freqHigh,
                    phaseDelaySeek.value, "drawOneFDWCurveAllWFCurves");
            int size = fdw.frequencies.size();
            // At least 24 points are needed, as the octave check below reads index 24; with fewer
            // points the length is logged and nothing is drawn.
            if (size < 24) {
                FileUtils.logError(activity, "RAF", "43844 len=" + size + " odc=" + folder, null);
                return;
            }
            log.append("Pos 1");
            if (showFdwSetting.value.indexOf("FR (FDW) ") >= 0) {
                log.append(" | FRPLOT_FDW_SHOW_FR_FDW");
                if (size > 24) {
                    // Index 24 must lie one octave above index 0, that is 24 points per octave: 20
                    // Hz and 40 Hz give a ratio of 2.0, which passes the 1.9 to 2.1 window. A
                    // failed check goes to AudioUtil2.checkAssertion.
                    double ratio = (Double) fdw.frequencies.get(24) / (Double) fdw.frequencies.get(0);
                    boolean oneOctave = ratio > 1.9 && ratio < 2.1;
                    AudioUtil2.checkAssertion("23185 fdw nicht 24/okt: [0], [24]=" + fdw.frequencies.get(0) + " Hz, " + fdw.frequencies.get(24) + " Hz", oneOctave);
                }
                if (frMode != FRSMOO.OCT_8 && (frMode != FRSMOO.OCT_3 && (frMode
                        != FRSMOO.OCT_1 && (frMode != FRSMOO.OCT_24 && (frMode
                        != FRSMOO.OCT_24_DEFAULT_FOR_DRC && frMode != FRSMOO.OCT_3_24PTS))))) {
                    FRSMOO fallbackMode = FRSMOO.OCT_1_24PTS;
                }
                // The tag carries the job number, the series name and the directory; the loop
                // removes this measurement's tags for every job number up to jobNr.
                String tag = "SERIES_TAG_FDW_" + jobNr + "FR" + measurement.getSeriesName(false) + "__" + measurement.getDirBaseName();
                for (int j = 0; j <= jobNr; j++) {
                    XYPlotUtils.removeAllSeries(plot, tag.replace("SERIES_TAG_FDW_" + jobNr + "FR", "SERIES_TAG_FDW_" + j + "FR"));
                }
                FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2(measurement.getDirBaseName(), size, tag);
                int color = Color.parseColor(measurement.lineColor);
                series.setGroupTitle("FR FDW " + measurement.getSeriesName(false));
                series.setHint(new StringBuilder()
                        .append(AudioUtil2.pickLocalized("Frequency response calculated with frequency dependent windowing. To change the color: [X], -Swipe-> to _MEASUREMENTS, [DETAILS], [EDIT]",
                        "Frequenzgang (mit  Frequency dependent Windowing). Farbe der Kurve \u00e4ndern: [X], -Swipe-> nach _MESSUNGEN_, [DETAILS], [BEARBEITEN]"))
                        .append(SetupPreferenceActivity.isDebugBuild ? " Debug: len=" + size + " TAG=" + tag : "").toString());
                for (int k = 0; k < size; k++) {
                    series.setX((Number) fdw.frequencies.get(k), k);
                    series.setY((Double) fdw.averages.get(k), k);
                }
                plot.addSeries(series,
                        PlotFormatters.fmttr(Integer.valueOf(color),
                        PlotFormatters.FORMATTER_TYP.TD_FDW, 8, series));
            }
            log.append(" | Pos 2");
            // curveTypes lists the TD curves to draw: "TD" when a phase mode other than 999 is
            // chosen, then "MTD" and "XTD" for the minimum and excess phase buttons.
            Vector curveTypes = new Vector<>();
            if (phaseItem.rank != 999) {
                curveTypes.add("TD");
            }
            boolean showMinPhase = GuiUtil.isButtonChecked(phaseMpEpGroup, R.id.buttonFrOverlayPH_mp);
            boolean showExcessPhase = GuiUtil.isButtonChecked(phaseMpEpGroup, R.id.buttonFrOverlayPH_ep);
            double[] minPhase;
            if (!showMinPhase && !showExcessPhase) {
                minPhase = null;
            } else {
                log.append(" | bMp=" + showMinPhase + " bXp=" + showExcessPhase);
                double[] frequencies = AudioUtil2.toDoubleArray(fdw.frequencies);
                double[] levels = AudioUtil2.toDoubleArray(fdw.averages);
                double[] phases = new double[levels.length];
                // The minimum phase is computed from the FDW magnitudes alone, starting at the
                // frequency table index of the first FDW frequency. Its truncatedIr result is then
                // brought into the form of the chosen phase mode: wrapped for rank 0, passed
                // through AnalysisRunner.weightTd for rank 2, unchanged for rank 1.
                MinimumPhaseFilter calculator = new MinimumPhaseFilter(frequencies, levels, phases, measurement.sampleRate, 8192,
                        FrequencyTable.indexOf(frequencies[0]), levels.length);
                calculator.calculateMinimumPhase(activity, null, "draw_fdw_of_m_" + measurement.dirName);
                minPhase = calculator.truncatedIr;
                int phaseMode = phaseItem.rank;
                if (phaseMode == 0) {
                    double[] wrapped = new double[minPhase.length];
                    Measurement.wrapPhase(minPhase, wrapped);
                    minPhase = wrapped;
                } else if (phaseMode == 2) {
                    AudioUtil2.checkAssertion("58595 mp=" + minPhase, minPhase != null && minPhase.length > 0);
                    minPhase = AnalysisRunner.weightTd(minPhase, FrequencyTable.indexOf(frequencies[0]));
                }
                if (showMinPhase) {
                    curveTypes.add("MTD");
                }
                if (showExcessPhase) {
                    curveTypes.add("XTD");
                }
            }
            // These stay NaN when no TD curve type is drawn, and are then passed on to
            // drawFdwCurves as they are.
            double scaleOrigin = Double.NaN;
            double scaleFactor = Double.NaN;
            double scaleOffset = Double.NaN;
            for (String type : (Vector<String>) curveTypes) {
                log.append(" | Loop: TD_XTD_=" + type);
                String tag = "SERIES_TAG_FDW_" + jobNr + type + measurement.getSeriesName(false) + "__" + measurement.getDirBaseName();
                for (int j = 0; j <= jobNr; j++) {
                    XYPlotUtils.removeAllSeries(plot, tag.replace("SERIES_TAG_FDW_" + jobNr + type, "SERIES_TAG_FDW_" + j + type));
                }
                XYPlotUtils.removeAllSeries(plot, tag);
                // The title swaps "TD" for "GD" in group delay mode and for "PH" otherwise, so
                // "XTD" becomes "XGD" or "XPH".
                String title = type.replace("TD", phaseItem.rank == 2 ? "GD" : "PH");
                FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2(measurement.getDirBaseName(), size, tag);
                series.setGroupTitle(title + " FDW " + measurement.getSeriesName(false));
                series.setHint(new StringBuilder()
                        .append(minPhase != null && showMinPhase ? "Minimum " : minPhase != null ? "Excess " : "")
                        .append(phaseItem.rank == 2 ? "Group delay " : "Phase ")
                        .append(" (frequency dependent windowing)")
                        .append(SetupPreferenceActivity.isDebugBuild ? " Debug: len=" + size + " TAG=" + tag : "")
                        .append(AudioUtil2.pickLocalized(" To change the color: [X], -Swipe-> to _MEASUREMENTS, [DETAILS], [EDIT]",
                        " Farbe der Kurve \u00e4ndern: [X], -Swipe-> nach _MESSUNGEN_, [DETAILS], [BEARBEITEN]"))
                        .toString());
                AxisLimits limits = axisLimits;
                double tdMin = fdw.minValue;
                double tdMax = fdw.maxValue;
                // If any limit is NaN, all four are set together: FR from -30 to -10 dB and TD
                // from the FDW phase minimum and maximum.
                if (Double.isNaN(limits.tdMin) || (Double.isNaN(limits.tdMax) || (Double.isNaN(limits.frMin) || Double.isNaN(limits.frMax)))) {
                    limits.frMin = -30.0;
                    limits.frMax = -10.0;
                    limits.tdMin = tdMin;
                    limits.tdMax = tdMax;
                }
                AxisLimits current = axisLimits;
                // TD values are mapped onto the FR axis with factor = FR span / TD span, origin =
                // tdMin and offset = frMin. With FR from -30 to -10 dB and TD from -3.14 to 3.14
                // rad the factor is 20 / 6.28, about 3.18 dB per rad. With FR rank -1 the factor
                // 1, origin 0 and offset 0 keep the raw TD values.
                scaleOffset = current.frMin;
                double frSpan = current.frMax - current.frMin;
                int frId = frItem.rank;
                if (frId != -1) {
                    scaleFactor = frSpan / (current.tdMax - current.tdMin);
                } else {
                    scaleFactor = 1.0;
                }
                if (frId != -1) {
                    scaleOrigin = current.tdMin;
                } else {
                    scaleOrigin = 0.0;
                }
                if (frId == -1) {
                    scaleOffset = 0.0;
                }
                series.yScale = new XYPlotUtils.YScale(scaleOffset - 0.0, scaleFactor, scaleOrigin);
                int point = 0;
                double previousValue = Double.NaN;
                // point counts only drawn values, so NaN values leave no hole in the series
                // indexes. previousValue is still updated for every frequency, and a NaN previous
                // value never matches the 2*pi step.
                for (int k = 0; k < size; k++) {
                    Double frequency = (Double) fdw.frequencies.get(k);
                    double frequencyValue = frequency;
                    double value;
                    if ("TD".equals(type)) {
                        value = (Double) fdw.phases.get(k);
                    } else if ("MTD".equals(type)) {
                        value = minPhase[k];
                    } else {
                        if (!"XTD".equals(type)) {
                            throw new RuntimeException("24356 TD_XTD_=" + type);
                        }
                        // Excess phase is the FDW phase minus the minimum phase at the same index.
                        value = (Double) fdw.phases.get(k) - minPhase[k];
                    }
                    if (!Double.isNaN(value)) {
                        series.setX(frequency, point);
                        series.setY(series.yScale.apply(value), point);
                        if (phaseItem.rank == 0 && point > 0) {
                            Vector phases = fdw.phases;
                            int previous = point - 1;
                            // a wrap of exactly 2*pi is drawn as a vertical step at the geometric mean frequency
                            if (Math.abs(value - previousValue)
                                    == 6.283185307179586) {
                                // Points at 1000 Hz and 1040 Hz both move to sqrt(1000 * 1040),
                                // about 1019.8 Hz.
                                double middle = Math.sqrt(frequencyValue * series.getX(previous).doubleValue());
                                series.setX(middle, previous);
                                series.setX(middle, point);
                            }
                        }
                        point++;
                    }
                    previousValue = value;
                }
                int color = Color.parseColor(measurement.lineColor);
                PlotFormatters.FORMATTER_TYP formatterType = "TD".equals(type)
                        ? PlotFormatters.FORMATTER_TYP.TD_FDW
                        : "XTD".equals(type) ? PlotFormatters.FORMATTER_TYP.TD_EXCESS
                        : "MTD".equals(type) ? PlotFormatters.FORMATTER_TYP.TD_MINIMAL
                        : PlotFormatters.FORMATTER_TYP.NORMAL_CURVE;
                plot.addSeries(series, PlotFormatters.fmttr(Integer.valueOf(color), formatterType, series));
            }
            // The first spinner item "None" carries a null tag, so per-slice curves are drawn only
            // when a measurement is picked; bit 2 of fdw.mode blocks them with a toast instead.
            Measurement rainbowMeasurement = (Measurement) ((LabeledItem) fdwMeasurementSpinner.getSelectedItem()).tag;
            if (rainbowMeasurement != null) {
                if ((fdw.mode & 2) != 0) {
                    GuiUtil.showToastLong(activity, "Separate curves for GROUP DELAY not supported");
                } else {
                    log.append(" | drawRainbowCurves");
                    // drawFdwCurves is given the same scale origin, factor and offset as the TD
                    // curves above.
                    fdw.drawFdwCurves(activity, rainbowMeasurement, plot, scaleOrigin, scaleFactor, scaleOffset, showFdwSetting.value, false, -1);
                }
            }
            plot.redraw();
        } catch (Exception e) {
            FileUtils.logError(activity, "RAF", "43845 log=" + log, e);
        }
    }

    /**
     * Draws the active target curve, raised by the target level seek bar, under the tag
     * "TAG_TARGETCURVE", replacing the previous one. The curve id comes from the active DRC folder
     * when it exists, otherwise from targetCurveSetting, and id -1 draws nothing. A call while
     * another is running returns at once unless force is set. The finally block redraws the plot
     * and clears targetCurveBusy, also after the early returns inside try.
     */
    public final void drawTargetCurve(String caller, boolean force, boolean skipDrcCurves) {
        // This return lies outside try, so it neither redraws nor changes targetCurveBusy.
        if (!force && targetCurveBusy) {
            return;
        }
        try {
            XYPlotUtils.removeAllSeries(plot, "TAG_TARGETCURVE");
            targetCurveBusy = true;
            targetCurveNames = "";
            OneDrcFolder[] folders = PluginDataManager.drcFolders;
            OneDrcFolder folder = folders[DrcResponseFragment.activeDrcIndex];
            int checkedId;
            if (folder != null) {
                checkedId = folder.targetCurve.curveIdParam.value;
            } else {
                checkedId = targetCurveSetting.value;
            }
            if (checkedId == -1) {
                return;
            }
            // These test the run-time build configuration, unlike the fixed isCvPlayer, isRaMeter
            // and isCarSetup flags.
            boolean cvPlayerEdition = EnumSet.of(AppMode.cv_player).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data);
            boolean raMeterEdition = EnumSet.of(AppMode.ra_meter).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data);
            View drcLayout = drcOverlayLayout;
            // 0 is View.VISIBLE; the DRC curves are refreshed below only while the DRC panel is
            // shown.
            boolean drcVisible = drcLayout != null && drcLayout.getVisibility() == 0;
            boolean cvPlayerBuild = isCvPlayer;
            TargetCurve curveSetup;
            // Since isRaMeter is true, this takes the current folder's curve whenever that folder
            // exists. Otherwise the targetCurveSetup field is read.
            if ((cvPlayerBuild | isRaMeter) && folder != null) {
                curveSetup = folders[DrcResponseFragment.activeDrcIndex].targetCurve;
            } else {
                curveSetup = targetCurveSetup;
            }
            // Without a stored setup a fresh TargetCurve for the chosen id is used, and only under
            // the car setup flag is it kept in targetCurveSetup.
            if (curveSetup == null) {
                curveSetup = new TargetCurve(checkedId);
            }
            OneDrcFolder currentFolder = folders[DrcResponseFragment.activeDrcIndex];
            // tcShift of the active folder follows the target level seek value on every draw.
            if (currentFolder != null) {
                currentFolder.tcShift = targetLevelSeek.value;
            }
            if (isCarSetup && targetCurveSetup == null) {
                targetCurveSetup = curveSetup;
            }
            AudioUtil2.logIfFalse(!cvPlayerBuild || checkedId != -1,
                    "46354 Targetcurve undefiniert: !bCv_player|| iChecked_or_minus1 != ID_NO_TARGETCURVE, tcLocal.id.VALUE="
                    + curveSetup.curveIdParam.value + " iChecked_or_minus1=" + checkedId + " \n\nvOneDrcFolder01[" + DrcResponseFragment.activeDrcIndex + "]=" + folders[DrcResponseFragment.activeDrcIndex], activity,
                    "RAF");
            CalibrationData curve = curveSetup.getCurve(activity, false);
            if (curve == null) {
                return;
            }
            targetCurveNames = targetCurveNames + curve.name + "<br/>\n";
            FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2("Targetcurve", curve.frequencies.size(),
                    "TAG_TARGETCURVE");
            series.setGroupTitle(curve.name);
            for (int i = 0; i < curveSetup.getCurve(activity, false).frequencies.size(); i++) {
                series.setX((Number) curve.frequencies.get(i), i);
                // Each level is raised by the target level seek value: a curve point at +2 dB with
                // the seek bar at -20 dB is drawn at -18 dB.
                series.setY((Double) curve.levels.get(i) + targetLevelSeek.value, i);
            }
            plot.addSeries(series,
                    PlotFormatters.fmttr(Integer.valueOf(Color.parseColor("#9900FFFF")),
                    PlotFormatters.FORMATTER_TYP.TARGETCURVE, series));
            // The DRC curves are refreshed after the target curve unless skipDrcCurves is set;
            // refreshDrcCurvesPlot reads axisLimits, so a plot refresh must have run before.
            if (!skipDrcCurves && drcVisible && (raMeterEdition || cvPlayerEdition)) {
                refreshDrcCurvesPlot("drawTargetCurve by " + caller, false);
            }
        } catch (Exception e) {
            FileUtils.logError(activity, "RAF", "45631 drawTargetCurve(" + force + ", " + skipDrcCurves + ", " + caller + ")", e);
        } finally {
            plot.redraw();
            targetCurveBusy = false;
        }
    }

    /**
     * Reads every plot setting from ApplicationHifiApps.apsManager.cachedValues, the table
     * saveSettings fills, and sets the widgets to match; without a table nothing changes. It needs
     * the view and widgets from createView, and onResume calls it first. A missing key gives null;
     * the button checks and showFdwSetting treat null as empty text.
     */
    public final void loadSettings() {
        PluginDataManager state = ApplicationHifiApps.apsManager;
        Hashtable prefs = state.cachedValues;
        if (prefs != null) {
            StringSetting fr = frSettings;
            fr.value = (String) prefs.get(fr.key);
            StringSetting drcCurves = drcCurvesSetting;
            drcCurves.value = (String) state.cachedValues.get(drcCurves.key);
            String cookedCurves = drcCurves.value;
            // A button is checked when its own text occurs anywhere in the stored string.
            GuiUtil.setButtonChecked(drcShowGroup, R.id.buttonDRCOverlayFRShowCooked,
                    (cookedCurves == null ? "" : cookedCurves).indexOf(cookedButton.getText().toString()) >= 0);
            String drcCurveNames = drcCurves.value;
            GuiUtil.setButtonChecked(drcShowGroup, R.id.buttonDRCOverlayFRShowDrc,
                    (drcCurveNames == null ? "" : drcCurveNames).indexOf(drcButton.getText().toString()) >= 0);
            String preCurves = drcCurves.value;
            GuiUtil.setButtonChecked(drcShowGroup, R.id.buttonDRCOverlayFRShowPre,
                    (preCurves == null ? "" : preCurves).indexOf(preButton.getText().toString()) >= 0);
            StringSetting minExcess = minExcessPhaseSetting;
            minExcess.value = (String) state.cachedValues.get(minExcess.key);
            String minCurves = minExcess.value;
            GuiUtil.setButtonChecked(phaseMpEpGroup, R.id.buttonFrOverlayPH_mp,
                    (minCurves == null ? "" : minCurves).indexOf(mpButton.getText().toString()) >= 0);
            String excessCurves = minExcess.value;
            GuiUtil.setButtonChecked(phaseMpEpGroup, R.id.buttonFrOverlayPH_ep,
                    (excessCurves == null ? "" : excessCurves).indexOf(epButton.getText().toString()) >= 0);
            IntSetting spacing = vSpacingSetting;
            IntSetting.loadInto(state.cachedValues, spacing);
            v012Button.setText("V: " + spacing.value);
            reflectionSetting = (String) state.cachedValues.get("frPlotReflection");
            StringSetting phase = phaseSetting;
            phase.value = (String) state.cachedValues.get(phase.key);
            GuiUtil.selectSpinnerByText(frTypeSpinner, fr.value);
            GuiUtil.selectSpinnerByText(phaseTypeSpinner, phase.value);
            LabeledItem phaseItem = (LabeledItem) phaseTypeSpinner.getSelectedItem();
            phaseToggle.setChecked(phaseItem.rank != 999);
            phaseLayout.setVisibility(phaseItem.rank == 999 ? 8 : 0);
            // Child 1 is shown while the phase setting still equals its default "None", child 0
            // otherwise.
            phaseSwitcher.setDisplayedChild(phase.defaultValue.equals(phase.value) ? 1 : 0);
            StringSetting sorting = sortingSetting;
            sorting.value = (String) state.cachedValues.get(sorting.key);
            lllrrrButton.setText(sorting.value);
            IntSetting target = targetCurveSetting;
            IntSetting.loadInto(state.cachedValues, target);
            // The index is value + 1 clamped to the array: -1 picks OFF at index 0, and 99 picks
            // the last button at index 9. OFF is cleared before the chosen button is checked, so
            // when the chosen one is OFF itself it ends up checked.
            CompoundButton button = (RadioButton) getView().findViewById(targetCurveButtonIds[Math.max(0, Math.min(target.value + 1, targetCurveButtonIds.length - 1))]);
            if (button != null) {
                ((RadioButton) getView().findViewById(R.id.radioButtonFrOverlayTargetCurveOFF)).setChecked(false);
                button.setChecked(true);
            }
            StringSetting showFdw = showFdwSetting;
            String shown = (String) state.cachedValues.get(showFdw.key);
            showFdw.value = shown == null ? "" : shown;
            // At least one FR and one TD token are kept: a stored "TD (FDW) " becomes "TD (FDW) FR
            // (Sum) ", and an empty value becomes "FR (Sum) TD (Sum) ", the default.
            boolean noFrCurve = showFdw.value.indexOf("FR (Sum) ") == -1 && showFdw.value.indexOf("FR (FDW) ") == -1;
            boolean noTdCurve = showFdw.value.indexOf("TD (Sum) ") == -1 && showFdw.value.indexOf("TD (FDW) ") == -1;
            showFdw.value = new StringBuilder().append(showFdw.value).append(noFrCurve ? "FR (Sum) " : "").append(noTdCurve ? "TD (Sum) " : "")
                    .toString();
            GuiUtil.setButtonChecked(frFdwGroup, R.id.buttonFrOverlayFDW_FrSum, showFdw.value.indexOf("FR (Sum) ") >= 0);
            GuiUtil.setButtonChecked(frFdwGroup, R.id.buttonFrOverlayFDW_FrFDW, showFdw.value.indexOf("FR (FDW) ") >= 0);
            GuiUtil.setButtonChecked(tdFdwGroup, R.id.buttonFrOverlayFDW_TDSum, showFdw.value.indexOf("TD (Sum) ") >= 0);
            GuiUtil.setButtonChecked(tdFdwGroup, R.id.buttonFrOverlayFDW_TdFDW, showFdw.value.indexOf("TD (FDW) ") >= 0);
            StringSetting waveletOrFft = waveletOrFftSetting;
            waveletOrFft.value = (String) state.cachedValues.get(waveletOrFft.key);
            IntSetting.loadInto(state.cachedValues, fdwSlicesSetting);
            StringSetting segmentMethod = fdwSegmentMethodSetting;
            segmentMethod.value = (String) state.cachedValues.get(segmentMethod.key);
            StringSetting segmentsHz = fdwSegmentsHzSetting;
            segmentsHz.value = (String) state.cachedValues.get(segmentsHz.key);
            IntSetting.loadInto(state.cachedValues, fdwWaveletMsSetting);
            IntSetting.loadInto(state.cachedValues, waveletsPerOctSetting);
            IntSetting.loadInto(state.cachedValues, firstWindowSetting);
            IntSetting.loadInto(state.cachedValues, lastWindowSetting);
            IntSetting.loadInto(state.cachedValues, firstRiseSetting);
            IntSetting.loadInto(state.cachedValues, firstTopFallSetting);
            IntSetting.loadInto(state.cachedValues, lastRiseSetting);
            IntSetting.loadInto(state.cachedValues, lastTopFallSetting);
            StringSetting constraint = fdwConstraintSetting;
            constraint.value = (String) state.cachedValues.get(constraint.key);
        }
    }

    /** The name OverlayClickListener uses for getCurveFormatters. */
    public final Vector collectFormatters(boolean transparent, boolean visible) {
        return getCurveFormatters(transparent, visible);
    }

    // Collects the formatters of the measurement curves; transparent ones and/or visible ones.
    public final Vector getCurveFormatters(boolean transparent, boolean visible) {
        Iterator<XYSeriesBundle> iterator = ((XYSeriesRegistry) plot.getRegistry()).getSeriesAndFormatterList().iterator();
        Vector formatters = new Vector<>();
        // Only series whose tag starts with one of these prefixes count: FDW, direct FR, direct
        // TD, reflection and legend text series; target and DRC curves are left out. No prefix is
        // the start of another, so each bundle adds at most one formatter.
        String[] prefixes = {"SERIES_TAG_FDW_", "seriesFR_", "seriesTD_", "SERIESTAG_FB_FREE", "SERIES_TAG_LEGEND_"};
        while (iterator.hasNext()) {
            SeriesBundle bundle = (XYSeriesBundle) iterator.next();
            String tag = XYPlotUtils.getTag((XYSeries) bundle.getSeries());
            for (int i = 0; i < 5; i++) {
                if ((tag != null ? tag : "").indexOf(prefixes[i]) == 0
                        && bundle.getFormatter() instanceof LineAndPointFormatter) {
                    // A line colour of 0 is fully transparent (Color.TRANSPARENT); such formatters
                    // count as hidden.
                    boolean hidden = ((LineAndPointFormatter) bundle.getFormatter()).getLinePaint().getColor() == 0;
                    if (hidden && transparent || !hidden && visible) {
                        formatters.add((LineAndPointFormatter) bundle.getFormatter());
                    }
                }
            }
        }
        return formatters;
    }

    /**
     * Inflates the layout and wires the widgets and listeners; onCreateView calls it and logs any
     * exception. It also decides which measurements are shown according to usage, and when none
     * remain it dismisses the dialog and returns the bare view.
     */
    public final View createView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FRSMOO dontShow = FRSMOO.DONTSHOW;
        FrUsage editDrc = FrUsage.EDIT_DRC;
        OneDrcFolder[] folders = PluginDataManager.drcFolders;
        View view = inflater.inflate(R.layout.fragment_response_fr, group, false);
        // Set before any widget exists, so it stays true even when the method returns early below.
        viewCreated = true;
        ResponseActivity responseActivity = activity;
        // activity may already be set by the creator; otherwise the hosting activity is taken,
        // which must be a ResponseActivity.
        if (responseActivity == null) {
            responseActivity = (ResponseActivity) requireActivity();
        }
        activity = responseActivity;
        measurements = responseActivity.getCheckedMeasurements("FR.onCreateView");
        boolean raMeterBuild = isRaMeter;
        // Visibility values: 0 is View.VISIBLE, 8 is View.GONE. With the fixed flags
        // raMeterVisibility and drcVisibility are 0 and cvPlayerVisibility is 8.
        int raMeterVisibility;
        if (raMeterBuild) {
            raMeterVisibility = 0;
        } else {
            raMeterVisibility = 8;
        }
        boolean cvPlayerBuild = isCvPlayer;
        int cvPlayerVisibility = cvPlayerBuild ? 0 : 8;
        int drcVisibility;
        if (!cvPlayerBuild && !raMeterBuild) {
            drcVisibility = 8;
        } else {
            drcVisibility = 0;
        }
        // On recreation only fields still null are restored, from the keys written by
        // onSaveInstanceState; a restored creator gets "_savedInstanceState" appended.
        if (bundle != null) {
            FrUsage currentUsage = usage;
            usage = currentUsage == null ? (FrUsage) bundle.getSerializable("KEY_usage") : currentUsage;
            String currentCreator = creator;
            creator = currentCreator == null ? bundle.getString("KEY_creator") + "_savedInstanceState" : currentCreator;
            CloseListener currentListener = onCloseListener;
            onCloseListener = currentListener == null ? (CloseListener) bundle.getSerializable("KEY_onCloseListenerOrNull") : currentListener;
        }
        // NORMAL usage keeps the checked measurements and lets DrcUtils.ensureDefaultDrc set up
        // the default DRC, reporting to FrDrcSetupListener. Other usages assert that both DRC
        // folders are loaded and replace the measurements with those of the folders; SHOW_TESTCONV
        // then appends the DRC measurements for index 0 and 1, and EDIT_DRC shows a hint dialog
        // that can be turned off.
        if (usage == FrUsage.NORMAL) {
            DrcUtils.ensureDefaultDrc(activity, false, TestStep.SETP0_DO_NOTHING, measurements, true, new FrDrcSetupListener(this), "raf.onCreateView by " + creator);
        } else {
            try {
                boolean bothLoaded = folders[0] != null && folders[1] != null;
                AudioUtil2.checkAssertion("35164 vOneDrcFolder01".concat("[2]:\n".concat("[0]:" + folders[0] + "\n\n[1]:" + folders[1])), bothLoaded);
                measurements.clear();
                AudioUtil2.collectMeasurements(activity, measurements, folders);
                FrUsage currentUsage = usage;
                if (currentUsage == FrUsage.SHOW_TESTCONV) {
                    Vector left = SharedUtils.getMeasurementsForDrc(activity, measurements, 0);
                    Vector right = SharedUtils.getMeasurementsForDrc(activity, measurements, 1);
                    measurements.addAll(left);
                    measurements.addAll(right);
                } else if (currentUsage == editDrc) {
                    GuiUtil.showDontShowAgainDialog(activity, "", getString(R.string.dlg_before_drc), "KEY_dlg_before_drc");
                }
            } catch (Exception e) {
                FileUtils.logError(activity, "RAF",
                        new StringBuilder("35165 usage=").append(usage).append(" creator=").append(creator)
                        .append(" _savedInstanceState").append(bundle == null ? "==null" : "!=null").toString(), e);
            }
        }
        // With no measurements a toast is shown, the dialog is dismissed and the view is returned
        // without any listener attached.
        if (measurements.isEmpty()) {
            Context context = activity;
            GuiUtil.showToastLong(context, context.getString(R.string.please_select_at_least_1_m));
            dismiss();
            return view;
        }
        footerLabel = new SpannableString("f/Hz - soundlab.example");
        demoLayout = (LinearLayout) view.findViewById(R.id.linearLayoutFrOverlayDemoModus);
        LinearLayout overlayLayout = (LinearLayout) view.findViewById(R.id.linearLayoutOverlayFR);
        view.findViewById(R.id.buttonFrOverlayTrans).setOnClickListener(new FrOverlayButtonListener(this, overlayLayout, 0));
        view.findViewById(R.id.buttonFrOverlayClose).setOnClickListener(new FrOverlayButtonListener(this, overlayLayout, 1));
        frTypeItems.clear();
        // isRaMeter is true, so the DONTSHOW item heads the list; the cv_player branch would also
        // set the FR setting to the DONTSHOW label.
        if (isRaMeter) {
            frTypeItems.add(new LabeledItem(dontShow));
        } else if (isCvPlayer) {
            frSettings.value = dontShow.getLabel();
            frTypeItems.add(new LabeledItem(dontShow));
        }
        frTypeItems.add(new LabeledItem(FRSMOO.WITH_FLUCTUATION));
        frTypeItems.add(new LabeledItem(FRSMOO.OCT_24));
        frTypeItems.add(new LabeledItem(FRSMOO.OCT_8));
        frTypeItems.add(new LabeledItem(FRSMOO.OCT_3));
        frTypeItems.add(new LabeledItem(FRSMOO.OCT_1));
        phaseTypeItems.clear();
        // Ranks are the TD modes used across the class: 999 none, 0 raw, 1 unwrapped, 2 the group
        // delay item; titles and units elsewhere switch on ranks 2 and 999.
        phaseTypeItems.add(new LabeledItem(phaseSetting.defaultValue, 999));
        phaseTypeItems.add(new LabeledItem(getString(R.string.data_show_raw), 0));
        phaseTypeItems.add(new LabeledItem(getString(R.string.data_show_unwrap), 1));
        phaseTypeItems.add(new LabeledItem(getString(R.string.data_show_gd), 2));
        phaseMpEpGroup = (MaterialButtonToggleGroup) view.findViewById(R.id.materialButtonToggleGroupFrOverlayPH_mpep);
        mpButton = (Button) view.findViewById(R.id.buttonFrOverlayPH_mp);
        epButton = (Button) view.findViewById(R.id.buttonFrOverlayPH_ep);
        phaseMpEpGroup.addOnButtonCheckedListener(new FrToggleGroupListener(this, view, 2));
        view.findViewById(R.id.constraintLayoutFR).setOnClickListener(new ClickListenerNoOp(5));
        // PanZoom is attached to the plot here and handed to the equalizer overlay further down.
        panZoom = PanZoom.attach(plot = (XYPlot) view.findViewById(R.id.XYPlotFr), PanZoom.Pan.BOTH, PanZoom.Zoom.STRETCH_BOTH);
        PlotUtil.configurePlot(plot);
        ((Button) view.findViewById(R.id.buttonDoneFR)).setOnClickListener(new OverlayClickListener2(this, 10));
        TypedHolder2 edition = SetupPreferenceActivity.getBuildConfig();
        boolean raMeterEdition = EnumSet.of(AppMode.ra_meter).contains((AppMode) edition.data);
        boolean carSetupEdition = EnumSet.of(AppMode.car_setup).contains((AppMode) edition.data);
        ((Button) view.findViewById(R.id.buttonFrOverlayShop)).setOnClickListener(new MultiClickListener(11, activity));
        frTypeSpinner = (Spinner) view.findViewById(R.id.spinnerFrOverlayFRTyp);
        ArrayAdapter frTypeAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_blue_text, frTypeItems);
        frTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frTypeSpinner.setAdapter(frTypeAdapter);
        frTypeSpinner.setOnItemSelectedListener(new FrSpinnerListener(this, 0));
        reflectionToggle = (ToggleButton) view.findViewById(R.id.toggleButtonFrOverlayReflectionOnOff);
        reflectionToggle.setChecked(false);
        (phaseToggle = (ToggleButton) view.findViewById(R.id.toggleButtonFrOverlaySetPhase)).setVisibility(drcVisibility);
        phaseLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayoutFrOverlayPhase);
        phaseToggle.setOnCheckedChangeListener(new FrPhaseHintToggleListener(this, 0));
        targetCurveToggle = (ToggleButton) view.findViewById(R.id.toggleButtonFrOverlaySetTargetCurve);
        targetCurveToggle.setVisibility(raMeterVisibility);
        ConstraintLayout targetCurveLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayoutFrOverlayTargetCurve);
        targetCurveToggle.setOnCheckedChangeListener(new FrPanelToggleListener(this, targetCurveLayout, 1));
        equalizerToggle = (ToggleButton) view.findViewById(R.id.toggleButtonFrOverlayEqualizer);
        equalizerToggle.setVisibility(raMeterVisibility);
        ConstraintLayout equalizerLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayoutFrOverlayEqualizer);
        equalizerToggle.setOnCheckedChangeListener(new FrPanelToggleListener(this, equalizerLayout, 2));
        layoutToggle = (ToggleButton) view.findViewById(R.id.toggleButtonFrOverlaySetLayout);
        ConstraintLayout layoutLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayoutFrOverlayLayout);
        layoutToggle.setOnCheckedChangeListener(new FrPanelToggleListener(this, layoutLayout, 3));
        hintsToggle = (ToggleButton) view.findViewById(R.id.toggleButtonFrOverlaySetHints);
        hintsToggle = (ToggleButton) view.findViewById(R.id.toggleButtonFrOverlaySetHints);
        hintText = (TextView) view.findViewById(R.id.textViewFrOverlayHint);
        hintsToggle.setOnCheckedChangeListener(new FrPhaseHintToggleListener(this, 1));
        drcShowGroup = (MaterialButtonToggleGroup) view.findViewById(R.id.materialButtonToggleGroupDRCOverlayFRShowFrCorPred);
        cookedButton = (Button) view.findViewById(R.id.buttonDRCOverlayFRShowCooked);
        drcButton = (Button) view.findViewById(R.id.buttonDRCOverlayFRShowDrc);
        preButton = (Button) view.findViewById(R.id.buttonDRCOverlayFRShowPre);
        drcShowGroup.addOnButtonCheckedListener(new DrcCurveGroupListener(this, raMeterEdition, view, 0));
        fatGroup = (MaterialButtonToggleGroup) view.findViewById(R.id.materialButtonToggleGroupDRCOverlayFRShowFat);
        Button fatButton = (Button) view.findViewById(R.id.buttonDRCOverlayFRShowFat);
        fatGroup.addOnButtonCheckedListener(new DrcCurveGroupListener(this, raMeterEdition, view, 1));
        drcSmoothingSpinner = (Spinner) view.findViewById(R.id.spinnerDRCOverlayFRCorrectionFrCalc);
        smoothingItems = new ArrayList<>();
        for (FRSMOO mode : LoadLock.SMOOTHING_MODES) {
            smoothingItems.add(new LabeledItem(mode));
        }
        ArrayAdapter smoothingAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_blue_text, smoothingItems);
        drcSmoothingSpinner.setAdapter(smoothingAdapter);
        drcSmoothingSpinner.setOnItemSelectedListener(new DrcFrCorrectionSpinnerListener(this, raMeterEdition));
        TypedHolder seekListener = new TypedHolder(17, this);
        // The lowest target level is the dB range plus 10 below zero: a range of 50 dB gives -60
        // dB.
        double minTargetLevel = -SetupPreferenceActivity.getDbRange(activity) - 10;
        targetLevelSeek = new AdjustState(activity, view, R.id.seekBarFrOverlayTargetCurve, minTargetLevel, 0.0, -20.0, 1.0, 0, 0, 100, "%.0f dB", 0,
                seekListener);
        // The DRC panel is built only for the ra_meter build configuration or the cv_player flag.
        // The tab of the active DRC index is selected before the listener is added, so that first
        // selection does not reach DrcVersionTabListener.
        if (raMeterEdition || isCvPlayer) {
            (correctionTabs = (TabLayout) view.findViewById(R.id.tabLayoutDrcOverlayFRCorrection12)).getTabAt(DrcResponseFragment.activeDrcIndex).select();
            correctionTabs.addOnTabSelectedListener(new DrcVersionTabListener(this, raMeterEdition));
            View transButton = (Button) view.findViewById(R.id.buttonDRCOverlayFRTrans);
            View editCurveButton = (Button) view.findViewById(R.id.buttonDRCOverlayFREditCurve);
            View closeButton = (Button) view.findViewById(R.id.buttonDRCOverlayFR_CloseOverl);
            View exportButton = (Button) view.findViewById(R.id.buttonDRCOverlayFR_Export);
            View editDoneButton = (Button) view.findViewById(R.id.buttonDRCOverlayFREditCurveDone);
            targetCurveSpinner = (Spinner) view.findViewById(R.id.spinnerDRCOverlayTC);
            targetCurveItems = new ArrayList<>();
            // Spinner items for ids -1 to 8: -1 is skipped, ids 0 to 2 are listed only when their
            // curve exists, and ids above 2 are always read; an exception for one id is logged and
            // only that id is left out.
            for (int i = 0; i < 10; i++) {
                int curveId = i - 1;
                try {
                    TargetCurve curve = new TargetCurve(curveId);
                    if (curveId > 2) {
                        ArrayList items = targetCurveItems;
                        String name = curve.getCurve(activity, false).name;
                        items.add(new LabeledItem(name, curveId));
                    } else if (curveId >= 0) {
                        if (curve.getCurve(activity, false) != null) {
                            String name = curve.getCurve(activity, false).name;
                            targetCurveItems.add(new LabeledItem(curve.getCurve(activity, false).name, curveId));
                        }
                    }
                } catch (Exception e) {
                    FileUtils.logError(activity, "RAF", "58196 i=" + i, e);
                }
            }
            ArrayAdapter targetCurveAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_blue_text, targetCurveItems);
            targetCurveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            targetCurveSpinner.setAdapter(targetCurveAdapter);
            targetCurveSpinner.setOnItemSelectedListener(new DrcOverlaySpinnerListener(this, raMeterEdition, view));
            targetCurveModifiedText = (TextView) view.findViewById(R.id.textViewDRCOverlayTcModified);
            view.findViewById(R.id.buttonDRCOverlayFR_Optimize).setOnClickListener(new OverlayClickListener2(this, 11));
            transButton.setOnClickListener(new OverlayClickListener2(this, 12));
            editCurveButton.setOnClickListener(new ClickHandler2(this, view));
            closeButton.setOnClickListener(new ClickHandler2(this, view));
            exportButton.setOnClickListener(new ClickHandler2(this, view));
            editDoneButton.setOnClickListener(new ClickHandler2(this, view));
            // Each DRC sub-panel starts visible (0) or gone (8) according to the checked state of
            // its toggle; the listeners added below handle later changes.
            view.findViewById(R.id.constraintLayoutDRCOverlayTC)
                    .setVisibility(((ToggleButton) view.findViewById(R.id.toggleButtonDRCOverlayFRShowTC)).isChecked()
                    ? 0 : 8);
            view.findViewById(R.id.constraintLayoutDRCOverlayFR_xy)
                    .setVisibility(((ToggleButton) view.findViewById(R.id.toggleButtonDRCOverlayFRShowXY)).isChecked()
                    ? 0 : 8);
            view.findViewById(R.id.constraintLayoutDRCOverlayFR_ep)
                    .setVisibility(((ToggleButton) view.findViewById(R.id.toggleButtonDRCOverlayFRShowEP)).isChecked()
                    ? 0 : 8);
            view.findViewById(R.id.constraintLayoutDRCOverlayFR_other)
                    .setVisibility(((ToggleButton) view.findViewById(R.id.toggleButtonDRCOverlayFRShowOther)).isChecked()
                    ? 0 : 8);
            view.findViewById(R.id.textViewDRCOverlayFRHint)
                    .setVisibility(((ToggleButton) view.findViewById(R.id.toggleButtonDRCOverlayFRShowHint)).isChecked()
                    ? 0 : 8);
            ((ToggleButton) view.findViewById(R.id.toggleButtonDRCOverlayFRShowTC))
                    .setOnCheckedChangeListener(new DrcPanelToggleListener(this, view, 6));
            ((ToggleButton) view.findViewById(R.id.toggleButtonDRCOverlayFRShowXY))
                    .setOnCheckedChangeListener(new DrcPanelToggleListener(this, view, 7));
            ((ToggleButton) view.findViewById(R.id.toggleButtonDRCOverlayFRShowEP))
                    .setOnCheckedChangeListener(new DrcPanelToggleListener(this, view, 3));
            ((ToggleButton) view.findViewById(R.id.toggleButtonDRCOverlayFRShowOther))
                    .setOnCheckedChangeListener(new DrcPanelToggleListener(this, view, 4));
            ((ToggleButton) view.findViewById(R.id.toggleButtonDRCOverlayFRShowHint))
                    .setOnCheckedChangeListener(new DrcPanelToggleListener(this, view, 5));
            minFreqSeek = new AdjustState(activity, view, R.id.seekBarDRCOverlayFRCorrectionFMinHz, 19.0, 200.0, 19.0, -1E10,
                    R.id.textViewDRCOverlayFRCorrectionFMinHzValue, R.id.textViewDRCOverlayFRHint, 50,
                    "FORMAT_20_20k HzMAP19TOAUTOMATIC", R.string.hint_FrCorrectionFMinHz, new ru0(17, this));
            maxFreqSeek = new AdjustState(activity, view, R.id.seekBarFrOverlayCorrectionFMaxHz, 400.0, 20000.0, 3000.0, -1E10,
                    R.id.textViewFrOverlayCorrectionFMaxHzValue, R.id.textViewDRCOverlayFRHint, 50, "FORMAT_20_20k Hz",
                    R.string.hint_FrCorrectionFMaxHz, new ru0(17, this));
            bassLevelSeek = new AdjustState(activity, view, R.id.seekBarDRCOverlayFROuterLevelBass, -15.0, 15.0, 0.0, 1.0,
                    R.id.textViewDRCOverlayFROuterLevelBassValue, R.id.textViewDRCOverlayFRHint, 50, "%.0f dB",
                    R.string.hint_FrCorrectionMinMax_dB, new ru0(17, this));
            trebleLevelSeek = new AdjustState(activity, view, R.id.seekBarDRCOverlayFROuterLevelTreble, -15.0, 15.0, 0.0, 1.0,
                    R.id.textViewDRCOverlayFROuterLevelTrebleValue, R.id.textViewDRCOverlayFRHint, 50, "%.0f dB",
                    R.string.hint_FrCorrectionMinMax_dB, new ru0(17, this));
            monoBassSeek = new AdjustState(activity, view, R.id.seekBarDRCOverlayFRCorrectionMonoBassHz, 20.0, 200.0, 20.0, -1E10,
                    R.id.textViewDRCOverlayFRCorrectionMonoBassHzValue, R.id.textViewDRCOverlayFRHint, 50, "FORMAT_20_20k Hz",
                    R.string.hint_FRCorrectionMonoBassHz, new ru0(17, this));
            monoTrebleSeek = new AdjustState(activity, view, R.id.seekBarDRCOverlayFRCorrectionMonoTrebleHz, 5000.0, 20000.0, 20000.0, -1E10,
                    R.id.textViewDRCOverlayFRCorrectionMonoTrebleHzValue, R.id.textViewDRCOverlayFRHint, 50, "FORMAT_20_20k Hz",
                    R.string.hint_FRCorrectionMonoTrebleHz, new ru0(17, this));
            allowedPeakSeek = new AdjustState(activity, view, R.id.seekBarDRCOverlayFRCorrectionAllowedPeak, 0.5, 20.0, 7.0, 0.5,
                    R.id.textViewDRCOverlayFRCorrectionAllowedPeakValue, R.id.textViewDRCOverlayFRHint, 100, "%.1f dB",
                    R.string.hint_FRCorrectionAllowedPeak, new ru0(17, this));
            strengthSeek = new AdjustState(activity, view, R.id.seekBarDRCOverlayFRCorrectionCorStrength, 0.0, 1.0, 0.0, 0.025,
                    R.id.textViewDRCOverlayFRCorrectionCorStrengthValue, R.id.textViewDRCOverlayFRHint, 100, "%.2f",
                    R.string.hint_FRCorrectionCorStrength, new ru0(17, this));
            balanceSeek = new AdjustState(activity, view, R.id.seekBarDRCOverlayFRCorrectionBalance, 1.0, 2.0, 1.5, 0.01,
                    R.id.textViewDRCOverlayFRCorrectionBalanceValue, R.id.textViewDRCOverlayFRHint, 10, "FORMAT_BALANCE",
                    R.string.hint_FRCorrectionBalance, new ru0(17, this));
            drcOverlayLayout = (LinearLayout) view.findViewById(R.id.linearLayoutDRCOverlayFR);
            SerializedKey drcClick = new SerializedKey(this, view);
            // The DRC button is shown only for usage EDIT_DRC, and only when the cv_player flag or
            // the ra_meter configuration holds.
            view.findViewById(R.id.buttonFrDRC).setVisibility(!isCvPlayer && !raMeterEdition || usage != editDrc ? 8 : 0);
            view.findViewById(R.id.buttonFrDRC).setOnClickListener(new MultiClickListener(12, drcClick));
            // The DRC panel starts gone; drawTargetCurve refreshes the DRC curves only while it is
            // visible.
            drcOverlayLayout.setVisibility(8);
            (epGroup = (MaterialButtonToggleGroup) view.findViewById(R.id.materialButtonToggleGroupDRCOverlayFR_EP))
                    .addOnButtonCheckedListener(new ButtonCheckedListener2(9, this));
            Button testToneButton = (Button) view.findViewById(R.id.buttonDRCOverlayFRCorrectionTestTone);
            testToneButton.setText("TEST TONE");
            testToneButton.setOnClickListener(new ClickActionHandler(this, 12, testToneButton));
            TargetCurve.setupViews(this, activity, view);
            Spinner storeCurveSpinner = (Spinner) view.findViewById(R.id.spinnerDRCOverlayStoreCurve);
            drcHintText = (TextView) view.findViewById(R.id.textViewDRCOverlayFRHint);
        }
        TextView deltaLText = (TextView) view.findViewById(R.id.textViewFrOverlayReflectionDeltaLEtc);
        matchText = (TextView) view.findViewById(R.id.textViewFrOverlayMatch);
        reflectionMatchBar = (ProgressBar) view.findViewById(R.id.progressBarFrOverlayReflectionMatch);
        matchText.setVisibility(4);
        reflectionMatchBar.setVisibility(4);
        reflectionMeasurementSpinner = (Spinner) view.findViewById(R.id.spinnerFrOverlayReflectionMeasurements);
        ArrayList reflectionItems = new ArrayList<>();
        boolean applicableFound = false;
        boolean notApplicableFound = false;
        // A measurement counts as applicable when its floor bounce exists with index 4. Its label
        // is the distance difference plus series and directory names: upper 2.35 m and lower 1.10
        // m give "1.25 m ". A failure in getFloorBounce skips the measurement uncounted, while a
        // failure while building the label still counts it as applicable but adds no item.
        for (Measurement measurement : (Vector<Measurement>) measurements) {
            MeasurementSeries2 reflection;
            try {
                reflection = measurement.getFloorBounce(activity);
                if (reflection == null || reflection.index != 4) {
                    notApplicableFound = true;
                    continue;
                }
            } catch (Exception e) {
                FileUtils.logError(activity, "RAF", "57694 ", e);
                continue;
            }
            try {
                String label = String.format(Locale.ENGLISH, "%.2f m ", reflection.upperDistance - reflection.lowerDistance)
                        + measurement.getSeriesName(false) + "/" + measurement.getDirBaseName();
                reflectionItems.add(new LabeledItem(0, reflection, label));
                applicableFound = true;
            } catch (Exception e) {
                applicableFound = true;
                FileUtils.logError(activity, "RAF", "57694 ", e);
            }
        }
        // A note item with a null tag is appended when some or all measurements are not
        // applicable; drawReflection asserts that the selected tag is not null.
        if (applicableFound && notApplicableFound) {
            String label = AudioUtil2.pickLocalized("some measurements not applicable", "Einige Messungen nicht anwendbar");
            reflectionItems.add(new LabeledItem(0, null, label));
        } else if (notApplicableFound) {
            String label = AudioUtil2.pickLocalized("measurements not applicable", "Messungen nicht anwendbar");
            reflectionItems.add(new LabeledItem(0, null, label));
        }
        ArrayAdapter reflectionAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_blue_text, reflectionItems);
        reflectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reflectionMeasurementSpinner.setAdapter(reflectionAdapter);
        reflectionMeasurementSpinner.setOnItemSelectedListener(new ItemSelectedListener2(this, reflectionItems, 1));
        // The delta L text is black while reflection is on and grey (-7829368) while off; the
        // toggle starts unchecked, so the reflection panel starts gone.
        deltaLText.setTextColor(reflectionToggle.isChecked() ? -16777216 : -7829368);
        View reflectionLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayoutFrOverlayReflection);
        reflectionLayout.setVisibility(reflectionToggle.isChecked() ? 0 : 8);
        reflectionToggle.setOnClickListener(new ActionClickListener2((Object) this, (Object) deltaLText, (Object) reflectionLayout, 6));
        reflectionDeltaLSeek = new AdjustState(activity, view, R.id.seekBarFrOverlayReflectionDeltaL, 0.2, 7.0, 1.0, 0.025,
                R.id.textViewFrOverlayReflectionDeltaLEtc, R.id.textViewFrOverlayHint, 100, "%.2f m", 0, seekListener);
        dbHeightSeek = new AdjustState(activity, view, R.id.seekBarFrOverlayDBHeight, 5.0, 30.0, 10.0, 1.0, 0, 0, 50, "H: %.0f dB", 0, seekListener);
        dbTopSeek = new AdjustState(activity, view, R.id.seekBarFrOverlayDBTop, -60.0, 0.0, -30.0, 1.0, 0, 0, 50, "Top: %.0f dB", 0, seekListener);
        view.findViewById(R.id.buttonFrOverlayReflectionOptimize).setOnClickListener(new OverlayClickListener2(this, 0));
        phaseTypeSpinner = (Spinner) view.findViewById(R.id.spinnerFrOverlayPHTyp);
        ArrayAdapter phaseTypeAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_blue_text, phaseTypeItems);
        phaseTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        phaseTypeSpinner.setAdapter(phaseTypeAdapter);
        phaseSwitcher = (ViewSwitcher) view.findViewById(R.id.viewswitcherFrOverlayRotate);
        phaseTypeSpinner.setOnItemSelectedListener(new FrSpinnerListener(this, 1));
        phaseDelaySeek = new AdjustState(activity, view, R.id.seekBarFrOverlayPH, -50.0, 50.0, 0.0, 0.1, R.id.textViewFrOverlayPH2,
                R.id.textViewFrOverlayHint, 1000, "%.1f ms", R.string.fr_hint_seekBarFrOverlayPH, seekListener);
        SeekBar phaseSeekBar = (SeekBar) view.findViewById(R.id.seekBarFrOverlayPH);
        TextView phaseValueText = (TextView) view.findViewById(R.id.textViewFrOverlayPH2);
        (fdwToggle = (ToggleButton) view.findViewById(R.id.toggleButtonFrOverlaySetFDW)).setVisibility(raMeterVisibility);
        ConstraintLayout fdwLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayoutFrOverlayFDW);
        fdwLayout.setVisibility(drcVisibility);
        fdwToggle.setOnCheckedChangeListener(new FrPanelToggleListener(this, fdwLayout, 0));
        (frFdwGroup = (MaterialButtonToggleGroup) view.findViewById(R.id.materialButtonToggleGroupFROverlayFDW_showFR))
                .addOnButtonCheckedListener(new FdwShowGroupListener(this));
        (tdFdwGroup = (MaterialButtonToggleGroup) view.findViewById(R.id.materialButtonToggleGroupFROverlayFDW_showTD))
                .addOnButtonCheckedListener(new FdwShowGroupListener(this));
        fdwMeasurementSpinner = (Spinner) view.findViewById(R.id.spinnerFrOverlayFDWMeasurements);
        ArrayList fdwItems = new ArrayList<>();
        // The first item "None" has a null tag, which drawOneFdwCurve reads as no per-slice
        // curves.
        fdwItems.add(new LabeledItem(0, null, "None"));
        for (Measurement measurement : (Vector<Measurement>) measurements) {
            String label = measurement.getSeriesName(false) + "/" + measurement.getDirBaseName();
            fdwItems.add(new LabeledItem(0, measurement, label));
        }
        ArrayAdapter fdwAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_blue_text, fdwItems);
        fdwAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fdwMeasurementSpinner.setAdapter(fdwAdapter);
        fdwMeasurementSpinner.setOnItemSelectedListener(new FrSpinnerListener(this, 2));
        (wndwToFreqMethodGroup = (MaterialButtonToggleGroup) view.findViewById(R.id.materialButtonToggleGroupFROverlayFDW_WndwToFreqMethod))
                .addOnButtonCheckedListener(new FrToggleGroupListener(this, view, 0));
        view.findViewById(R.id.buttonFrOverlayFDW_OFF).setVisibility(cvPlayerVisibility);
        wndwToFreqText = (TextView) view.findViewById(R.id.textViewFrOverlayFDW_WndwToFreq);
        ((MaterialButtonToggleGroup) view.findViewById(R.id.materialButtonToggleGroupFrOverlayFDW_freeWndwToFreq))
                .addOnButtonCheckedListener(new FrToggleGroupListener(this, view, 1));
        fftDetailsText = (TextView) view.findViewById(R.id.textViewFrOverlayFDW_FFTDetails);
        view.findViewById(R.id.buttonFrOverlayFDW_Change).setOnClickListener(new OverlayClickListener2(this, 1));
        progressText = (TextView) view.findViewById(R.id.textViewFrOverlayFDW_Progress);
        fdwProgressBar = (ProgressBar) view.findViewById(R.id.progressBarFrOverlayFDW);
        wndwToFreq1Seek = new AdjustState(activity, view, R.id.seekBarFrOverlayFDW_wndwToFreq1, 20.0, 20000.0, 100.0, -1E10,
                R.id.textViewFrOverlayFDW_wndwToFreq1VALUE, 0, 50, "%.0f", 0, seekListener);
        wndwToFreq2Seek = new AdjustState(activity, view, R.id.seekBarFrOverlayFDW_wndwToFreq2, 20.0, 20000.0, 200.0, -1E10,
                R.id.textViewFrOverlayFDW_wndwToFreq2VALUE, 0, 50, "%.0f", 0, seekListener);
        boolean cvPlayerTarget = isCvPlayer;
        TargetCurve curveSetup;
        // With the cv_player flag or the ra_meter configuration the active DRC folder's target
        // curve is used, so that folder must be loaded here; otherwise the stored setup, or a new
        // one for targetCurveSetting.
        if (cvPlayerTarget | raMeterEdition) {
            curveSetup = folders[DrcResponseFragment.activeDrcIndex].targetCurve;
        } else {
            curveSetup = targetCurveSetup;
        }
        if (curveSetup == null) {
            curveSetup = new TargetCurve(targetCurveSetting.value);
        }
        AudioUtil2.logIfFalse(!cvPlayerTarget || curveSetup.curveIdParam.value != -1,
                "46344 Targetcurve undefiniert: !bCv_player|| tcLocal.id.VALUE != ID_NO_TARGETCURVE, tcLocal.id.VALUE="
                + curveSetup.curveIdParam.value, activity, "RAF");
        view.findViewById(R.id.viewFrOverlayLayoutTargetCurve).setVisibility(cvPlayerTarget ? 0 : 8);
        // The cut frequency and slope seek bars take their ranges and values from the setup's
        // lowCutoffHzParam and lowCutoffDbParam.
        IntSetting cutFrequency = curveSetup.lowCutoffHzParam;
        double cutMin = cutFrequency.minValue;
        double cutMax = cutFrequency.maxValue;
        double cutValue = curveSetup.lowCutoffHzParam.value;
        targetCutSeek = new AdjustState(activity, view, R.id.seekBarFrOverlayTargetCurveCutFHz, cutMin, cutMax, cutValue, 1.0,
                R.id.textViewFrOverlayTargetCurveCutFHz, R.id.textViewFrOverlayHint, 50, "%.0f Hz", R.string.fr_hint_tccut, seekListener);
        IntSetting slope = curveSetup.lowCutoffDbParam;
        double slopeMin = slope.minValue;
        double slopeMax = slope.maxValue;
        double slopeValue = curveSetup.lowCutoffDbParam.value;
        targetSlopeSeek = new AdjustState(activity, view, R.id.seekBarFrOverlayTargetCurveCutDbOct, slopeMin, slopeMax, slopeValue, 1.0,
                R.id.textViewFrOverlayTargetCurveDbOct, R.id.textViewFrOverlayHint, 50, "%.0f dB/Oct", R.string.fr_hint_tccut, seekListener);
        // Button i stands for id i - 1. House curves 0 to 2 take their curve's name, or "House
        // Curve i" when the name is empty, and are hidden when the curve does not exist; OFF and
        // ids above 2 take the curve's name or the text "45644". Text colour -12303292 is
        // Color.DKGRAY.
        for (int i = 0; i < targetCurveButtonIds.length; i++) {
            int curveId = i - 1;
            TargetCurve curve = new TargetCurve(curveId);
            RadioButton radioButton = (RadioButton) view.findViewById(targetCurveButtonIds[i]);
            radioButton.setTextColor(-12303292);
            if (curveId != -1 && curveId <= 2) {
                if (curveId >= 0 && curveId <= 2) {
                    if (curve.getCurve(activity, false) != null) {
                        String name = curve.getCurve(activity, false).name;
                        if (name == null || name.isEmpty()) {
                            name = "House Curve " + i;
                        }
                        radioButton.setText(name);
                    } else {
                        radioButton.setVisibility(8);
                    }
                }
            } else {
                radioButton.setText(curve.getCurve(activity, false) != null ? curve.getCurve(activity, false).name : "45644");
            }
            radioButton.setOnCheckedChangeListener(new TargetCurveRadioListener(this, curveId, raMeterEdition, curve));
        }
        // The equalizer definition is the text of the definition view with each " | " turned into
        // a line break.
        String definition = (equalizerDefText = (TextView) view.findViewById(R.id.textViewFrOverlayEqualizerDef)).getText().toString()
                .replace(" | ", "\n");
        EqCurve equalizerDefinition = new EqCurve("default", definition);
        equalizerOverlay = new EqPlotController(activity, plot, panZoom, equalizerDefinition);
        view.findViewById(R.id.buttonFrCrOverlayChangeEqualizer).setOnClickListener(new OverlayClickListener2(this, 2));
        // The tutorial text is a format string from the resources, filled with the labels of three
        // buttons; car setup has its own text.
        String howto = getString(carSetupEdition ? R.string.eq_howto_car_setup : R.string.eq_howto_ra_meter);
        String tutorial = String.format(Locale.ENGLISH, howto, getString(R.string.change), getString(R.string.close_overlay), getString(R.string.typical_perceptions));
        view.findViewById(R.id.buttonFrCrOverlayEqualizerTutorial).setOnClickListener(new ClickActionHandler(this, 13, tutorial));
        typicalPerceptionsCheck = (CheckBox) view.findViewById(R.id.checkBoxFrOverlayEqualizerTypicalPerceptions);
        CheckBox[] checkBoxes = new CheckBox[2];
        CheckBox predictedBox = andPredictedCheck = (CheckBox) view.findViewById(R.id.checkBoxFrOverlayEqualizerAndPredicted);
        checkBoxes[0] = typicalPerceptionsCheck;
        checkBoxes[1] = predictedBox;
        for (int i = 0; i < 2; i++) {
            checkBoxes[i].setOnCheckedChangeListener(new EqualizerCheckBoxListener(this, raMeterEdition));
        }
        (lllrrrButton = (Button) view.findViewById(R.id.buttonFrOverlayLLLRRR)).setOnClickListener(new OverlayClickListener2(this, 3));
        (v012Button = (Button) view.findViewById(R.id.buttonFrOverlayV012)).setOnClickListener(new OverlayClickListener2(this, 4));
        view.findViewById(R.id.buttonFrOverlayDomainLabel).setOnClickListener(new OverlayClickListener2(this, 5));
        legendModes.add(new LabeledItem("Lgd. OFF", 0));
        legendModes.add(new LabeledItem("Lgd. 1", 1));
        view.findViewById(R.id.buttonFrOverlayLegend).setOnClickListener(new OverlayClickListener2(this, 6));
        view.findViewById(R.id.buttonFrOverlayResetToDefault).setOnClickListener(new OverlayClickListener2(this, 7));
        PlotUtil.setupExplainButton((Button) view.findViewById(R.id.buttonFrOverlayExplain), activity, "FR");
        ((Button) view.findViewById(R.id.buttonFrLegend)).setOnClickListener(new OverlayClickListener2(this, 8));
        view.findViewById(R.id.buttonFrSet).setOnClickListener(new FrOverlayButtonListener(this, overlayLayout, 2));
        ((Button) view.findViewById(R.id.buttonFrReset)).setOnClickListener(new OverlayClickListener2(this, 9));
        return view;
    }

    /**
     * Rebuilds the plot: axes and labels from a new AxisLimits, then the FR and TD curves of each
     * measurement, the reflection curve, FDW jobs, the target curve and the equalizer view.
     * keepSeries keeps existing series and skips the direct FR curves in addMeasurement. The body
     * is synchronized on the fragment, and any exception is logged.
     */
    public final void refreshFrPlot(String caller, boolean keepSeries) {
        Integer maxFrequency = 20000;
        Integer minFrequency = 20;
        synchronized (this) {
            try {
                // Legend texts are removed even with keepSeries, since plot.clear runs only
                // without it.
                XYPlotUtils.removeAllSeries(plot, "SERIES_TAG_LEGEND_");
                LabeledItem phaseItem = (LabeledItem) phaseTypeSpinner.getSelectedItem();
                LabeledItem frItem = (LabeledItem) frTypeSpinner.getSelectedItem();
                // New limits are computed on each refresh from the measurements, phase mode,
                // vertical spacing and phase delay; drawOneFdwCurve later fills NaN members of
                // this object.
                AxisLimits limits = new AxisLimits(activity, measurements, phaseItem.rank, vSpacingSetting.value, phaseDelaySeek.value);
                axisLimits = limits;
                // FR and phase both off would leave the plot empty, so FR is set back to its
                // default label with a toast and the selection is read again.
                if (frItem.rank == -1 && phaseItem.rank == 999) {
                    GuiUtil.showToastLong(activity,
                            AudioUtil2.pickLocalized("FR Representation automatically changed so that no empty diagram is shown.",
                            "FR Darstellung automatisch ge\u00e4ndert, damit kein leeres Diagramm gezeigt wird."));
                    GuiUtil.selectSpinnerByText(frTypeSpinner, frSettings.defaultValue);
                    frItem = (LabeledItem) frTypeSpinner.getSelectedItem();
                }
                int frId = frItem.rank;
                // Axis set-up per combination: FR only labels the left scale; TD only puts the TD
                // range on the left with 11 steps; both add a right scale whose labels
                // AxisLabelFormat takes from axisLimits.
                if (frId != -1 && phaseItem.rank == 999) {
                    plot.getGraph().setLineLabelEdges(XYGraphWidget.Edge.BOTTOM, XYGraphWidget.Edge.LEFT);
                    rangeLabel = "FR " + frItem.label + " [dB] ";
                } else if (frId == -1 && phaseItem.rank != 999) {
                    plot.getGraph().setLineLabelEdges(XYGraphWidget.Edge.BOTTOM, XYGraphWidget.Edge.LEFT);
                    AxisLimits tdLimits = axisLimits;
                    tdLimits.rangeMin = tdLimits.tdMin;
                    tdLimits.rangeMax = tdLimits.tdMax;
                    tdLimits.rangeStep = 11;
                    rangeLabel = new StringBuilder("TD ").append(phaseItem.label)
                            .append(phaseItem.rank == 2 ? " [ms]" : " [rad]").toString();
                } else if (frId != -1 && phaseItem.rank != 999) {
                    plot.getGraph()
                            .setLineLabelEdges(XYGraphWidget.Edge.BOTTOM, XYGraphWidget.Edge.LEFT,
                            XYGraphWidget.Edge.RIGHT);
                    rangeLabel = new StringBuilder("TD ").append(phaseItem.label)
                            .append(phaseItem.rank == 2 ? " [ms]" : " [rad]").append(" | FR ").append(frItem.label)
                            .append(" [dB] ").toString();
                }
                plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.RIGHT).setFormat(new AxisLabelFormat(axisLimits));
                if (!keepSeries) {
                    plot.clear();
                }
                // The domain is fixed at 20 Hz to 20 kHz on a log10 scale, and the outer limits
                // for pan and zoom are set to the same box.
                plot.setUserDomainOrigin(minFrequency);
                plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 5000.0);
                BoundaryMode mode = BoundaryMode.FIXED;
                plot.setDomainBoundaries(minFrequency, maxFrequency, mode);
                plot.setDomainLabel("Wqjpgy");
                plot.setDomainLabel(footerLabel.toString());
                plot.setRangeBoundaries(Double.valueOf(axisLimits.rangeMin), Double.valueOf(axisLimits.rangeMax), mode);
                XYPlotUtils.setRangeStep125(plot, axisLimits.rangeStep);
                AxisLimits current;
                // Left labels get up to two decimals when the range spans less than 10 units, as
                // with a 6.28 rad span, and integers otherwise.
                plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT)
                        .setFormat(new DecimalFormat((current = axisLimits).rangeMax - current.rangeMin < 10.0 ? "#0.##" : "#0"));
                plot.getOuterLimits().set(minFrequency, maxFrequency, axisLimits.rangeMin, axisLimits.rangeMax);
                XYPlotUtils.setMinRangeY(plot, 5.01);
                XYPlotUtils.setLog10Scale(plot);
                TypedHolder2 edition = SetupPreferenceActivity.getBuildConfig();
                boolean multipleAllowed;
                // The ra_meter and car_setup configurations draw only the first measurement of
                // each group unless one of the multiple-measurement items is owned; with more than
                // one measurement a shop dialog is shown.
                if (EnumSet.of(AppMode.ra_meter, AppMode.car_setup).contains((AppMode) edition.data)
                        && !ApplicationHifiApps.apsManager.prefsHolder.isAnyOwned(activity, "car_setup.multiple_m", "ra_meter.multiple_m")) {
                    multipleAllowed = false;
                } else {
                    multipleAllowed = true;
                }
                if (!multipleAllowed && measurements.size() > 1) {
                    GuiUtil.showThrottledShopDialog(activity, getString(R.string.need_ra_meter_multiple_m) + " - Addon: Multiple measurements simultaneously",
                            "MM_1");
                }
                StringSetting sorting = sortingSetting;
                // groupByKey is called with 2 for "L R L R..." and 1 for "L L... R R..."; the
                // LinkedHashMap keeps the groups in insertion order.
                LinkedHashMap groups = sorting.value.equals("L R L R...") ? MeasurementRoom.groupByKey(activity, measurements, 2)
                        : sorting.value.equals("L L... R R...") ? MeasurementRoom.groupByKey(activity, measurements, 1) : null;
                Iterator iterator = groups.keySet().iterator();
                // index is the offset step passed to addMeasurement: one per drawn curve, so
                // groups {L1, L2} and {R1} give 0, 1, 2. With vSpacingSetting at 3 it rises once
                // per group instead, giving 0, 0, 1.
                int index = 0;
                while (iterator.hasNext()) {
                    Vector groupMeasurements = (Vector) groups.get(iterator.next());
                    for (int i = 0; i < (multipleAllowed ? groupMeasurements.size() : 1); i++) {
                        // frItem.rank is turned back into an FRSMOO mode, and phaseItem.rank is
                        // passed on as the plain TD mode.
                        addMeasurement((Measurement) groupMeasurements.get(i), index, FRSMOO.fromCode(frItem.rank), phaseItem.rank, keepSeries);
                        index += vSpacingSetting.value == 3 ? 0 : 1;
                    }
                    index = (vSpacingSetting.value == 3 ? 1 : 0) + index;
                }
                if (reflectionToggle.isChecked()) {
                    drawReflection();
                }
                boolean cvPlayerBuild = isCvPlayer;
                if (cvPlayerBuild) {
                    // Under the cv_player flag the active DRC folder follows the selected
                    // correction tab.
                    activity.setActiveDrcFolder(correctionTabs.getSelectedTabPosition());
                }
                if ((isRaMeter || cvPlayerBuild) && !showFdwSetting.value.isEmpty()) {
                    startFdwThreads("refreshFrPlot by " + caller, multipleAllowed);
                }
                plot.setRangeLabel(rangeLabel + " " + reflectionSuffix);
                // The target curve is drawn with force, so it is drawn even while targetCurveBusy
                // is set.
                drawTargetCurve("refreshFrPlot by " + caller, true, false);
                equalizerOverlay.updateView(typicalPerceptionsCheck.isChecked(), andPredictedCheck.isChecked());
            } catch (Exception e) {
                FileUtils.logError(activity, "RAF", "96367 ", e);
            }
        }
    }

    /**
     * Clears all FDW curves and starts one worker thread per measurement, or only for the first
     * measurement when allMeasurements is false. All workers of one call share a new number from
     * FftTask.counter. drawOneFdwCurve and onProgress use that number to drop curves left by
     * earlier jobs.
     */
    public final void startFdwThreads(String caller, boolean allMeasurements) {
        try {
            new ArrayList<>();
            new ArrayList<>();
            new ArrayList<>();
            XYPlotUtils.removeAllSeries(plot, "SERIES_TAG_FDW_");
            FftTask.logBuffer.append("\nCLEAR PLOT (all SERIES_TAG_FDW_) startFDWThreads");
            progressText.setText("start...");
            ProgressBar bar = fdwProgressBar;
            int i = 0;
            bar.setProgress(0);
            OneDrcFolder folder = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
            // The counter is raised before any thread starts, so every job of this call shares a
            // number above all earlier ones.
            int jobNr = ++FftTask.counter;
            // One thread per measurement, named after its directory; with allMeasurements false
            // only the first measurement gets a job.
            for (; i < (allMeasurements ? measurements.size() : 1); i++) {
                MeasurementRequest settings = fdwSettings();
                boolean fft = "fft".equals(settings.type);
                AudioUtil2.checkAssertion("37705 st.waveletOrFFT=" + settings.type, fft);
                FftTask job = new FftTask(activity, this, (Measurement) measurements.get(i), jobNr, settings, "startFDWThreads  by " + caller);
                new Thread(job, "FFT_FDW_" + ((Measurement) measurements.get(i)).dirName).start();
                // After each start the active folder takes the job's request as its FDW settings
                // and regenerates its segments when their count differs from the slice setting.
                if (folder != null) {
                    WindowFrequencyMethod config = folder.fdwSettings;
                    if (config != null) {
                        config.settings = job.request;
                        int length = ((Integer[]) config.segments).length;
                        IntSetting slices = fdwSlicesSetting;
                        if (length != slices.value) {
                            folder.fdwSettings.segments = WindowFrequencyMethod.defaultSegments(activity, slices.value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            FileUtils.logError(activity, "RAF", "45310 ", e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Any failure while building the view is logged and null is returned instead of a view.
        try {
            return createView(inflater, group, bundle);
        } catch (Exception e) {
            FileUtils.logError(activity, "RAF", "46276 ", e);
            return null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Order matters: the settings are loaded into the widgets, the formatter registry is
        // cleared, and refreshFrPlot sets axisLimits before drc2Gui, whose target curve draw
        // refreshes the DRC curves that read those limits. The FDW texts and segment buttons
        // follow, and a redraw task runs 100 ms later on the main looper.
        super.onResume();
        FileUtils.logSetting(requireContext(), true, "RA.FRFrag", 1, "onResume");
        try {
            loadSettings();
            TypedHolder2 edition = SetupPreferenceActivity.getBuildConfig();
            AppMode raMeterMode = AppMode.ra_meter;
            AbstractCollection raMeterModes = EnumSet.of(raMeterMode);
            AppMode mode = (AppMode) edition.data;
            boolean raMeterEdition = raMeterModes.contains(mode);
            boolean cvPlayerEdition = EnumSet.of(AppMode.cv_player).contains(mode);
            boolean multipleAllowed = !(EnumSet.of(raMeterMode, AppMode.car_setup).contains(mode)
                    && !ApplicationHifiApps.apsManager.prefsHolder.isAnyOwned(activity, "car_setup.multiple_m", "ra_meter.multiple_m"));
            // The demo layout is shown (0) only when multiple measurements are not allowed, and
            // gone (8) otherwise.
            demoLayout.setVisibility(multipleAllowed ? 8 : 0);
            PlotFormatters.lpfRegistry.clear();
            refreshFrPlot("FR onResume", false);
            if (cvPlayerEdition || raMeterEdition) {
                AudioUtil2.checkAssertion("47434 axisLimits needed for refreshDrcCurvesPlot by drawTargetCurve by dRC2GUI",
                        axisLimits != null);
                drc2Gui(PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex]);
                PermissionHelper.request(activity, 2);
            }
            showFdwDetails(activity, fftDetailsText);
            showWndwToFreq(activity);
            fillFdwSegmentButtons(activity);
            new Handler(Looper.getMainLooper()).postDelayed(new FrPlotRedrawTask(this, 0), 100L);
            PluginLicenseChecker.warnAboutRefunds(activity);
        } catch (Exception e) {
            FileUtils.logError(activity, "RAF", "46275 ", e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Stores usage, creator and, when present, the close listener under the keys createView
        // reads back; any exception here is logged.
        super.onSaveInstanceState(bundle);
        try {
            bundle.putSerializable("KEY_usage", usage);
            bundle.putString("KEY_creator", creator);
            CloseListener listener = onCloseListener;
            if (listener != null) {
                bundle.putSerializable("KEY_onCloseListenerOrNull", listener);
            }
        } catch (Exception e) {
            FileUtils.logError(activity, "RAF", "35868 onSaveInstanceState NotSerializableException kann sein. ", e);
        }
    }

    @Override
    public final void updateGui(int jobNr, Measurement measurement, int stage, int curve, int progress, String text, String caller) {
        // Progress callback for FDW jobs: text and bar are updated on every call. Stage 3 draws
        // the measurement's FDW curves, stage 4 removes the FDW series tagged with job numbers 0
        // to jobNr, and other stages do nothing more.
        try {
            progressText.setText(text);
            fdwProgressBar.setProgress(progress);
            int stageIndex = stage - 1;
            if (stageIndex != 2) {
                if (stageIndex != 3) {
                    return;
                }
                for (int i = 0; i <= jobNr; i++) {
                    XYPlotUtils.removeAllSeries(plot, "SERIES_TAG_FDW_" + i);
                }
                FftTask.logBuffer.append("\nCLEAR PLOT _jobNr<= " + jobNr + " removeAllSeries");
                return;
            }
            drawOneFdwCurve(jobNr, measurement);
        } catch (Exception e) {
            FileUtils.logError(activity, "RAF",
                    new StringBuilder("93759 _caller= ").append(caller).append(" _iCurve=").append(curve).append(" _fgm=")
                    .append(String.valueOf(stage)).append(" waterfallData=").append(measurement.irCache == null ? "NULL" : (Object) measurement.irCache)
                    .toString(), e);
        }
    }

    /**
     * Adds the direct, unwindowed curves of one measurement: the FR curve relative to its own
     * maximum and the TD curve, with optional minimum and excess phase curves. index times
     * vSpacingSetting times 5 dB moves the curve down, so stacked measurements stay apart. tdMode
     * must be a plain mode without any flag bit of 0x3800; the flagged modes are formed here for
     * the minimum and excess phase plots.
     */
    public final void addMeasurement(Measurement measurement, int index, FRSMOO frMode, int tdMode, boolean keepSeries) {
        FRSMOO mode = frMode;
        FRSMOO oct24 = FRSMOO.OCT_24;
        FRSMOO withFluctuation = FRSMOO.WITH_FLUCTUATION;
        FRSMOO dontShow = FRSMOO.DONTSHOW;
        // True when none of the bits 0x800, 0x1000 and 0x2000 is set: 2 passes, 2 | 0x800 fails.
        boolean plainTdMode = tdMode == (tdMode & ~0x3800);
        try {
            AudioUtil2.checkAssertion("54745 _tdMode*Plain* darf nicht TD_BIT_EXCESSPH | TD_BIT_MINPHASE | TD_BIT_DRC_PH enthalten", plainTdMode);
            // A spacing of 2 and index 3 give 2 * 5 * 3 = 30 dB.
            int offset = vSpacingSetting.value * 5 * index;
            StringSetting showFdw = showFdwSetting;
            boolean frSum = showFdw.value.indexOf("FR (Sum) ") >= 0;
            boolean frFdw = showFdw.value.indexOf("FR (FDW) ") >= 0;
            // Direct FR is drawn unless FR is off, series are kept, or "FR (FDW) " is shown
            // without "FR (Sum) ".
            if (frMode != dontShow && !keepSeries && (frSum || !frFdw)) {
                // WITH_FLUCTUATION reads its levels from the OCT_24 data; the fluctuation values
                // are read in a second pass below.
                int length = measurement.getFrLength(activity, frMode == withFluctuation ? oct24 : mode);
                if (length <= 0) {
                    FileUtils.logError(activity, "RAF", "34012 addRm addMeasurement FR len=" + length + " _frMode=" + frMode, null);
                    return;
                }
                boolean fluctuation = frMode == withFluctuation;
                int pointsPerBin;
                // With fluctuation each bin takes three points, so the series holds length * 3
                // points, filled six per pair of bins.
                if (fluctuation) {
                    pointsPerBin = 3;
                } else {
                    pointsPerBin = 1;
                }
                String title = measurement.getDirBaseName();
                String tag = "seriesFR_" + pointsPerBin;
                FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2(title, length * pointsPerBin, tag);
                series.setGroupTitle("FR " + measurement.getSeriesName(false));
                series.setHint(AudioUtil2.pickLocalized("Frequency response (without windowing). To change the color: [X], -Swipe-> to _MEASUREMENTS, [DETAILS], [EDIT]",
                        "Frequenzgang (ohne Windowing). Farbe der Kurve \u00e4ndern: [X], -Swipe-> nach _MESSUNGEN_, [DETAILS], [BEARBEITEN]"));
                double[] levels = new double[length];
                double[] fluctuations;
                if (fluctuation) {
                    fluctuations = new double[length];
                } else {
                    fluctuations = null;
                }
                double maxLevel = -999999.0;
                for (int i = 0; i < length; i++) {
                    maxLevel = Math.max(maxLevel, levels[i] = measurement.getFrValue(i, frMode == withFluctuation ? oct24 : mode));
                }
                int range = SetupPreferenceActivity.getDbRange(activity);
                if (fluctuation) {
                    measurement.getFrLength(activity, withFluctuation);
                    for (int i = 0; i < length; i++) {
                        fluctuations[i] = measurement.getFrValue(i, withFluctuation);
                    }
                }
                if (fluctuation) {
                    // every pair of bins becomes six points; the middle ones draw the fluctuation range at the centre frequency
                    int point = 0;
                    // Pairs step by two, so with an odd length the last bin is left out. Point
                    // order per pair: first bin, the mean at the centre frequency, both
                    // fluctuation values at the centre, back to the first level at the centre,
                    // then the second bin.
                    for (int i = 0; i < length - 1; i += 2) {
                        double firstFrequency = measurement.getFrFreq(i, frMode);
                        int next = i + 1;
                        double secondFrequency = measurement.getFrFreq(next, frMode);
                        double middleFrequency = (firstFrequency + secondFrequency) / 2.0;
                        double levelSum = levels[i] + levels[next];
                        series.setX(firstFrequency, point);
                        double level = levels[i];
                        // Levels are shown relative to the maximum and clipped at range dB below
                        // it: maximum 90 dB, range 50 dB and a level of 35 dB give max(35, 40) -
                        // 90 = -50, and the offset is then subtracted.
                        double floor = maxLevel - range;
                        double relative = Math.max(level, floor) - maxLevel;
                        double shift = offset;
                        Double firstY = relative - shift;
                        int second = point + 1;
                        series.setY(firstY, point);
                        series.setX(middleFrequency, second);
                        Double meanY = Math.max(levelSum / 2.0, floor) - maxLevel - shift;
                        int third = point + 2;
                        series.setY(meanY, second);
                        series.setX(middleFrequency, third);
                        Double firstFluctuationY = Math.max(fluctuations[i], floor) - maxLevel - shift;
                        int fourth = point + 3;
                        series.setY(firstFluctuationY, third);
                        series.setX(middleFrequency, fourth);
                        Double secondFluctuationY = Math.max(fluctuations[next], floor) - maxLevel - shift;
                        int fifth = point + 4;
                        series.setY(secondFluctuationY, fourth);
                        series.setX(middleFrequency, fifth);
                        Double backY = Math.max(levels[i], floor) - maxLevel - shift;
                        int sixth = point + 5;
                        series.setY(backY, fifth);
                        series.setX(secondFrequency, sixth);
                        Double lastY = Math.max(levels[next], floor) - maxLevel - shift;
                        point += 6;
                        series.setY(lastY, sixth);
                    }
                } else {
                    for (int i = 0; i < length; i++) {
                        double frequency = measurement.getFrFreq(i, frMode);
                        series.setX(frequency, i);
                        double level = Math.max(levels[i], maxLevel - range) - maxLevel - offset;
                        series.setY(level, i);
                        PlotUtil.addText(labelMode == 1 && i == 0, plot, frequency, level, Paint.Align.CENTER, measurement.getDirBaseName(),
                                "SERIES_TAG_LEGEND_Measured" + measurement.dirName);
                    }
                }
                LineAndPointFormatter formatter = PlotFormatters.fmttr(Integer.valueOf(PlotFormatters.alpha99If(frFdw,
                        Color.parseColor(measurement.lineColor))), PlotFormatters.FORMATTER_TYP.FR_DIRECT, measurement.lineDash, series);
                // Catmull-Rom interpolation with 8 points per segment is applied only to the curve
                // without fluctuation.
                if (!fluctuation) {
                    CatmullRomInterpolator.Type type = CatmullRomInterpolator.Type.Centripetal;
                    formatter.setInterpolationParams(new CatmullRomInterpolator.Params(8, type));
                }
                plot.addSeries(series, formatter);
            }
            StringSetting showFdwTd = showFdwSetting;
            boolean tdSum = showFdwTd.value.indexOf("TD (Sum) ") >= 0;
            boolean tdFdw = showFdwTd.value.indexOf("TD (FDW) ") >= 0;
            // TD is drawn when a phase mode other than 999 is chosen, unless "TD (FDW) " is shown
            // without "TD (Sum) ".
            if (tdMode != 999 && (!tdFdw || tdSum)) {
                String tag = "TDSERIES" + measurement.dirName;
                XYPlotUtils.removeAllSeries(plot, tag);
                int length = measurement.getTdLength(activity, tdMode, phaseDelaySeek.value);
                // The series is sized to the count of non-NaN values, and the second pass writes
                // exactly that many points.
                int count = 0;
                for (int i = 0; i < length; i++) {
                    count += !Double.isNaN(measurement.getTdValue(activity, i, tdMode)) ? 1 : 0;
                }
                String title = measurement.getDirBaseName();
                FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2(title, count, "seriesTD_");
                String kind;
                if (tdMode == 2) {
                    kind = "GD";
                } else {
                    kind = "PH";
                }
                series.setGroupTitle(kind + " " + measurement.getSeriesName(false));
                String description = kind.indexOf("GD") >= 0 ? " group delay " : kind.indexOf("PH") >= 0 ? " phase " : "Err 89363";
                series.setGroupTitle(kind + " " + measurement.getSeriesName(false));
                series.setHint(kind + " = " + description);
                // The series is retagged with "TDSERIES" plus the directory name, the tag removed
                // at the start of the next call for this measurement.
                series.setTag(tag);
                AxisLimits limits = axisLimits;
                double tdMax = limits.tdMax;
                double tdMin = limits.tdMin;
                double frMax = limits.frMax;
                double frMin = limits.frMin;
                int shift = tdMode != 0 && frMode == dontShow ? offset : 0;
                // TD values are scaled onto the FR axis only while FR is shown, as in
                // drawOneFdwCurve: FR from -60 to 0 dB and TD from -3.14 to 3.14 rad give about
                // 9.55 dB per rad. Without FR, yScale is null and the values are drawn unscaled.
                series.yScale = frMode != dontShow ? new XYPlotUtils.YScale(frMin - shift, (frMax - frMin) / (tdMax - tdMin), tdMin) : null;
                int point = 0;
                for (int i = 0; i < length; i++) {
                    double frequency = measurement.getFreqAt(i);
                    double value = measurement.getTdValue(activity, i, tdMode);
                    if (!Double.isNaN(value)) {
                        series.setX(frequency, point);
                        XYPlotUtils.YScale yScale = series.yScale;
                        series.setY(yScale != null ? yScale.apply(value) : value, point);
                        // a wrap of exactly 2*pi is drawn as a vertical step at the geometric mean frequency
                        if (tdMode == 0 && point > 0 && Math.abs(value - measurement.getTdValue(activity, i - 1, tdMode)) == 6.283185307179586) {
                            int previous = point - 1;
                            double middle = Math.sqrt(frequency * series.getX(previous).doubleValue());
                            series.setX(middle, previous);
                            series.setX(middle, point);
                        }
                        point++;
                    }
                }
                int color = Color.parseColor(measurement.lineColor);
                plot.addSeries(series,
                        PlotFormatters.fmttr(Integer.valueOf(color),
                        PlotFormatters.FORMATTER_TYP.TD_DIRECT, measurement.lineDash, series));
                // Minimum and excess phase are drawn by MinimumPhaseFilter with 0x800 and 0x1000
                // added to tdMode; raw phase (mode 0) gets no vertical offset.
                if (GuiUtil.isButtonChecked(phaseMpEpGroup, R.id.buttonFrOverlayPH_mp)) {
                    ResponseActivity responseActivity = activity;
                    XYPlot xyPlot = plot;
                    double delay = phaseDelaySeek.value;
                    boolean noFr = frMode == dontShow;
                    double phaseOffset = tdMode == 0 ? 0.0 : offset;
                    MinimumPhaseFilter.plotTimeDomain(responseActivity, measurement, xyPlot, delay, noFr, phaseOffset, axisLimits, true, tdMode | 0x800);
                }
                if (GuiUtil.isButtonChecked(phaseMpEpGroup, R.id.buttonFrOverlayPH_ep)) {
                    MinimumPhaseFilter.plotTimeDomain(activity, measurement, plot, phaseDelaySeek.value, frMode == dontShow, tdMode == 0 ? 0.0 : offset,
                            axisLimits, false, tdMode | 0x1000);
                }
            }
        } catch (Exception e) {
            FileUtils.logError(activity, "RAF", "35245 ", e);
        }
    }

    /**
     * Redraws the DRC curves of the active folder for every checked show button and each channel:
     * for FR when the FR smoothing maps to a 24-point DRC mode, and for TD when a phase mode is
     * chosen. Each channel adds three series, a middle line and two outer lines, drawn bold when
     * the DrcCurveEditor flag for that button is set. The folder's drcCalc is updated before each
     * curve type, and redraw asks for an immediate plot redraw.
     */
    public final void refreshDrcCurvesPlot(String caller, boolean redraw) {
        ResponseActivity responseActivity = activity;
        XYPlot xyPlot = plot;
        AdapterView frSpinner = frTypeSpinner;
        AdapterView phaseSpinner = phaseTypeSpinner;
        MaterialButtonToggleGroup showGroup = drcShowGroup;
        AxisLimits limits = axisLimits;
        FRSMOO drcMode = FRSMOO.OCT_1_24PTS;
        FRSMOO oct3Points = FRSMOO.OCT_3_24PTS;
        try {
            DrcCurveEditor.drawDebugFirInput(responseActivity, xyPlot);
            FRSMOO frMode = FRSMOO.fromCode(((LabeledItem) frSpinner.getSelectedItem()).rank);
            int tdMode = ((LabeledItem) phaseSpinner.getSelectedItem()).rank;
            List<Integer> checkedButtonIds = showGroup.getCheckedButtonIds();
            FRSMOO oct8 = FRSMOO.OCT_8;
            // Mode mapping: OCT_8 gives OCT_8_24PTS, OCT_3 gives OCT_3_24PTS, OCT_1 keeps the
            // initial OCT_1_24PTS, and OCT_24, OCT_24_DEFAULT_FOR_DRC, OCT_3_24PTS and OCT_1_24PTS
            // stay as they are. Any other mode, WITH_FLUCTUATION for one, gives null and no FR
            // curves.
            if (frMode == oct8) {
                drcMode = FRSMOO.OCT_8_24PTS;
            } else if (frMode == FRSMOO.OCT_3) {
                drcMode = oct3Points;
            } else if (frMode != FRSMOO.OCT_1) {
                if (frMode != FRSMOO.OCT_24 && (frMode != FRSMOO.OCT_24_DEFAULT_FOR_DRC
                        && frMode != oct3Points && frMode != drcMode)) {
                    drcMode = null;
                } else {
                    drcMode = frMode;
                }
            }
            Vector curveTypes = new Vector<>();
            if (drcMode != null) {
                curveTypes.add("FR");
            }
            if (tdMode != 999) {
                curveTypes.add("TD");
            }
            AudioUtil2.checkAssertion("38903 refreshDrcCurvesPlot: Nothing to show", !curveTypes.isEmpty());
            OneDrcFolder folder = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
            for (String type : (Vector<String>) curveTypes) {
                XYPlotUtils.removeAllSeries(xyPlot, "TAG_AVG_OF_M_DB" + type);
                XYPlotUtils.removeAllSeries(xyPlot, "TAG_DRC_CURVE_" + type);
                // update runs once per curve type, so twice when both FR and TD are shown.
                folder.drcCalc.update(responseActivity, null, TestStep.SETP1_FR_PH, null, "refreshDrcCurvesPlot by " + caller);
                for (Integer buttonId : checkedButtonIds) {
                    int id = buttonId;
                    ConvolutionMode2 kind;
                    if (id == R.id.buttonDRCOverlayFRShowRaw) {
                        kind = ConvolutionMode2.FR_TD_RAW;
                    } else if (id == R.id.buttonDRCOverlayFRShowCooked) {
                        kind = ConvolutionMode2.FR_TD_COOKED;
                    } else if (id == R.id.buttonDRCOverlayFRShowPre) {
                        kind = ConvolutionMode2.FR_TD_PREDICTED;
                    } else if (id == R.id.buttonDRCOverlayFRShowDrc) {
                        kind = ConvolutionMode2.V_FR_TD_FOR_DRC;
                    } else {
                        DebugLog.report("btnToXY(" + id + ")");
                        kind = null;
                    }
                    int rawButtonId = R.id.buttonDRCOverlayFRShowRaw;
                    boolean bold = id == rawButtonId && DrcCurveEditor.boldRaw
                            || id == R.id.buttonDRCOverlayFRShowCooked && DrcCurveEditor.boldCooked
                            || id == R.id.buttonDRCOverlayFRShowPre && DrcCurveEditor.boldPredicted
                            || id == R.id.buttonDRCOverlayFRShowDrc && DrcCurveEditor.boldDrc;
                    for (int i = 0; i < folder.channels.size(); i++) {
                        DrcPhaseCache channel = (DrcPhaseCache) folder.channels.get(i);
                        Measurement firstMeasurement = (Measurement) channel.measurements.get(0);
                        AudioUtil2.checkAssertion("Assertion failed: drcCh.tlw.value_dB.length != drcCh.tlf.value_dB.length",
                                channel.tcLimFr.valueDb.length == channel.cookedFr.valueDb.length);
                        // Index window of the correction: start = firstIndex + 1, count =
                        // lastIndex - firstIndex + 1, rest = raw points minus lastIndex.
                        // firstIndex 10, lastIndex 200 and 400 raw points give 11, 191 and 200.
                        int start = folder.drcCalc.firstIndex + 1;
                        int count = folder.drcCalc.lastIndex - folder.drcCalc.firstIndex + 1;
                        int rest = channel.rawFr.valueDb.length - folder.drcCalc.lastIndex;
                        FixedSizeEditableXYSeries2[] seriesArray = DrcCurveEditor.createCurveSeries(responseActivity, kind, start, count, rest, channel, tdMode, type,
                                "TAG_DRC_CURVE_" + type);
                        // The same 24-points-per-octave check as in drawOneFdwCurve, made on the
                        // channel's getGain values.
                        double ratio = channel.getGain(24) / channel.getGain(0);
                        boolean oneOctave = ratio > 1.9 && ratio < 2.1;
                        AudioUtil2.checkAssertion("23187 fdw nicht 24/okt: [0], [24]=" + channel.getGain(0) + " Hz, " + channel.getGain(24) + " Hz", oneOctave);
                        if ("FR".equals(type)) {
                            DrcCurveEditor.setXYFrequencyResponse(responseActivity, kind, start, count, rest, channel, seriesArray);
                        } else if ("TD".equals(type)) {
                            // The TD curves get tdMode with the flag bits of 0x3800 removed.
                            DrcCurveEditor.setXYTimeDomain(responseActivity, kind, start, count, rest, channel, tdMode & ~0x3800, frMode, seriesArray, limits,
                                    "refreshDrcCurvesPlot by " + caller);
                        }
                        // Channel.FR curves use translucent red (#77FF0000), all other channels
                        // translucent black.
                        int color = Color.parseColor(channel.channel == Channel.FR ? "#77FF0000" : "#77000000");
                        FixedSizeEditableXYSeries2 lowerSeries = seriesArray[0];
                        Integer lowerColor = color;
                        PlotFormatters.FORMATTER_TYP lowerType;
                        if (bold) {
                            lowerType = PlotFormatters.FORMATTER_TYP.DRC_OUTER_BOLD;
                        } else {
                            lowerType = PlotFormatters.FORMATTER_TYP.DRC_OUTER;
                        }
                        xyPlot.addSeries(lowerSeries, PlotFormatters.fmttrInNoRegister(lowerColor, 8, lowerType, seriesArray[0]));
                        FixedSizeEditableXYSeries2 middleSeries = seriesArray[1];
                        Integer middleColor = color;
                        PlotFormatters.FORMATTER_TYP middleType;
                        if (bold) {
                            middleType = PlotFormatters.FORMATTER_TYP.DRC_BOLD;
                        } else {
                            middleType = PlotFormatters.FORMATTER_TYP.DRC_NORMAL;
                        }
                        xyPlot.addSeries(middleSeries, PlotFormatters.fmttrInNoRegister(middleColor, 8, middleType, seriesArray[1]));
                        FixedSizeEditableXYSeries2 upperSeries = seriesArray[2];
                        Integer upperColor = color;
                        PlotFormatters.FORMATTER_TYP upperType;
                        if (bold) {
                            upperType = PlotFormatters.FORMATTER_TYP.DRC_OUTER_BOLD;
                        } else {
                            upperType = PlotFormatters.FORMATTER_TYP.DRC_OUTER;
                        }
                        xyPlot.addSeries(upperSeries, PlotFormatters.fmttrInNoRegister(upperColor, 8, upperType, seriesArray[2]));
                    }
                }
            }
            if (redraw) {
                xyPlot.redraw();
            }
        } catch (Exception e) {
            FileUtils.logError(responseActivity, "XYPlotDrcCurve", "68438 refreshDrcCurvesPlot(_redraw=" + redraw + " _caller=" + caller + ") ", e);
        }
    }

    /**
     * Sets the DRC panel, FDW settings, EP buttons and target curve selection from a DRC folder,
     * the reverse of gui2Drc, then draws the target curve and updates the equalizer. FDW values,
     * method buttons and description texts change only when the folder holds a request. A null
     * folder or unbuilt DRC widgets end in the logged exception.
     */
    public final void drc2Gui(OneDrcFolder folder) {
        try {
            GuiUtil.selectSpinnerById(drcSmoothingSpinner, folder.frSettings.smoothingMode.code);
            minFreqSeek.setValue(folder.drcCalc.fStart.value);
            maxFreqSeek.setValue(folder.drcCalc.fEnd.value);
            bassLevelSeek.setValue(folder.drcCalc.magStart.value);
            trebleLevelSeek.setValue(folder.drcCalc.magEnd.value);
            monoBassSeek.setValue(folder.drcCalc.monoBassHz.value);
            monoTrebleSeek.setValue(folder.drcCalc.monoTrebleHz.value);
            allowedPeakSeek.setValue(folder.drcCalc.allowPeakDb);
            strengthSeek.setValue(folder.drcCalc.corStrength);
            targetSlopeSeek.setValue(folder.targetCurve.lowCutoffDbParam.value);
            targetCutSeek.setValue(folder.targetCurve.lowCutoffHzParam.value);
            MeasurementRequest settings = (MeasurementRequest) folder.fdwSettings.settings;
            if (settings != null) {
                // The static settings are overwritten here, so the next saveSettings stores the
                // folder's FDW values.
                firstRiseSetting.value = settings.firstRiseMs;
                lastRiseSetting.value = ((MeasurementRequest) folder.fdwSettings.settings).lastRiseMs;
                firstTopFallSetting.value = ((MeasurementRequest) folder.fdwSettings.settings).firstTopFallMs;
                lastTopFallSetting.value = ((MeasurementRequest) folder.fdwSettings.settings).lastTopFallMs;
                firstWindowSetting.value = ((MeasurementRequest) folder.fdwSettings.settings).firstWindowMs;
                lastWindowSetting.value = ((MeasurementRequest) folder.fdwSettings.settings).lastWindowMs;
                fdwSlicesSetting.value = ((MeasurementRequest) folder.fdwSettings.settings).sliceCount;
                fdwConstraintSetting.value = MathUtil.formatConstraint(((MeasurementRequest) folder.fdwSettings.settings).constraint);
                // The method buttons follow the folder's label: "WE 1 bilinear" checks Expo and
                // "Free" checks Free; any other label unchecks both.
                GuiUtil.setButtonChecked(wndwToFreqMethodGroup, R.id.buttonFrOverlayFDW_Expo, "WE 1 bilinear".equals((String) folder.fdwSettings.label));
                GuiUtil.setButtonChecked(wndwToFreqMethodGroup, R.id.buttonFrOverlayFDW_Free, "Free".equals((String) folder.fdwSettings.label));
                showFdwDetails(activity, fftDetailsText);
                showWndwToFreq(activity);
                targetCurveModifiedText.setText(folder.targetCurve.modificationText(activity));
            }
            // Only the EP button whose id equals the folder's preset resource id is checked; all
            // four end unchecked when none matches.
            int selectedEpButton = folder.phaseSettings.presetResourceId();
            int[] epButtonIds = {R.id.buttonDRCOverlayFR_EP_lin, R.id.buttonDRCOverlayFR_EP_full, R.id.buttonDRCOverlayFR_EP_soft,
                    R.id.buttonDRCOverlayFR_EP_mp};
            for (int i = 0; i < 4; i++) {
                int buttonId = epButtonIds[i];
                GuiUtil.setButtonChecked(epGroup, buttonId, buttonId == selectedEpButton);
            }
            View rootView = minFreqSeek.seekBar.getRootView();
            // Radio button i is checked when the folder's curve id is i - 1.
            for (int i = 0; i < targetCurveButtonIds.length; i++) {
                ((RadioButton) rootView.findViewById(targetCurveButtonIds[i])).setChecked(folder.targetCurve.curveIdParam.value == i - 1);
            }
            Spinner spinner = targetCurveSpinner;
            if (spinner != null) {
                GuiUtil.selectSpinnerById(spinner, folder.targetCurve.curveIdParam.value);
            }
            drawTargetCurve("dRC2GUI", true, false);
            equalizerOverlay.updateView(typicalPerceptionsCheck.isChecked(), andPredictedCheck.isChecked());
        } catch (Exception e) {
            FileUtils.logError(activity, "RAF", "45950 _odf=" + folder, e);
        }
    }

    /**
     * Draws a computed reflection curve in red from the delta L, height and top seek bars,
     * compares it with the floor bounce data picked in reflectionMeasurementSpinner, and shows the
     * match as a bar. The previous reflection series is replaced, and reflectionSuffix and the
     * range label are updated.
     */
    public final void drawReflection() {
        try {
            Object[] formatArgs = new Object[1];
            double distance = reflectionDeltaLSeek.value;
            double height = dbHeightSeek.value;
            double top = dbTopSeek.value;
            boolean expertMode = SetupPreferenceActivity.isDebugBuild;
            // Start index: the frequency table index of 343 / (2 * L), less 24 steps and clamped
            // at 0; L = 1.0 m gives 171.5 Hz.
            int firstIndex = Math.max(0, FrequencyTable.indexOf(343.0 / (distance * 2.0)) - 24);
            // The first two arguments are top - height and top: with top -30 and height 10 they
            // are -40 and -30.
            float[] curve = MeasurementSeries2.buildTemplate(top - height, top, distance + 2.0, firstIndex, activity);
            XYPlotUtils.removeSeries(plot, "SERIESTAG_FB_FREE");
            FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2("Reflection", curve.length,
                    "SERIESTAG_FB_FREE");
            StringBuilder title = new StringBuilder().append(AudioUtil2.pickLocalized("Calculated reflection", "Berechnete Reflexion"));
            Locale locale = Locale.ENGLISH;
            formatArgs[0] = distance;
            series.setGroupTitle(title.append(String.format(locale, " L=%.2fm", formatArgs)).toString());
            int red = -65536;
            LineAndPointFormatter formatter = new LineAndPointFormatter(Integer.valueOf(-65536), null, null, null);
            formatter.setLegendIconEnabled(false);
            for (int i = 0; i < curve.length; i++) {
                double frequency = FrequencyTable.frequencies[firstIndex + i];
                series.setX(frequency, i);
                series.setY(curve[i], i);
                PlotUtil.addText(labelMode == 1 && i == 0, plot, frequency, curve[i], Paint.Align.CENTER, "Reflection",
                        "SERIES_TAG_LEGEND_Reflection");
            }
            MeasurementSeries2 reflection = (MeasurementSeries2) ((LabeledItem) reflectionMeasurementSpinner.getSelectedItem()).tag;
            AudioUtil2.checkAssertion("48975 fb is NULL", reflection != null);
            int match = reflection.evaluateMatch(activity, firstIndex, curve);
            // A negative match hides text and bar (4 is View.INVISIBLE); 50 or more tints the bar
            // green, less tints it red.
            matchText.setVisibility(match >= 0 ? 0 : 4);
            reflectionMatchBar.setVisibility(match >= 0 ? 0 : 4);
            reflectionMatchBar.setProgressTintList(ColorStateList.valueOf(match >= 50 ? -16711936 : red));
            reflectionMatchBar.setProgress(Math.max(0, match));
            plot.addSeries(series, formatter);
            // The suffix repeats the current content of the delta L text view.
            reflectionSuffix = reflectionToggle.isChecked()
                    ? " reflection @ " + ((TextView) getView().findViewById(R.id.textViewFrOverlayReflectionDeltaLEtc)).getText()
                    : "";
            plot.setRangeLabel(rangeLabel + " " + reflectionSuffix);
        } catch (Exception e) {
            FileUtils.logError(activity, "RAF", "48976 ", e);
        }
    }
}
