/*
 * Shows one or more measured impulse responses as curves on an androidplot XYPlot inside a dialog
 * fragment. The user picks a representation (linear, logarithmic or T60 comparison), the curve
 * kinds, smoothing, band filters, a t=0 shift and curve offsets; when opened for waterfall,
 * spectrogram or FR it also edits the FFT window parameters and overlays the window shapes. State
 * is kept in static settings that other screens share and that putSettings writes out.
 * loadSettings copies cached values into the widgets, redrawPlot rebuilds the plot from those
 * settings, and filtered or Schroeder curves arrive later through accept. onCreateView has to run
 * first because the other methods use the views it binds; onResume then calls loadSettings
 * followed by redrawPlot.
 */
package unnamed;
import com.calvirio.hifiapps.guihelper.PlotFormatters;
import androidx.fragment.app.DialogFragment;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidplot.Series;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PanZoom;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYSeriesRegistry;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import com.calvirio.hifiapps.ParamLabels;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * Implements IndexedConsumer so that the windowed-IR analysis started in redrawPlot can deliver
 * its progress, errors and finished filtered curves to accept, where consumerId selects which of
 * these the event carries.
 */
public class ImpulseResponseFragment extends DialogFragment implements IndexedConsumer {
    /**
     * Plot ordering of the measurements, read in redrawPlot. "L R L R..." groups them with
     * argument 2 and "L L... R R..." with argument 1; the default is the interleaved form.
     */
    public static final StringSetting lrlrOrderingSetting = new StringSetting("irPlotLrlrOrdering", "Sorting", "Sortierung", "L R L R...");
    /**
     * Vertical offset between curves in the logarithmic and T60 representations, in steps of 10 dB
     * (value 2 gives 20 dB per curve). The report table and the V button show the raw step number.
     */
    public static final IntSetting vSpacingSetting = new IntSetting(0, 2, 0, "irPlotVSpacing", "Curves mutually offset", "Kurven gegeneinander versetzt");
    /**
     * Horizontal offset between curves in the linear representation, in steps of 10 ms per curve.
     * redrawPlot widens the x range by measurements times value times 10 ms so that shifted curves
     * stay visible.
     */
    public static final IntSetting hSpacingSetting = new IntSetting(0, 2, 1, "irPlotHSpacing", "Curves mutually offset", "Kurven gegeneinander versetzt");
    /**
     * Bit mask of the representation plus the curve kinds. 16384, 32768 and 65536 pick linear,
     * logarithmic and T60; the lower bits come from the toggle button tags set in onCreateView.
     * The default 32800 is 32768 plus 32, which is logarithmic with the log Max button set.
     */
    public static final IntSetting shownCurvesSetting = new IntSetting(-2147483647, Integer.MAX_VALUE, 32800, "irPlotShownCurves", "Shown curves", "Gezeigte Kurven");
    /**
     * Smoothing window in microseconds, used for the curve labels and as the maximum of the avg
     * slider. buildCurveLabel shows 1000 as "1.00 ms" and its reciprocal 1E06 / 1000 = 1000 Hz as
     * "(1.0 kHz)".
     */
    public static final IntSetting avgMicroSecSetting = new IntSetting(50, 2000, 1000, "irPlotAvgMicroSec", "", "");
    /**
     * Filter display mode taken from the filterShowItems values. 0 means unfiltered only, 1 to 4
     * mean filtered only, and 1025 to 1028 add the 1024 flag to show the unfiltered curves as
     * well; code strips that flag with & ~0x400 to get the filter mode.
     */
    public static final IntSetting filterShowCurvesSetting = new IntSetting(-2147483647, Integer.MAX_VALUE, 0, "irPlotFilterShowCurves", "Filterd curves", "Gefilterte Kurven");
    /**
     * Characteristic ids chosen in the two filter spinners. They are passed unchanged to
     * queueAnalysis and turned into text by FrequencyPoint.formatLabel.
     */
    public static final IntSetting filter1CharacteristicSetting = new IntSetting(-2147483647, Integer.MAX_VALUE, 1, "irPlotFilter1Characteristic", "Filter 1", "Filter 1");
    public static final IntSetting filter2CharacteristicSetting = new IntSetting(-2147483647, Integer.MAX_VALUE, 1, "irPlotFilter2Characteristic", "Filter 2", "Filter 2");
    /**
     * Static, so every instance and the static report code see the same mode. newInstance sets it,
     * and onSaveInstanceState stores it so that onCreateView can restore it if it is null.
     */
    public static ConvMode usage;
    /**
     * Read by buildReportTable, which lists the settings only when this is non-empty, and by
     * ensureImpulseResponse, which opens the fragment while it is null.
     */
    public static String impulseResponseData;
    /**
     * X-axis unit, either "ms" or "m". loadSettings turns every other cached value into "m", and
     * the plot code converts with 0.343 m per ms.
     */
    public static String timeUnit = "ms";
    /**
     * T60 evaluation limits as a value plus a ValueType2. Spinner item ids encode them as type
     * ordinal times 1000 plus value, so the start default 2 with type RULE is looked up as
     * 2*1000+2 = 2002.
     */
    public static int t60StartValue = 2;
    public static int t60EndValue = 2;
    public static ValueType2 t60StartType;
    /**
     * The chained assignment sets both t60StartType and t60EndType to RULE before any settings are
     * loaded.
     */
    public static ValueType2 t60EndType = t60StartType = ValueType2.RULE;

    /**
     * Backing lists of the spinner adapters. They are final and cleared and refilled in
     * onCreateView, so a recreated view does not duplicate entries.
     */
    public final ArrayList linLogItems = new ArrayList<>();
    public final ArrayList filterItems = new ArrayList<>();
    public final ArrayList filterShowItems = new ArrayList<>();
    public final ArrayList t60StartItems = new ArrayList<>();
    public final ArrayList t60EndItems = new ArrayList<>();
    public final ArrayList t0Items = new ArrayList<>();
    public final ArrayList filterMeasurementItems = new ArrayList<>();
    /**
     * Host activity, taken from getActivity() in onCreateView when it is not already set. It is
     * used as the Context for every helper call.
     */
    public transient ResponseActivity activity;
    public XYPlot plot;
    /**
     * Measurements to plot, got from the activity in onCreateView or, in SHOW_TESTCONV mode,
     * replaced by the collected DRC measurements. Most code reads element 0 for the sample rate,
     * so it must not be empty once onCreateView has passed its early return.
     */
    public Vector measurements;
    public LinearLayout overlayDemoLayout;
    /**
     * Set to true in onCreateView only after the empty-measurement check has passed and the view
     * is about to be wired.
     */
    public boolean viewReady;
    public boolean pendingRefresh;
    public boolean pendingUpdate;
    public ViewSwitcher linLogSwitcher;
    public Button xAxisUnitButton;
    public Button lrOrderButton;
    public ProgressBar progressBar;
    public TextView progressLabel;
    public TextView hintLabel;
    public TextView filterErrorLabel;
    public Button vSpacingButton;
    public Button hSpacingButton;
    public ViewSwitcher filterSwitcher;
    public Spinner t0OffsetSpinner;
    public SeekBar t0OffsetSeekBar;
    /**
     * Slider for the user t=0 shift of the measurement chosen in t0OffsetSpinner, ranging from -50
     * ms to +50 ms. addMeasurementCurve adds its value to the x positions of that measurement's
     * curve.
     */
    public AdjustState t0Slider;
    public ToggleButton filterToggle;
    public Spinner filterMeasurementSpinner;
    public Spinner filterShowSpinner;
    public Spinner filter1Spinner;
    public Spinner filter2Spinner;
    public SeekBar avgSeekBar;
    public ViewSwitcher t60Switcher;
    public TextView avgValueLabel;
    public Spinner t60StartSpinner;
    public Spinner t60EndSpinner;
    public Spinner irTypeSpinner;
    public PlotLegendDialog legendDialog;
    public AdjustState filter1FreqSlider;
    public AdjustState filter2FreqSlider;
    public TextView wfSettingsLabel;
    public MaterialButtonToggleGroup linRawAvgMaxGroup;
    public MaterialButtonToggleGroup logRawAvgMaxGroup;
    public AdjustState wfSlicesSlider;
    public AdjustState wfRiseSlider;
    public AdjustState wfTopFallSlider;
    public AdjustState wfFirstWindowSlider;
    public AdjustState wfLastWindowSlider;
    public TextView fftDetailsLabel;
    /**
     * Largest drop in free-memory percent seen while adding one curve during the current redraw.
     * redrawPlot resets it to 0, addMeasurementCurve raises it, and the next curve is refused with
     * MemoryLimitException when twice this drop exceeds the free percent and the free percent is
     * below 20.
     */
    public double peakDelta;
    public AdjustState avgSlider;
    public TextView wfFirstWindowLabel;
    public TextView lastWindowAtmsLabel;
    public TextView topAndFallLabel;
    public TextView lastRiseLabel;
    public TextView lastTopAndFallLabel;
    public AdjustState wfLastTopFallSlider;
    public AdjustState wfLastRiseSlider;
    /**
     * FFT window constraint mode matched by the four waterfall toggle buttons: 1 WF, 2 CSD, 3 FDW
     * and 4 free. It is parsed from and formatted back into the owning screen's constraint setting
     * and passed as the first MeasurementRequest argument.
     */
    public int windowMode = 4;
    /**
     * Passed in by newInstance and put into the saved-state bundle, so the object that is passed
     * must be Serializable for that save to succeed.
     */
    public CloseListener onCloseListener;
    public MaterialButtonToggleGroup waterfallToggleGroup;
    /** The scroll view of the window settings; TypedRunnable kind 11 scrolls it down to the sliders. */
    public android.widget.ScrollView scrollView;

    /**
     * Builds the readable curve name from a shownCurves bit mask. Each set bit appends a word with
     * a trailing space, and the last space is cut at the end. For example, 16384|4 (linear Avg)
     * with the default 1000 microseconds gives "Avg  smoothed 1.00 ms(1.0 kHz)", while 32800
     * (logarithmic Max) gives "Max".
     */
    public static String buildCurveLabel(int parm) {
        boolean schroederCurve = (parm & 0x10000) != 0;
        final String RAW = "Raw ";
        final String AVG = "Avg ";
        final String ETC = "ETC ";
        String curveLabel;
        // 0x18000: logarithmic or T60 representation
        if ((parm & 0x18000) != 0) {
            curveLabel = ((parm & 0x10) != 0 ? RAW : "");
            curveLabel += ((parm & 0x800) != 0 ? AVG : "");
            curveLabel += ((parm & 0x80) != 0 ? "Schroeder " : "");
            curveLabel += ((parm & 0x20) != 0 ? "Max " : "");
            curveLabel += ((parm & 0x40) != 0 ? ETC : "");
        } else {
            // In the linear branch the same words come from other bits: 2 Raw, 4 Avg, 0x400 Step
            // and 0x100 ETC, which match the tags of the linear toggle buttons.
            curveLabel = ((parm & 2) != 0 ? RAW : "");
            curveLabel += ((parm & 4) != 0 ? AVG : "");
            curveLabel += ((parm & 0x400) != 0 ? "Step " : "");
            curveLabel += ((parm & 0x100) != 0 ? ETC : "");
        }
        // 0x144 combines 0x100 (linear ETC), 0x40 (logarithmic ETC) and 0x4 (linear Avg), so only
        // these kinds get the smoothing suffix. Logarithmic Avg (0x800) gets none.
        if ((parm & 0x144) != 0) {
            // Smoothing expressed as a frequency. Below 1000 Hz it is printed whole, otherwise in
            // kHz with one decimal; for example 2000 microseconds gives 500 Hz and 50 microseconds
            // gives 20.0 kHz.
            double freq = 1E06 / avgMicroSecSetting.value;
            curveLabel += AudioUtil2.pickLocalized(" smoothed ", " geglättet ")
                    + String.format(Locale.ENGLISH, "%.2f ms", avgMicroSecSetting.value / 1000.0)
                    + (freq < 1000.0 ? String.format(Locale.ENGLISH, "(%.0f Hz) ", freq)
                    : String.format(Locale.ENGLISH, "(%.1f kHz) ", freq / 1000.0));
        }
        if (schroederCurve) {
            curveLabel += "Schroeder Curve ";
        }
        // Every appended piece ends in a space, so the last character is dropped. A label of three
        // characters or fewer, including the empty string when no bit matches, is returned
        // unchanged.
        if (curveLabel.length() > 3) {
            return curveLabel.substring(0, curveLabel.length() - 1);
        }
        return curveLabel;
    }

    /**
     * usage is written to the static field rather than the instance, so creating a second fragment
     * changes the mode seen by one that is already shown. The close listener stays per instance.
     */
    public static ImpulseResponseFragment newInstance(ConvMode usage_, CloseListener onCloseListener) {
        ImpulseResponseFragment irf = new ImpulseResponseFragment();
        usage = usage_;
        irf.onCloseListener = onCloseListener;
        return irf;
    }

    /**
     * Writes the impulse-response plot settings into h as strings under their preference keys.
     * With withOverlayDemo set, fixed demo values replace the current ones. Only the FFT window
     * block of the current usage is written; NORMAL and SHOW_TESTCONV write just the common keys.
     */
    public static void putSettings(Hashtable h, boolean withOverlayDemo) {
        h.put("irPlotShownCurves", (withOverlayDemo ? 32800 : shownCurvesSetting.value) + "");
        h.put("irPlotFilterShowCurves", (withOverlayDemo ? 0 : filterShowCurvesSetting.value) + "");
        h.put("irPlotFilter1Characteristic", (withOverlayDemo ? 1 : filter1CharacteristicSetting.value) + "");
        h.put("irPlotFilter2Characteristic", (withOverlayDemo ? 1 : filter2CharacteristicSetting.value) + "");
        h.put("irPlotLrlrOrdering", withOverlayDemo ? "L R L R..." : lrlrOrderingSetting.value);
        h.put("irPlotVSpacing", (withOverlayDemo ? 0 : vSpacingSetting.value) + "");
        h.put("irPlotHSpacing", (withOverlayDemo ? 1 : hSpacingSetting.value) + "");
        h.put("irPlotT60StartParm", (withOverlayDemo ? 2 : t60StartValue) + "");
        // The types are stored by ordinal. loadSettings reads them back with a range check against
        // ValueType2.values().length before indexing, so a stored ordinal outside the enum does
        // not index past the array.
        h.put("irPlotT60StartParmTyp", (withOverlayDemo ? 2 : t60StartType.ordinal()) + "");
        h.put("irPlotT60EndParm", (withOverlayDemo ? 2 : t60EndValue) + "");
        h.put("irPlotT60EndParmTyp", (withOverlayDemo ? 2 : t60EndType.ordinal()) + "");
        h.put("milliSecOrMeter", withOverlayDemo ? "m" : timeUnit);
        if (usage == ConvMode.SET_FFT_FOR_WF) {
            h.put("wfPlotLastWindowATms", (withOverlayDemo ? 200 : WaterfallFragment.endMsSetting.value) + "");
            h.put("wfPlotFFTWndwFirstTopAndFALLms", (withOverlayDemo ? 100 : WaterfallFragment.firstTopFallSetting.value) + "");
            h.put("wfPlotFFTWndwFirstRise_ms", (withOverlayDemo ? 20 : WaterfallFragment.firstRiseSetting.value) + "");
            h.put("wfPlotSlices", (withOverlayDemo ? 20 : WaterfallFragment.slicesSetting.value) + "");
            h.put("wfPlotFirstWindowATms", (withOverlayDemo ? 0 : WaterfallFragment.startMsSetting.value) + "");
        } else if (usage == ConvMode.SET_FFT_FOR_SP) {
            h.put("spPlotLastWindowATms", (withOverlayDemo ? 100 : SpectrogramFragment.lastWindowMsSetting.value) + "");
            h.put("spPlotFFTWndwFirstTopAndFALLms", (withOverlayDemo ? 110 : SpectrogramFragment.fftFirstTopFallSetting.value) + "");
            h.put("spPlotFFTWndwFirstRise_ms", (withOverlayDemo ? 10 : SpectrogramFragment.fftFirstRiseSetting.value) + "");
            h.put("spPlotFFTWndwLastTopAndFALLms", (withOverlayDemo ? 110 : SpectrogramFragment.fftLastTopFallSetting.value) + "");
            h.put("spPlotFFTWndwLastRise_ms", (withOverlayDemo ? 10 : SpectrogramFragment.fftLastRiseSetting.value) + "");
            h.put("spPlotSlices", (withOverlayDemo ? 10 : SpectrogramFragment.slicesSetting.value) + "");
            h.put("spPlotFirstWindowATms", (withOverlayDemo ? 50 : SpectrogramFragment.firstWindowMsSetting.value) + "");
        } else if (usage == ConvMode.SET_FFT_FOR_FDW) {
            // The FR block uses each setting's own key and defaultValue, unlike the waterfall and
            // spectrogram blocks, which spell out the keys and demo numbers.
            h.put(FrOverlayFragment.lastWindowSetting.key, (withOverlayDemo ? FrOverlayFragment.lastWindowSetting.defaultValue : FrOverlayFragment.lastWindowSetting.value) + "");
            h.put(FrOverlayFragment.firstTopFallSetting.key, (withOverlayDemo ? FrOverlayFragment.firstTopFallSetting.defaultValue : FrOverlayFragment.firstTopFallSetting.value) + "");
            h.put(FrOverlayFragment.firstRiseSetting.key, (withOverlayDemo ? FrOverlayFragment.firstRiseSetting.defaultValue : FrOverlayFragment.firstRiseSetting.value) + "");
            h.put(FrOverlayFragment.fdwSlicesSetting.key, (withOverlayDemo ? FrOverlayFragment.fdwSlicesSetting.defaultValue : FrOverlayFragment.fdwSlicesSetting.value) + "");
            h.put(FrOverlayFragment.firstWindowSetting.key, (withOverlayDemo ? FrOverlayFragment.firstWindowSetting.defaultValue : FrOverlayFragment.firstWindowSetting.value) + "");
        }
    }

    /**
     * Produces an HTML table for a report. With non-empty impulseResponseData it lists the shown
     * curves, the filter characteristics or "no filtered curves", the Schroeder limits, the
     * ordering and the curve offset; otherwise it writes a single "No graphics" row. The builder
     * is returned still open for appending, with the closing tags already added.
     */
    public static StringBuilder buildReportTable() {
        IntSetting vspacingDx = vSpacingSetting;
        StringBuilder sb = new StringBuilder("<table class=\"table\"><thead>\n");
        sb.append("<tr><th colspan=2>Impulse Response</th></tr>\n</thead><tbody>\n");
        String data = impulseResponseData;
        if (data != null && !data.isEmpty()) {
            StringBuilder sb2 = new StringBuilder("<tr><td>");
            sb2.append(shownCurvesSetting.getLabel()).append("</td><td>");
            sb.append(sb2.append(buildCurveLabel(shownCurvesSetting.value)).append("</td></tr>\n").toString());
            if (filterShowCurvesSetting.value == 0) {
                sb.append("<tr><td colspan=2>" + AudioUtil2.pickLocalized("No filtered curves", "Keine gefilterten Kurven") + "</td></tr>\n");
            } else {
                sb.append("<tr><td colspan=2>" + AudioUtil2.pickLocalized("Filtered curves:", "Gefilterte Kurven:") + "</td></tr>\n");
                StringBuilder sb3 = new StringBuilder("<tr><td>");
                sb3.append(filter1CharacteristicSetting.getLabel()).append("</td><td>");
                sb.append(sb3.append(FrequencyPoint.formatLabel(filter1CharacteristicSetting.value)).append("</td></tr>\n").toString());
                StringBuilder sb4 = new StringBuilder("<tr><td>");
                sb4.append(filter2CharacteristicSetting.getLabel()).append("</td><td>");
                sb.append(sb4.append(FrequencyPoint.formatLabel(filter2CharacteristicSetting.value)).append("</td></tr>\n").toString());
            }
            if ((shownCurvesSetting.value & 0x10000) == 0) {
                sb.append("<tr><td colspan=2>" + AudioUtil2.pickLocalized("No Schroeder curves", "Keine Schroeder Kurven") + "</td></tr>\n");
            } else {
                sb.append("<tr><td colspan=2>" + AudioUtil2.pickLocalized("Schroeder curves:", "Schroeder Kurven:") + "</td></tr>\n");
                StringBuilder sb5 = new StringBuilder("<tr><td colspan=2>");
                sb5.append(ParamLabels.format(t60StartValue, t60StartType));
                // The end limit is printed only when the start type is not RULE, the same
                // condition under which loadSettings shows the end spinner. Start 10 DB_VALUE with
                // end 30 DB_VALUE gives the two formatted values joined by "-".
                sb5.append(t60StartType == ValueType2.RULE ? "" : "-" + ParamLabels.format(t60EndValue, t60EndType));
                sb5.append("</td></tr>\n");
                sb.append(sb5.toString());
            }
            StringBuilder sb6 = new StringBuilder("<tr><td>");
            sb6.append(lrlrOrderingSetting.getLabel()).append("</td><td>");
            sb.append(sb6.append(lrlrOrderingSetting.value).append("</td></tr>\n").toString());

            // The logarithmic and T60 representations report the vertical offset in dB and the
            // linear one reports the horizontal offset in ms. Both rows use the vertical setting's
            // label, whose text is the same as the horizontal one's. vSpacing 2 prints "20 dB".
            if ((shownCurvesSetting.value & 0x18000) != 0) {
                String base = vspacingDx.value == 0 ? "0" : vspacingDx.value * 10 + " dB";
                sb.append("<tr><td>" + vspacingDx.getLabel() + "</td><td>" + base + "</td></tr>\n");
            } else {
                String base = hSpacingSetting.value == 0 ? "0" : (hSpacingSetting.value * 10 + " ms");
                sb.append("<tr><td>" + vspacingDx.getLabel() + "</td><td>" + base + "</td></tr>\n");
            }
        } else {
            sb.append("<tr><td colspan=2>" + AudioUtil2.pickLocalized("No graphics", "Keine Graphik") + "</td></tr>\n");
        }
        return sb.append("</tbody>\n</table>\n");
    }

    /**
     * While no impulse response text exists, adds a new NORMAL-mode fragment over
     * android.R.id.content. It returns the current value at once, which is still null on that call
     * because the transaction commit runs asynchronously.
     */
    public static String ensureImpulseResponse(ResponseActivity activity, CloseListener callback) {
        if (impulseResponseData == null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            ImpulseResponseFragment irf = newInstance(ConvMode.NORMAL, null);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(android.R.id.content, irf, null);
            transaction.commit();
        }
        return impulseResponseData;
    }

    /** The text of a string resource of the app. */
    public final String getResString(int resId) {
        return getString(resId);
    }

    /**
     * Copies persisted settings from the cached preference table into the static settings and the
     * widgets. It must run after onCreateView has bound the views. When the cache is null,
     * everything is skipped except setting the four waterfall toggle buttons from the current
     * windowMode.
     */
    public final void loadSettings() {
        IntSetting ky = shownCurvesSetting;
        Hashtable values = ApplicationHifiApps.apsManager.cachedValues;
        if (values != null) {
            IntSetting.loadInto(values, ky);
            if (usage == ConvMode.SET_FFT_FOR_WF || usage == ConvMode.SET_FFT_FOR_SP || usage == ConvMode.SET_FFT_FOR_FDW) {
                // The FFT window modes force the mask to 2, the linear Raw bit with no
                // representation bits. logHilPlot is therefore false and the linear controls are
                // shown.
                ky.value = 2;
            }

            // 0x18000: logarithmic or T60 representation
            boolean logHilPlot = (ky.value & 0x18000) != 0;
            // 0x1c000 keeps only the representation bits 16384, 32768 and 65536, which are the
            // ranks of the linLogItems. For 32800 it selects 32768, the logarithmic item.
            GuiUtil.selectSpinnerById(irTypeSpinner, ky.value & 0x1c000);

            for (int i = 0; i < linRawAvgMaxGroup.getChildCount(); i++) {
                Button b = (Button) linRawAvgMaxGroup.getChildAt(i);
                // Each button's tag is its curve bit, so a button is checked exactly when its bit
                // is in the mask. With 32800 only the log Max button (tag 32) is checked.
                GuiUtil.setButtonChecked(linRawAvgMaxGroup, b.getId(), ((Integer) b.getTag() & ky.value) != 0);
            }
            for (int i = 0; i < logRawAvgMaxGroup.getChildCount(); i++) {
                Button b = (Button) logRawAvgMaxGroup.getChildAt(i);
                GuiUtil.setButtonChecked(logRawAvgMaxGroup, b.getId(), ((Integer) b.getTag() & ky.value) != 0);
            }

            // Child 0 of each switcher holds the logarithmic (or T60) controls and child 1 the
            // linear ones. Only the offset button that matches the representation stays visible.
            linLogSwitcher.setDisplayedChild(logHilPlot ? 0 : 1);
            t60Switcher.setDisplayedChild((ky.value & 0x10000) != 0 ? 0 : 1);
            vSpacingButton.setVisibility(logHilPlot ? View.VISIBLE : View.GONE);
            hSpacingButton.setVisibility(logHilPlot ? View.GONE : View.VISIBLE);

            PluginDataManager apm = ApplicationHifiApps.apsManager;
            IntSetting.loadInto(apm.cachedValues, hSpacingSetting);
            IntSetting.loadInto(apm.cachedValues, vSpacingSetting);

            vSpacingButton.setTag("" + vSpacingSetting.value);
            vSpacingButton.setText("V: " + vSpacingSetting.value);
            hSpacingButton.setTag("" + hSpacingSetting.value);
            hSpacingButton.setText("H: " + hSpacingSetting.value);

            // The filter display is reset to unfiltered on every load, whatever value was cached,
            // so filterSwitcher always starts on child 1 here.
            filterShowCurvesSetting.value = 0;
            filterSwitcher.setDisplayedChild(filterShowCurvesSetting.value == 0 ? 1 : 0);
            GuiUtil.selectSpinnerById(filterShowSpinner, filterShowCurvesSetting.value);
            IntSetting.loadInto(apm.cachedValues, filter1CharacteristicSetting);
            IntSetting.loadInto(apm.cachedValues, filter2CharacteristicSetting);
            String chk = (String) apm.cachedValues.get("irPlotFilterIdx");

            lrlrOrderingSetting.value = (String) apm.cachedValues.get("irPlotLrlrOrdering");
            lrOrderButton.setText(lrlrOrderingSetting.value);

            // Parsed with fallback 2 and bounds of -100 and 65536. The spinner is then selected by
            // the id ordinal*1000+value, which must equal one of the ids built into t60StartItems
            // in onCreateView to find an item.
            t60StartValue = AudioUtil2.parseIntInRange(2,
                    -100, 65536, (String) apm.cachedValues.get("irPlotT60StartParm"));
            String s = (String) apm.cachedValues.get("irPlotT60StartParmTyp");
            t60StartType = ValueType2.values()[AudioUtil2.parseIntInRange(2,
                    0, ValueType2.values().length - 1, s)];
            GuiUtil.selectSpinnerById(t60StartSpinner, t60StartType.ordinal() * 1000 + t60StartValue);
            LabeledItem item = (LabeledItem) t60StartSpinner.getSelectedItem();
            t60EndValue = AudioUtil2.parseIntInRange(2,
                    -100, 65536, (String) apm.cachedValues.get("irPlotT60EndParm"));
            s = (String) apm.cachedValues.get("irPlotT60EndParmTyp");
            t60EndType = ValueType2.values()[AudioUtil2.parseIntInRange(2, 0, ValueType2.values().length - 1, s)];
            GuiUtil.selectSpinnerById(t60EndSpinner, t60EndType.ordinal() * 1000 + t60EndValue);
            // The end spinner is visible only while the start type is not RULE.
            t60EndSpinner.setVisibility(t60StartType != ValueType2.RULE
                    ? View.VISIBLE : View.GONE);
            // A missing or unknown value ends up as "m", because only the exact string "ms"
            // survives.
            timeUnit = (String) apm.cachedValues.get("milliSecOrMeter");
            timeUnit = "ms".equals(timeUnit) ? "ms" : "m";
            xAxisUnitButton.setTag(timeUnit);
            xAxisUnitButton.setText("X [" + timeUnit + "]");

            // Each FFT usage loads the seven window settings of its owning screen and puts them on
            // the shared sliders. Waterfall and FR parse windowMode from their stored constraint,
            // while spectrogram fixes it to 4 (free) and hides the toggle group.
            if (usage == ConvMode.SET_FFT_FOR_WF) {
                IntSetting.loadInto(apm.cachedValues, WaterfallFragment.endMsSetting);
                IntSetting.loadInto(apm.cachedValues, WaterfallFragment.firstRiseSetting);
                IntSetting.loadInto(apm.cachedValues, WaterfallFragment.firstTopFallSetting);
                IntSetting.loadInto(apm.cachedValues, WaterfallFragment.lastRiseSetting);
                IntSetting.loadInto(apm.cachedValues, WaterfallFragment.lastTopFallSetting);
                IntSetting.loadInto(apm.cachedValues, WaterfallFragment.slicesSetting);
                IntSetting.loadInto(apm.cachedValues, WaterfallFragment.startMsSetting);

                wfLastWindowSlider.setValue(WaterfallFragment.endMsSetting.value);
                wfSlicesSlider.setValue(WaterfallFragment.slicesSetting.value);
                wfRiseSlider.setValue(WaterfallFragment.firstRiseSetting.value);
                wfTopFallSlider.setValue(WaterfallFragment.firstTopFallSetting.value);
                wfLastRiseSlider.setValue(WaterfallFragment.lastRiseSetting.value);
                wfLastTopFallSlider.setValue(WaterfallFragment.lastTopFallSetting.value);
                wfFirstWindowSlider.setValue(WaterfallFragment.startMsSetting.value);

                windowMode = MathUtil.parseConstraint(WaterfallFragment.constraintSetting.value);

            } else if (usage == ConvMode.SET_FFT_FOR_SP) {
                waterfallToggleGroup.setVisibility(View.GONE);
                IntSetting.loadInto(apm.cachedValues, SpectrogramFragment.lastWindowMsSetting);
                IntSetting.loadInto(apm.cachedValues, SpectrogramFragment.fftFirstRiseSetting);
                IntSetting.loadInto(apm.cachedValues, SpectrogramFragment.fftFirstTopFallSetting);
                IntSetting.loadInto(apm.cachedValues, SpectrogramFragment.fftLastRiseSetting);
                IntSetting.loadInto(apm.cachedValues, SpectrogramFragment.fftLastTopFallSetting);
                IntSetting.loadInto(apm.cachedValues, SpectrogramFragment.slicesSetting);
                IntSetting.loadInto(apm.cachedValues, SpectrogramFragment.firstWindowMsSetting);

                wfLastWindowSlider.setValue(SpectrogramFragment.lastWindowMsSetting.value);
                wfSlicesSlider.setValue(SpectrogramFragment.slicesSetting.value);
                wfRiseSlider.setValue(SpectrogramFragment.fftFirstRiseSetting.value);
                wfTopFallSlider.setValue(SpectrogramFragment.fftFirstTopFallSetting.value);
                wfLastRiseSlider.setValue(SpectrogramFragment.fftLastRiseSetting.value);
                wfLastTopFallSlider.setValue(SpectrogramFragment.fftLastTopFallSetting.value);
                wfFirstWindowSlider.setValue(SpectrogramFragment.firstWindowMsSetting.value);
                windowMode = 4;
            } else if (usage == ConvMode.SET_FFT_FOR_FDW) {
                IntSetting.loadInto(apm.cachedValues, FrOverlayFragment.lastWindowSetting);
                IntSetting.loadInto(apm.cachedValues, FrOverlayFragment.firstRiseSetting);
                IntSetting.loadInto(apm.cachedValues, FrOverlayFragment.firstTopFallSetting);
                IntSetting.loadInto(apm.cachedValues, FrOverlayFragment.lastRiseSetting);
                IntSetting.loadInto(apm.cachedValues, FrOverlayFragment.lastTopFallSetting);
                IntSetting.loadInto(apm.cachedValues, FrOverlayFragment.fdwSlicesSetting);
                IntSetting.loadInto(apm.cachedValues, FrOverlayFragment.firstWindowSetting);

                wfLastWindowSlider.setValue(FrOverlayFragment.lastWindowSetting.value);
                wfSlicesSlider.setValue(FrOverlayFragment.fdwSlicesSetting.value);
                wfRiseSlider.setValue(FrOverlayFragment.firstRiseSetting.value);
                wfTopFallSlider.setValue(FrOverlayFragment.firstTopFallSetting.value);
                wfLastRiseSlider.setValue(FrOverlayFragment.lastRiseSetting.value);
                wfLastTopFallSlider.setValue(FrOverlayFragment.lastTopFallSetting.value);
                wfFirstWindowSlider.setValue(FrOverlayFragment.firstWindowSetting.value);
                windowMode = MathUtil.parseConstraint(FrOverlayFragment.fdwConstraintSetting.value);
            }
        }

        // One button per windowMode value from 1 to 4. Any other value leaves all four unchecked.
        GuiUtil.setButtonChecked(waterfallToggleGroup, IdRes.buttonIrWaterfallWF, windowMode == 1);
        GuiUtil.setButtonChecked(waterfallToggleGroup, IdRes.buttonIrWaterfallCSD, windowMode == 2);
        GuiUtil.setButtonChecked(waterfallToggleGroup, IdRes.buttonIrWaterfallFDW, windowMode == 3);
        GuiUtil.setButtonChecked(waterfallToggleGroup, IdRes.buttonIrWaterfallFree, windowMode == 4);
    }

    /**
     * Packs the current slider values, truncated to int, into a window request for "fft".
     * saveAndPlotWindows builds the overlay window shapes from it. The argument order (rise, last
     * rise, top and fall, last top and fall, first window, last window, slices) has to match the
     * MeasurementRequest constructor.
     */
    public final MeasurementRequest createWindowParams() {
        return new MeasurementRequest(windowMode,
                "fft",
                (int) wfRiseSlider.value,
                (int) wfLastRiseSlider.value,
                (int) wfTopFallSlider.value,
                (int) wfLastTopFallSlider.value,
                (int) wfFirstWindowSlider.value,
                (int) wfLastWindowSlider.value,
                (int) wfSlicesSlider.value);
    }

    /**
     * Returns the text shown after the curve label on the y-axis. Removing the 1024 flag turns
     * 1025 into mode 1 (one frequency), 2 into two frequencies, and keeps the band series text for
     * 3; every other mode gets an empty frequency text.
     */
    public final String describeFilter() {
        int fs = filterShowCurvesSetting.value & ~0x400;
        String freqStr = String.format(Locale.ENGLISH, "%.0f, %.0f, %.0f... Hz",
                FrequencyTable.frequencies[5],
                FrequencyTable.frequencies[6],
                FrequencyTable.frequencies[7]);
        if (fs == 1) {
            freqStr = String.format(Locale.ENGLISH, "%.0f Hz", filter1FreqSlider.value);
        } else if (fs == 2) {
            freqStr = String.format(Locale.ENGLISH, "%.0f, %.0f Hz", filter1FreqSlider.value, filter2FreqSlider.value);
        } else if (fs != 3) {
            freqStr = "";
        }
        // Uses the measurement chosen in the filter spinner, otherwise the first measurement.
        // Without either it returns the "no measurement" text before looking at the filter mode,
        // so even the unfiltered case needs a measurement.
        LabeledItem holder = (LabeledItem) filterMeasurementSpinner.getSelectedItem();
        Measurement measurement = holder != null && holder.tag != null ? (Measurement) holder.tag :
                measurements != null && !measurements.isEmpty() ? (Measurement) measurements.get(0) : null;
        if (measurement == null) {
            return "(No measurement selected)";
        }
        if (filterShowCurvesSetting.value == 0) {
            return AudioUtil2.pickLocalized("unfiltered data", "ungefilterte daten");
        }
        // Values above 100 are the 1025 to 1028 items, which also show the unfiltered curves.
        if (filterShowCurvesSetting.value > 100) {
            return AudioUtil2.pickLocalized("filtered (" + measurement.getDirBaseName() + " at " + freqStr + ")" + " and unfiltered data",
                    "gefilterte (" + measurement.getDirBaseName() + ", " + freqStr + ")" + " und ungefilterte daten");
        }
        return AudioUtil2.pickLocalized("filtered (" + measurement.getDirBaseName() + " at " + freqStr + ")",
                "gefilterte (" + measurement.getDirBaseName() + ", " + freqStr + ")");
    }

    /**
     * Only ever lowers the bottom of the y range, rounding down to a multiple of 20 below newMin,
     * keeping at least -700 and leaving the top at 0. For newMin -137, integer division gives -6,
     * minus 1 gives -7, times 20 gives -140. The step comes from the unrounded value: -137 is
     * above -200, so it is 10.
     */
    public final void extendRangeMin(double newMin) {
        if (newMin < plot.getOuterLimits().getMinY().doubleValue()) {
            int nmInt = Math.max(-700, (((int) newMin) / 20 - 1) * 20);
            plot.setRangeBoundaries(nmInt, 0, BoundaryMode.FIXED);
            // The outer limits are moved as well, so that pan and zoom can reach the new bottom.
            plot.getOuterLimits().setMinY(nmInt);
            double interval = newMin >= -100 ? 5
                    : newMin > -200 ? 10
                    : newMin > -500 ? 20
                    : 50;
            plot.setRangeStep(StepMode.INCREMENT_BY_VAL, interval);
        }
    }

    /**
     * Clears and rebuilds the whole plot under the fragment's monitor. It applies the selected
     * curve flags, sets the axes, starts the asynchronous filtered analysis if filtering is on,
     * draws the FFT window overlay and then adds one series per measurement and curve kind. With
     * addNew true the current boundaries and zoom are kept.
     */
    public final void redrawPlot(boolean addNew) {
        int shownTypes = 0;
        synchronized (this) {
            try {
                IntSetting hSpacing = hSpacingSetting;
                IntSetting vSpacing = vSpacingSetting;
                plot.clear();
                plot.setUserDomainOrigin(0);
                plot.setUserRangeOrigin(0);
                boolean ms = "ms".equals(timeUnit);
                IntSetting shCurves = shownCurvesSetting;
                applySelectedCurveFlags();
                boolean range = (shCurves.value & 0x18000) != 0;
                int initialLowEnd = ms ? -10 : -3;
                // The x range covers the IR duration, plus room for the horizontal offsets in the
                // linear view, minus 10. With 500 ms, three measurements and hSpacing 1 this gives
                // 500 + 30 - 10 = 520 ms; in metres it becomes (int)(520 * 343 / 1000.0) = 178.
                int initialHighEnd = SetupPreferenceActivity.getIrDurationMs(activity) + (range ? 0 : measurements.size() * hSpacing.value * 10);
                initialHighEnd -= 10;
                if (!ms) {
                    // convert ms to metres of sound travel
                    initialHighEnd = (int) (initialHighEnd * 343 / 1000.0);
                }
                String s = buildCurveLabel(shCurves.value) + " " + describeFilter();
                plot.setRangeLabel(s);
                double initialHighEndY = range ? 0.0 : 1.0;
                // The logarithmic bottom is the configured dB range, extended by the vertical
                // offsets of all curves after the first. With an 80 dB range, three measurements
                // and vSpacing 2 it is -80 - 40 = -120, which picks a step of 10. The linear view
                // spans -1 to 1 with a step of 0.1.
                double initialLowEndY = range
                        ? 0 - SetupPreferenceActivity.getDbRange(activity) - (measurements.size() - 1) * vSpacing.value * 10
                        : -1.0;

                double stepY = initialLowEndY >= -100.0 ? 5.0
                        : initialLowEndY > -200.0 ? 10.0
                        : initialLowEndY > -500.0 ? 20.0
                        : 50.0;
                if (!addNew) {
                    plot.setDomainStep(StepMode.SUBDIVIDE, 11.0);
                    plot.setDomainBoundaries(initialLowEnd, initialHighEnd, BoundaryMode.FIXED);
                    plot.setRangeBoundaries(initialLowEndY, initialHighEndY, BoundaryMode.FIXED);
                    plot.getOuterLimits().set(initialLowEnd, initialHighEnd, initialLowEndY, initialHighEndY);
                    plot.setRangeStep(StepMode.INCREMENT_BY_VAL, range ? stepY : 0.1);
                }
                DecimalFormat decimalFormat = new DecimalFormat(range ? "#0." : "#0.##");
                plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(decimalFormat);
                plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("#0.#"));
                plot.setDomainLabel(ms ? "ms" : "m");
                // hint if more measurements are needed
                AppMode b = (AppMode) SetupPreferenceActivity.getBuildConfig().data;
                // Several measurements are allowed unless the build mode is ra_meter or car_setup
                // and neither multiple-measurement add-on is owned. When they are not allowed,
                // only the first measurement of each group is drawn below.
                boolean multipleAllowed = !(EnumSet.of(AppMode.ra_meter, AppMode.car_setup).contains(b)
                        && !ApplicationHifiApps.apsManager.prefsHolder.isAnyOwned(activity, "car_setup.multiple_m", "ra_meter.multiple_m"));
                if (!multipleAllowed && measurements.size() > 1) {
                    GuiUtil.showThrottledShopDialog(activity, getString(StringResourceIds.need_ra_meter_multiple_m) + " Addon: Multiple measurements " +
                            "simultaneously", "MM_2");
                }
                // Filtered curves are computed asynchronously. The chosen measurement, or the
                // first one, gets the smoothing window and a queued analysis, old filtered series
                // are removed, and startWindowedIrMgr is given this fragment, so the results come
                // back through accept.
                if (filterShowCurvesSetting.value != 0 && filterToggle.isChecked()) {
                    LabeledItem seItIh = (LabeledItem) filterMeasurementSpinner.getSelectedItem();
                    Object tag;
                    if (seItIh == null || (tag = seItIh.tag) == null) {
                        tag = measurements.get(0);
                    }
                    Measurement measurement = (Measurement) tag;
                    int filterMode = filterShowCurvesSetting.value & ~0x400;
                    double avg = avgSlider.value;
                    // 0.05 ms is the avg slider's minimum and is treated as no smoothing, so 0.0
                    // is passed instead. addMeasurementCurve applies the same rule.
                    measurement.windowSec = avg == 0.05 ? 0.0 : avg;
                    measurement.queueAnalysis(activity, 1,
                            filter1CharacteristicSetting.value, filter2CharacteristicSetting.value,
                            3, filter1FreqSlider.value, filter2FreqSlider.value,
                            filterMode, ((Measurement) measurements.get(0)).sampleRate);
                    XYPlotUtils.removeAllSeries(plot, "TAG_WNDWD_IR");
                    measurement.startWindowedIrMgr(this, activity, "refreshIrPlot");
                    filterErrorLabel.setVisibility(View.GONE);
                }

                // The window overlay is drawn before the curves, and without its own redraw,
                // because plot.redraw() follows once all series are added.
                saveAndPlotWindows(true, false);
                // Unfiltered curves are skipped only for the filtered-only modes 1 to 4. They are
                // drawn for 0 and for 1025 to 1028.
                boolean drawUnfiltered = !(filterShowCurvesSetting.value != 0 && filterShowCurvesSetting.value < 1024);
                try {
                    peakDelta = 0.0;
                    shownTypes = 0;
                    for (int bit = 1; drawUnfiltered && bit < 65536; bit *= 2) {
                        // Only bits valid for the representation are drawn. 2288 is
                        // 2048+128+64+32+16 (logarithmic Avg, Schroeder, ETC, Max, Raw), and 1287
                        // is 1024+256+4+2+1 (linear Step, ETC, Avg, Raw and bit 1).
                        if (((range ? 2288 : 1287) & (shownCurvesSetting.value & bit)) != 0) {
                            LinkedHashMap grouped;
                            if (lrlrOrderingSetting.value.equals("L R L R...")) {
                                grouped = MeasurementRoom.groupByKey(activity, measurements, 2);
                            } else if (lrlrOrderingSetting.value.equals("L L... R R...")) {
                                grouped = MeasurementRoom.groupByKey(activity, measurements, 1);
                            } else {
                                grouped = null;
                            }
                            // numOverlays is the curve's position for the offsets. It advances per
                            // curve, except that with vSpacing 3 it advances once per group, so
                            // the curves of one group share an offset. shownTypes counts the curve
                            // kinds drawn so far and selects the colour in addMeasurementCurve.
                            int numOverlays = 0;
                            for (Object key : grouped.keySet()) {
                                Vector l = (Vector) grouped.get(key);
                                for (int j = 0; j < (multipleAllowed ? l.size() : 1); j++) {
                                    addMeasurementCurve((Measurement) l.get(j), numOverlays, shownTypes, bit);
                                    numOverlays += vSpacing.value == 3 ? 0 : 1;
                                }
                                numOverlays += vSpacing.value == 3 ? 1 : 0;
                            }
                            shownTypes++;
                        }
                    }
                } catch (MemoryLimitException mle) {
                    String n = "";
                    if (measurements.size() > 5) {
                        n = AudioUtil2.pickLocalized("(currently: ", "(momentan: ") + measurements.size() + ")";
                    }
                    int t = SetupPreferenceActivity.getIrDurationMs(activity);
                    String t123 = "";
                    if (t >= 1000) {
                        t123 = "\n - Setup / " + getString(StringResourceIds.parameter_settings) + " " + getString(StringResourceIds.ir_durationn_in_calculation_ms) +
                                AudioUtil2.pickLocalized("(currently: " + t + "): reduce", " (momentan: " + t + "): verkleinern");
                    }
                    GuiUtil.showMessageBoxOnUiThread(activity, "Memory Error",
                            AudioUtil2.pickLocalized("Countermeasures:\n\n - fewer measurements " +
                                            n + "\n - No uncompressed representations (linear [RAW])",
                                    "Gegenmaßnahmen:\n\n - weniger Messungen " + n + " \n - keine " +
                                            "unkomprimierten Darstellungen (linear [RAW]) ") + t123);
                }
                plot.redraw();
                // Warns only when no unfiltered curve kind was drawn and no filtering is selected
                // either.
                if (shownTypes == 0 && filterShowCurvesSetting.value == 0) {
                    GuiUtil.showToastLong(activity, AudioUtil2.pickLocalized("Error: No representation selected. Please activate e.g. AVG.", "Fehler: Keine Darstellung ausgewählt. Bitte z.B. AVG aktivieren."));
                }
            } catch (Exception ex) {
                FileUtils.logError(activity, "RAF", "10874 ", ex);
            }
        }
    }

    /**
     * Does anything only in the FFT window modes, because wfLastWindowSlider is created only
     * there. It writes the slider values back into the owning screen's static settings, refreshes
     * the details label and the slider limits, and with saveAndPlot replaces the window shape
     * overlay; redraw controls whether the plot repaints at once.
     */
    public final void saveAndPlotWindows(boolean saveAndPlot, boolean redraw) {
        try {
            if (wfLastWindowSlider != null) {
                if (usage == ConvMode.SET_FFT_FOR_WF) {
                    // Raises an assertion, tagged with the code given, when the owning screen's
                    // setting is not "fft", since these windows are FFT windows.
                    checkFft("19652 ", WaterfallFragment.waveletOrFftSetting);
                    WaterfallFragment.startMsSetting.value = (int) wfFirstWindowSlider.value;
                    WaterfallFragment.endMsSetting.value = (int) wfLastWindowSlider.value;
                    WaterfallFragment.slicesSetting.value = (int) wfSlicesSlider.value;
                    WaterfallFragment.firstRiseSetting.value = (int) wfRiseSlider.value;
                    WaterfallFragment.firstTopFallSetting.value = (int) wfTopFallSlider.value;
                    WaterfallFragment.lastRiseSetting.value = (int) wfLastRiseSlider.value;
                    WaterfallFragment.lastTopFallSetting.value = (int) wfLastTopFallSlider.value;
                    WaterfallFragment.constraintSetting.value = MathUtil.formatConstraint(windowMode);
                    WaterfallFragment.showDetails(activity, fftDetailsLabel);
                } else if (usage == ConvMode.SET_FFT_FOR_SP) {
                    checkFft("19653 ", SpectrogramFragment.waveletOrFftSetting);
                    SpectrogramFragment.slicesSetting.value = (int) wfSlicesSlider.value;
                    SpectrogramFragment.firstWindowMsSetting.value = (int) wfFirstWindowSlider.value;
                    SpectrogramFragment.lastWindowMsSetting.value = (int) wfLastWindowSlider.value;
                    SpectrogramFragment.fftFirstRiseSetting.value = (int) wfRiseSlider.value;
                    SpectrogramFragment.fftFirstTopFallSetting.value = (int) wfTopFallSlider.value;
                    SpectrogramFragment.fftLastRiseSetting.value = (int) wfLastRiseSlider.value;
                    SpectrogramFragment.fftLastTopFallSetting.value = (int) wfLastTopFallSlider.value;
                    SpectrogramFragment.wfConstraintSetting.value = MathUtil.formatConstraint(windowMode);
                    WaterfallFragment.fillDetails(activity, fftDetailsLabel, SpectrogramFragment.buildPlotParams(), 4);
                } else if (usage == ConvMode.SET_FFT_FOR_FDW) {
                    checkFft("19654 ", FrOverlayFragment.waveletOrFftSetting);
                    FrOverlayFragment.firstWindowSetting.value = (int) wfFirstWindowSlider.value;
                    FrOverlayFragment.lastWindowSetting.value = (int) wfLastWindowSlider.value;
                    FrOverlayFragment.fdwSlicesSetting.value = (int) wfSlicesSlider.value;
                    FrOverlayFragment.firstRiseSetting.value = (int) wfRiseSlider.value;
                    FrOverlayFragment.firstTopFallSetting.value = (int) wfTopFallSlider.value;
                    FrOverlayFragment.lastRiseSetting.value = (int) wfLastRiseSlider.value;
                    FrOverlayFragment.lastTopFallSetting.value = (int) wfLastTopFallSlider.value;
                    FrOverlayFragment.fdwConstraintSetting.value = MathUtil.formatConstraint(windowMode);
                    FrOverlayFragment.showFdwDetails(activity, fftDetailsLabel);
                }
                CurveKey.updateSliders(windowMode, false, usage,
                        wfSlicesSlider,
                        wfFirstWindowSlider,
                        wfLastWindowSlider,
                        wfRiseSlider,
                        wfTopFallSlider,
                        wfLastRiseSlider,
                        wfLastTopFallSlider);
                if (saveAndPlot) {
                    double dBtop = plot.getBounds().getMaxY().doubleValue();
                    double dBbot = plot.getBounds().getMinY().doubleValue();
                    // The window shapes are scaled into the band from 20 % to 80 % of the current
                    // y bounds. For -100..0 this is -80 to -20. For the linear -1..1 view the
                    // bottom stays at 0 because |bottom| is below 2, giving 0 to 0.6.
                    double winTop = dBbot * 0.2 + dBtop * 0.8;
                    double winBot = Math.abs(dBbot) < 2.0 ? 0.0 : dBtop * 0.2 + dBbot * 0.8;
                    Iterator<XYSeries> iterator = ((XYSeriesRegistry) plot.getRegistry()).getSeriesList().iterator();
                    while (iterator.hasNext()) {
                        Series plotSeries = iterator.next();
                        if ("WNDWPLOT".equals(XYPlotUtils.getTag(plotSeries))) {
                            plot.removeSeries((XYSeries) plotSeries);
                        }
                    }
                    // The windows and the time scale both use the first measurement's sample rate.
                    // At 48000 Hz tScale is 0.0208 ms per sample, so the window points, taken
                    // every 16th sample, lie 0.333 ms apart starting at the window's offset.
                    Vector wndws = createWindowParams().buildWindows(((Measurement) measurements.get(0)).sampleRate);
                    double tScale = 1000.0 / ((Measurement) measurements.get(0)).sampleRate;
                    for (int curve = 0; curve < wndws.size(); curve++) {
                        FrequencyWindow w = (FrequencyWindow) wndws.get(curve);
                        // window shape sampled every 16th sample
                        SpectrumBuffer qa = WeightingTable.computeWindow(activity, w, 16);
                        FixedSizeEditableXYSeries2 seriesA = new FixedSizeEditableXYSeries2("", qa.values.length, "seriesWndw");
                        seriesA.setTag("WNDWPLOT");
                        double tMin = w.offsetFor(w.center);
                        for (int t = 0; t < qa.values.length; t++) {
                            seriesA.setX(t * tScale * 16.0 + tMin, t);
                            seriesA.setY((winTop - winBot) * qa.values[t] + winBot, t);
                        }
                        // Colours cycle through argbColors indices 1 to 9 and then 0. The first
                        // window is drawn 10 px wide and the rest 4 px.
                        int color = GuiUtil.argbColors[(curve + 1) % 10];
                        LineAndPointFormatter formatter = new LineAndPointFormatter(color, null, null, null);
                        formatter.getLinePaint().setStrokeWidth(curve == 0 ? 10.0F : 4.0F);
                        formatter.setLegendIconEnabled(false);
                        plot.addSeries(seriesA, formatter);
                    }
                    if (redraw) {
                        plot.redraw();
                    }
                }
            }
        } catch (Exception ex) {
            FileUtils.logError(activity, "RAF", "46437 ", ex);
        }
    }

    /**
     * Asserts that the given setting selects FFT; the message carries the error code and the
     * actual value.
     */
    private static void checkFft(String code, StringSetting waveletOrFft) {
        AudioUtil2.checkAssertion(code + "windows kurven muss für FFT verwendet werden, nicht \"" + waveletOrFft.value + "\"",
                waveletOrFft.value.equals("fft"));
    }

    /**
     * Inflates the layout, binds every view and listener, and fills the spinner item lists. It
     * returns early, after dismissing, when there is nothing to plot. The FFT window sliders are
     * created only for the three FFT usages, each from the min, max and value of the owning
     * screen's settings.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutResources.fragment_response_ir, container, false);
        activity = this.activity != null ? this.activity : (ResponseActivity) getActivity();
        measurements = activity.getCheckedMeasurements("IR.onCreateView");
        if (savedInstanceState != null) {
            // The static usage outlives the fragment within the process, so the bundle is
            // consulted only when the field is null, for example after the process was recreated.
            usage = usage == null ? (ConvMode) savedInstanceState.getSerializable("KEY_usage") : usage;
            onCloseListener = onCloseListener == null ? (CloseListener) savedInstanceState.getSerializable("KEY_onCloseListenerOrNull") : onCloseListener;
        }
        // The test-convolution mode replaces the checked measurements with the ones collected from
        // the DRC folders and appends the two derived sets returned for indexes 0 and 1.
        if (usage == ConvMode.SHOW_TESTCONV) {
            measurements.clear();
            AudioUtil2.collectMeasurements(activity, measurements, PluginDataManager.drcFolders);
            Vector vm = SharedUtils.getMeasurementsForDrc(activity, measurements, 0);
            Vector vl = SharedUtils.getMeasurementsForDrc(activity, measurements, 1);
            measurements.addAll(vm);
            measurements.addAll(vl);
        }

        // With nothing to plot it shows a toast, dismisses and returns the bare view. None of the
        // fields are bound and viewReady stays false.
        if (measurements.isEmpty()) {
            Context context = activity;
            GuiUtil.showToastLong(context, context.getString(StringResourceIds.please_select_at_least_1_m));
            dismiss();
            return rootView;
        }

        boolean raMeter = EnumSet.of(AppMode.ra_meter).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data);
        int visbl = raMeter ? View.VISIBLE : View.GONE;
        viewReady = true;
        // nothing else under the plot
        rootView.findViewById(ViewIds.constraintLayoutIR).setOnClickListener(new ClickListenerNoOp(0));

        overlayDemoLayout = (LinearLayout) rootView.findViewById(ViewIds.linearLayoutIrOverlayDemoModus);
        plot = (XYPlot) rootView.findViewById(ViewIds.XYPlotIr);
        linLogItems.clear();
        // The ranks are the representation bits used by loadSettings and applySelectedCurveFlags.
        // T60 comparison (65536) is offered only in the ra_meter build.
        linLogItems.add(new LabeledItem(AudioUtil2.pickLocalized("Linear representations", "Lineare Darstellungen"), 16384));
        linLogItems.add(new LabeledItem(AudioUtil2.pickLocalized("Logarithmic representations", "Logarithmische Darstellungen"), 32768));
        if (raMeter) {
            linLogItems.add(new LabeledItem(AudioUtil2.pickLocalized("T 60 Method Comparison", "T 60 Methodenvergleich"), 65536));
        }

        irTypeSpinner = (Spinner) rootView.findViewById(ViewIds.spinnerIrOverlayIRTyp);
        ArrayAdapter nstAdapter = new ArrayAdapter(activity, LayoutResources.spinner_item_blue_text, this.linLogItems);
        nstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        irTypeSpinner.setAdapter(nstAdapter);
        irTypeSpinner.setOnItemSelectedListener(new SpinnerListener(this, 0));
        SpinnerListener t60update = new SpinnerListener(this, 1);
        t60StartSpinner = (Spinner) rootView.findViewById(ViewIds.spinnerIrOverlayT60StartDB);
        t60StartItems.clear();
        // Item ids follow type ordinal*1000 + value as looked up by loadSettings: RULE items are
        // 2000+value, MS_VALUE items 1000+value and DB_VALUE items the plain value.
        t60StartItems.add(new LabeledItem(2 + 2 * 1000, ValueType2.RULE, ParamLabels.format(2, ValueType2.RULE)));
        t60StartItems.add(new LabeledItem(1 + 2 * 1000, ValueType2.RULE, ParamLabels.format(1, ValueType2.RULE)));
        t60StartItems.add(new LabeledItem(15 + 2 * 1000, ValueType2.RULE, ParamLabels.format(15, ValueType2.RULE)));
        t60StartItems.add(new LabeledItem(20 + 2 * 1000, ValueType2.RULE, ParamLabels.format(20, ValueType2.RULE)));
        t60StartItems.add(new LabeledItem(30 + 2 * 1000, ValueType2.RULE, ParamLabels.format(30, ValueType2.RULE)));
        t60StartItems.add(new LabeledItem(5, ValueType2.DB_VALUE, ParamLabels.format(5, ValueType2.DB_VALUE)));
        t60StartItems.add(new LabeledItem(10, ValueType2.DB_VALUE, ParamLabels.format(10, ValueType2.DB_VALUE)));
        t60StartItems.add(new LabeledItem(15, ValueType2.DB_VALUE, ParamLabels.format(15, ValueType2.DB_VALUE)));
        t60StartItems.add(new LabeledItem(5 + 1000, ValueType2.MS_VALUE, ParamLabels.format(5, ValueType2.MS_VALUE)));
        t60StartItems.add(new LabeledItem(10 + 1000, ValueType2.MS_VALUE, ParamLabels.format(10, ValueType2.MS_VALUE)));
        t60StartItems.add(new LabeledItem(15 + 1000, ValueType2.MS_VALUE, ParamLabels.format(15, ValueType2.MS_VALUE)));
        nstAdapter = new ArrayAdapter(activity, LayoutResources.spinner_item_blue_text, t60StartItems);
        nstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        t60StartSpinner.setAdapter(nstAdapter);
        t60StartSpinner.setOnItemSelectedListener(t60update);
        t60EndSpinner = (Spinner) rootView.findViewById(ViewIds.spinnerIrOverlayT60EndDB);

        t60EndItems.clear();
        // The end spinner offers only DB_VALUE and MS_VALUE limits, shown with a leading "..."; it
        // is visible only while the start type is not RULE.
        t60EndItems.add(new LabeledItem(20, ValueType2.DB_VALUE, "..." + ParamLabels.format(20, ValueType2.DB_VALUE)));
        t60EndItems.add(new LabeledItem(25, ValueType2.DB_VALUE, "..." + ParamLabels.format(25, ValueType2.DB_VALUE)));
        t60EndItems.add(new LabeledItem(30, ValueType2.DB_VALUE, "..." + ParamLabels.format(30, ValueType2.DB_VALUE)));
        t60EndItems.add(new LabeledItem(35, ValueType2.DB_VALUE, "..." + ParamLabels.format(35, ValueType2.DB_VALUE)));
        t60EndItems.add(new LabeledItem(30 + 1000, ValueType2.MS_VALUE, "..." + ParamLabels.format(30, ValueType2.MS_VALUE)));
        t60EndItems.add(new LabeledItem(40 + 1000, ValueType2.MS_VALUE, "..." + ParamLabels.format(40, ValueType2.MS_VALUE)));
        t60EndItems.add(new LabeledItem(50 + 1000, ValueType2.MS_VALUE, "..." + ParamLabels.format(50, ValueType2.MS_VALUE)));
        nstAdapter = new ArrayAdapter(activity, LayoutResources.spinner_item_blue_text, t60EndItems);
        nstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        t60EndSpinner.setAdapter(nstAdapter);
        t60EndSpinner.setOnItemSelectedListener(t60update);

        rootView.findViewById(IdRes.buttonIrZoom100).setOnClickListener(new ButtonClickListener2(this, 2));
        // Plot configuration
        PanZoom.attach(plot, PanZoom.Pan.BOTH, PanZoom.Zoom.STRETCH_BOTH);
        PlotUtil.configurePlot(plot);
        rootView.findViewById(ViewIds.buttonDoneIR).setOnClickListener(new ButtonClickListener2(this, 7));
        final Button button = (Button) rootView.findViewById(IdRes.buttonIrSet);
        EnumSet.of(AppMode.ra_meter, AppMode.car_setup).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data);
        ((Button) rootView.findViewById(IdRes.buttonIrOverlayShop)).setOnClickListener(new MultiClickListener(11, activity));
        linLogSwitcher = (ViewSwitcher) rootView.findViewById(ViewIds.viewswitcherIrOverlayLinLog);
        filterSwitcher = (ViewSwitcher) rootView.findViewById(ViewIds.viewswitcherIrOverlayFilter);
        t60Switcher = (ViewSwitcher) rootView.findViewById(ViewIds.viewswitcherIrOverlayT60);
        linRawAvgMaxGroup = (MaterialButtonToggleGroup) rootView.findViewById(ViewIds.materialButtonToggleGroupIrOverlayLinRawAvgMaxHil);
        logRawAvgMaxGroup = (MaterialButtonToggleGroup) rootView.findViewById(ViewIds.materialButtonToggleGroupIrOverlayLogRawAvgMaxHil);
        // the tags hold the curve bits of each button
        rootView.findViewById(IdRes.buttonIrOverlayLinRaw).setTag(2);
        rootView.findViewById(IdRes.buttonIrOverlayLinAvg).setTag(4);
        rootView.findViewById(IdRes.buttonIrOverlayLinStep).setTag(1024);
        rootView.findViewById(IdRes.buttonIrOverlayLinHilbert).setTag(256);
        avgValueLabel = (TextView) rootView.findViewById(IdRes.textViewIROverlayAvgValue);
        avgSeekBar = (SeekBar) rootView.findViewById(ViewIds.seekBarIrOverlayAvg);
        // Smoothing slider in milliseconds. It runs from 0.05 up to avgMicroSecSetting.maxValue /
        // 1000 (2.0 ms for the 2000 maximum) and starts at the setting's value / 1000. Its minimum
        // 0.05 is the value that redrawPlot and addMeasurementCurve treat as unsmoothed.
        avgSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayAvg, 0.05,
                avgMicroSecSetting.maxValue / 1000.0,
                avgMicroSecSetting.value / 1000.0,
                -1e10,
                IdRes.textViewIROverlayAvgValue,
                IdRes.textViewIrOverlayHint,
                200, "%.2f ms",
                StringResourceIds.ir_hint_seekBarIrOverlayAvg, new SliderChangeHandler(this));
        // The logarithmic buttons carry 16 Raw, 2048 Avg, 32 Max and 64 ETC, the bits
        // buildCurveLabel reads in its logarithmic branch.
        rootView.findViewById(IdRes.buttonIrOverlayLogRaw).setTag(16);
        rootView.findViewById(IdRes.buttonIrOverlayLogAvg).setTag(2048);
        rootView.findViewById(IdRes.buttonIrOverlayLogMax).setTag(32);
        rootView.findViewById(IdRes.buttonIrOverlayLogHilbert).setTag(64);

        linRawAvgMaxGroup.addOnButtonCheckedListener(new ToggleGroupListener(this, 0));
        logRawAvgMaxGroup.addOnButtonCheckedListener(new ToggleGroupListener(this, 1));
        button.setOnClickListener(new ButtonListener(this, rootView, 0));
        Button buttonHelp = (Button) rootView.findViewById(IdRes.buttonIrLegend);
        buttonHelp.setOnClickListener(new ButtonClickListener2(this, 8));
        final Button buttonClose = (Button) rootView.findViewById(IdRes.buttonIrOverlayClose);
        // In the FFT window modes the close button gets the plain close text.
        if ((usage == ConvMode.SET_FFT_FOR_WF || usage == ConvMode.SET_FFT_FOR_SP || usage == ConvMode.SET_FFT_FOR_FDW)) {
            buttonClose.setText(StringResourceIds.close);
        }
        buttonClose.setOnClickListener(new ButtonListener(this, rootView, 1));
        rootView.findViewById(ViewIds.buttonDRCOverlayIRTrans).setOnClickListener(new ButtonListener(this, rootView, 2));
        PlotUtil.configureSwitcher(filterSwitcher);
        final ToggleButton overlayHint = (ToggleButton) rootView.findViewById(ViewIds.toggleButtonIrOverlaySetT_eq_0);
        // The t=0 and filter toggles are shown only in the ra_meter build.
        overlayHint.setVisibility(visbl);
        overlayHint.setOnClickListener(new ToggleButtonListener(this, rootView, overlayHint, 0));
        filterToggle = (ToggleButton) rootView.findViewById(ViewIds.toggleButtonIrOverlaySetFilter);
        filterToggle.setVisibility(visbl);
        filterToggle.setOnClickListener(new ButtonListener(this, rootView, 3));
        final ToggleButton layoutToggleButton = (ToggleButton) rootView.findViewById(ViewIds.toggleButtonIrOverlaySetLayout);
        layoutToggleButton.setOnClickListener(new ToggleButtonListener(this, rootView, layoutToggleButton, 1));
        final ToggleButton hintToggleButton = (ToggleButton) rootView.findViewById(ViewIds.toggleButtonIrOverlaySetHints);
        hintToggleButton.setOnClickListener(new ClickActionHandler(this, 14, hintToggleButton));
        t0OffsetSpinner = (Spinner) rootView.findViewById(ViewIds.spinnerIrOverlayT0Offset);
        t0Items.clear();
        String pickLocalized = AudioUtil2.pickLocalized("readjust t=0: Please select measurement", "t=0 nachstellen: Bitte Messung auswählen");
        // The first t=0 item is a prompt that carries no measurement. The following items carry
        // each Measurement, which addMeasurementCurve matches by dirName to apply the t=0 slider.
        t0Items.add(new LabeledItem(pickLocalized, 1));
        for (Measurement idx1 : (Vector<Measurement>) measurements) {
            t0Items.add(new LabeledItem(0, idx1, idx1.getSeriesName(false) + "/" + idx1.getDirBaseName()));
        }
        nstAdapter = new ArrayAdapter(activity, LayoutResources.spinner_item_blue_text, t0Items);
        nstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        t0OffsetSpinner.setAdapter(nstAdapter);
        t0OffsetSpinner.setOnItemSelectedListener(new SpinnerListener(this, 2));
        t0OffsetSeekBar = (SeekBar) rootView.findViewById(ViewIds.seekBarIrOverlayT0Offset);
        t0Slider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayT0Offset, -50.0, 50.0, 0.0, 0.1,
                IdRes.textViewIROverlayT0OffsetValue,
                IdRes.textViewIrOverlayHint, 500, "%.1f ms", StringResourceIds.ir_hint_seekBarIrOverlayT0Offset, new SliderChangeHandler(this));
        final Button buttonT0 = (Button) rootView.findViewById(IdRes.buttonIrT_0_save_permanently);
        buttonT0.setOnClickListener(new ButtonClickListener2(this, 9));
        // measurements to filter
        filterMeasurementItems.clear();
        for (Measurement idx1 : (Vector<Measurement>) measurements) {
            filterMeasurementItems.add(new LabeledItem(0, idx1, idx1.getSeriesName(false) + "/" + idx1.getDirBaseName()));
        }
        nstAdapter = new ArrayAdapter(activity, LayoutResources.spinner_item_blue_text, filterMeasurementItems);
        nstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterMeasurementSpinner = (Spinner) rootView.findViewById(ViewIds.spinnerIrOverlayFilterMeasurement);
        filterMeasurementSpinner.setAdapter(nstAdapter);
        filterMeasurementSpinner.setOnItemSelectedListener(new SpinnerListener(this, 3));
        // Filter characteristics for IR
        filterItems.clear();
        // Filter characteristic ids. The selected id is stored in the filter characteristic
        // settings and handed to queueAnalysis unchanged.
        filterItems.add(new LabeledItem("BAND 1 Oct _/\u00AF\\_", 1));
        filterItems.add(new LabeledItem("BAND 1/3 Oct _/\\_", 3));
        filterItems.add(new LabeledItem(FrequencyPoint.formatLabel(2006), 2006));
        filterItems.add(new LabeledItem(FrequencyPoint.formatLabel(2003), 2003));
        filterItems.add(new LabeledItem(FrequencyPoint.formatLabel(2001), 2001));
        filterItems.add(new LabeledItem(FrequencyPoint.formatLabel(2102), 2102));
        filterItems.add(new LabeledItem(FrequencyPoint.formatLabel(1006), 1006));
        filterItems.add(new LabeledItem(FrequencyPoint.formatLabel(1003), 1003));
        filterItems.add(new LabeledItem("HP 1 Oct _/\u00AF", 1001));
        filterItems.add(new LabeledItem(FrequencyPoint.formatLabel(1102), 1102));

        filter1Spinner = (Spinner) rootView.findViewById(ViewIds.spinnerIrOverlayIRFilter1Characteristic);
        filter2Spinner = (Spinner) rootView.findViewById(ViewIds.spinnerIrOverlayIRFilter2Characteristic);
        nstAdapter = new ArrayAdapter(activity, LayoutResources.spinner_item_blue_text, filterItems);
        nstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filter1Spinner.setAdapter(nstAdapter);
        filter2Spinner.setAdapter(nstAdapter);
        SpinnerListener uiListener = new SpinnerListener(this, 4);
        filter1Spinner.setOnItemSelectedListener(uiListener);
        filter2Spinner.setOnItemSelectedListener(uiListener);
        // Filter Measurement

        String u = AudioUtil2.pickLocalized("unfiltered", "ungefiltert");
        String f = AudioUtil2.pickLocalized("filter", "filter");
        String freqStr = String.format(Locale.ENGLISH, "%.0f, %.0f, %.0f... Hz",
                FrequencyTable.frequencies[5],
                FrequencyTable.frequencies[6],
                FrequencyTable.frequencies[7]);
        filterShowItems.clear();
        // The 1024 flag marks the items that show unfiltered curves too. Stripped of it, 1 is one
        // filter, 4 is two filters with two outputs, 2 is two filters combined into one output and
        // 3 is the fixed frequency series.
        filterShowItems.add(new LabeledItem(u, 0));
        filterShowItems.add(new LabeledItem(u + " + " + f + " 1", 1025));
        filterShowItems.add(new LabeledItem(u + " + " + f + " 1, 2 -> 2 outputs", 1028));
        filterShowItems.add(new LabeledItem(u + " + " + f + " 1+2 -> 1 output", 1026));
        filterShowItems.add(new LabeledItem(u + " + " + f + " @ " + freqStr, 1027));
        filterShowItems.add(new LabeledItem(f + " 1", 1));
        filterShowItems.add(new LabeledItem(f + " 1, 2 -> 2 outputs", 4));
        filterShowItems.add(new LabeledItem(f + " 1+2 -> 1 output", 2));
        filterShowItems.add(new LabeledItem(f + " @ " + freqStr, 3));
        filterShowSpinner = (Spinner) rootView.findViewById(ViewIds.spinnerIrOverlayFilterShowCurves);
        nstAdapter = new ArrayAdapter(activity, LayoutResources.spinner_item_blue_text, filterShowItems);
        nstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterShowSpinner.setAdapter(nstAdapter);
        filterShowSpinner.setOnItemSelectedListener(new SpinnerListener(this, 5));
        SeekBar sB1 = (SeekBar) rootView.findViewById(ViewIds.seekBarIrOverlayFilterFreq1);
        SeekBar sB2 = (SeekBar) rootView.findViewById(ViewIds.seekBarIrOverlayFilterFreq2);
        TextView vB1 = (TextView) rootView.findViewById(IdRes.textViewIrOverlayFilterFreq1);
        TextView vB2 = (TextView) rootView.findViewById(IdRes.textViewIrOverlayFilterFreq2);
        // Filter frequency sliders from 20 Hz to 10000 Hz, starting at 100 Hz and 200 Hz.
        // describeFilter and queueAnalysis read their values directly.
        filter1FreqSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayFilterFreq1, 20.0, 10000.0, 100.0, -1e10,
                IdRes.textViewIrOverlayFilterFreq1,
                IdRes.textViewIrOverlayHint, 1000, "filter 1: FORMAT_20_20k Hz", StringResourceIds.ir_hint_seekBarIrOverlayFilterFreqXXX, new SliderChangeHandler(this));
        filter2FreqSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayFilterFreq2, 20.0, 10000.0, 200.0, -1e10,
                IdRes.textViewIrOverlayFilterFreq2,
                IdRes.textViewIrOverlayHint, 1000, "filter 2: FORMAT_20_20k Hz", StringResourceIds.ir_hint_seekBarIrOverlayFilterFreqXXX, new SliderChangeHandler(this));
        filterErrorLabel = (TextView) rootView.findViewById(IdRes.textViewIrOverlayFilterErrorMsg);
        progressLabel = (TextView) rootView.findViewById(IdRes.textViewIROverlayProgress);
        progressBar = (ProgressBar) rootView.findViewById(ViewIds.progressBarIROverlay);

        // FFT window settings are only shown for waterfall, spectrogram and FR
        ConstraintLayout wfSdSettings = (ConstraintLayout) rootView.findViewById(ViewIds.constraintLayoutIR_FFTWndwForWFandSP);
        boolean setVis = usage == ConvMode.SET_FFT_FOR_WF || usage == ConvMode.SET_FFT_FOR_SP || usage == ConvMode.SET_FFT_FOR_FDW;
        wfSdSettings.setVisibility(setVis ? View.VISIBLE : View.GONE);
        wfSettingsLabel = (TextView) rootView.findViewById(IdRes.textViewIrOverlaySettingsWF);
        waterfallToggleGroup = (MaterialButtonToggleGroup) rootView.findViewById(ViewIds.materialButtonToggleGroupIrWaterfallConstraint);
        waterfallToggleGroup.addOnButtonCheckedListener(new ToggleGroupListener(this, 2));
        rootView.findViewById(IdRes.buttonIrWaterfallSetToDefault).setOnClickListener(new ButtonClickListener2(this, 10));
        wfFirstWindowLabel = (TextView) rootView.findViewById(IdRes.textViewIRWindowingForWFFirstWindowATmsConstraint);
        lastWindowAtmsLabel = (TextView) rootView.findViewById(IdRes.textViewIRWindowingForWFLastWindowATmsConstraint);
        topAndFallLabel = (TextView) rootView.findViewById(IdRes.textViewIRWindowingForWFTopAndFALL_msConstraint);
        lastRiseLabel = (TextView) rootView.findViewById(IdRes.textViewIRWindowingForWFLastRise_msConstraint);
        lastTopAndFallLabel = (TextView) rootView.findViewById(IdRes.textViewIRWindowingForWFLastTopAndFALL_msConstraint);
        if (usage == ConvMode.SET_FFT_FOR_WF) {
            wfSettingsLabel.setText("Settings for [WATERFALL]");
            // The last-window maximum is tied to the configured IR duration, so the slider cannot
            // go past the end of the computed response.
            WaterfallFragment.endMsSetting.maxValue = SetupPreferenceActivity.getIrDurationMs(activity);
            wfSlicesSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFSlices,
                    1.0, WaterfallFragment.slicesSetting.maxValue, WaterfallFragment.slicesSetting.value,
                    1.0, IdRes.textViewIRWindowingForWFSlicesValue, IdRes.textViewIrOverlayHint, 200, "%.0f",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWFSlices, new TypedDelegate(17, this));
            wfFirstWindowSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFFirstWindowATms, -10.0,
                    WaterfallFragment.startMsSetting.maxValue, WaterfallFragment.startMsSetting.value,
                    1.0, IdRes.textViewIRWindowingForWFFirstWindowATmsValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWFFirstWindowATms, new TypedDelegate(17, this));
            wfLastWindowSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFLastWindowATms, -10.0,
                    WaterfallFragment.endMsSetting.maxValue, WaterfallFragment.endMsSetting.value,
                    1.0, IdRes.textViewIRWindowingForWFLastWindowATmsValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms", StringResourceIds.ir_hint_seekBarIrOverlayForWFLastWindowATms, new TypedDelegate(17, this));
            wfRiseSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFRise_ms,
                    0.0, WaterfallFragment.firstRiseSetting.maxValue, WaterfallFragment.firstRiseSetting.value, 1.0,
                    IdRes.textViewIRWindowingForWFRise_msValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms", StringResourceIds.ir_hint_seekBarIrOverlayForWFRise_ms, new TypedDelegate(17, this));
            wfTopFallSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWF_FFTWndwTopAndFALL_ms, 2.0, WaterfallFragment.firstTopFallSetting.maxValue,
                    WaterfallFragment.firstTopFallSetting.value,
                    1.0, IdRes.textViewIRWindowingForWF_FFTWndwTopAndFALL_msValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWF_FFTWndwTopAndFALL_ms, new TypedDelegate(17, this));
            wfLastRiseSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFLastRise_ms,
                    0.0, WaterfallFragment.lastRiseSetting.maxValue, WaterfallFragment.lastRiseSetting.value, 1.0,
                    IdRes.textViewIRWindowingForWFLastRise_msValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms", StringResourceIds.ir_hint_seekBarIrOverlayForWFRise_ms, new TypedDelegate(17, this));
            wfLastTopFallSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWF_FFTWndwLastTopAndFALL_ms, 2.0, WaterfallFragment.lastTopFallSetting.maxValue,
                    WaterfallFragment.lastTopFallSetting.value,
                    1.0, IdRes.textViewIRWindowingForWF_FFTWndwLastTopAndFALL_msValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWF_FFTWndwTopAndFALL_ms, new TypedDelegate(17, this));
        } else if (usage == ConvMode.SET_FFT_FOR_SP) {
            wfSettingsLabel.setText("Settings for [SPECTROGRAM]");
            SpectrogramFragment.lastWindowMsSetting.maxValue = SetupPreferenceActivity.getIrDurationMs(activity);
            wfSlicesSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFSlices,
                    1.0, SpectrogramFragment.slicesSetting.maxValue, SpectrogramFragment.slicesSetting.value,
                    1.0, IdRes.textViewIRWindowingForWFSlicesValue, IdRes.textViewIrOverlayHint, 200, "%.0f",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWFSlices, new TypedDelegate(17, this));
            wfFirstWindowSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFFirstWindowATms, -10.0,
                    SpectrogramFragment.firstWindowMsSetting.maxValue, SpectrogramFragment.firstWindowMsSetting.value,
                    1.0, IdRes.textViewIRWindowingForWFFirstWindowATmsValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWFFirstWindowATms, new TypedDelegate(17, this));
            // Unlike the waterfall case, the spectrogram last-window slider starts at 10 ms rather
            // than -10 ms.
            wfLastWindowSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFLastWindowATms, 10.0,
                    SpectrogramFragment.lastWindowMsSetting.maxValue, SpectrogramFragment.lastWindowMsSetting.value,
                    1.0, IdRes.textViewIRWindowingForWFLastWindowATmsValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWFLastWindowATms, new TypedDelegate(17, this));
            wfRiseSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFRise_ms,
                    0.0, SpectrogramFragment.fftFirstRiseSetting.maxValue, SpectrogramFragment.fftFirstRiseSetting.value, 1.0,
                    IdRes.textViewIRWindowingForWFRise_msValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms", StringResourceIds.ir_hint_seekBarIrOverlayForWFRise_ms, new TypedDelegate(17, this));
            wfTopFallSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWF_FFTWndwTopAndFALL_ms, 2.0, SpectrogramFragment.fftFirstTopFallSetting.maxValue,
                    SpectrogramFragment.fftFirstTopFallSetting.value,
                    1.0, IdRes.textViewIRWindowingForWF_FFTWndwTopAndFALL_msValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWF_FFTWndwTopAndFALL_ms, new TypedDelegate(17, this));
            wfLastRiseSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFLastRise_ms,
                    0.0, SpectrogramFragment.fftLastRiseSetting.maxValue, SpectrogramFragment.fftLastRiseSetting.value, 1.0,
                    IdRes.textViewIRWindowingForWFLastRise_msValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms", StringResourceIds.ir_hint_seekBarIrOverlayForWFRise_ms, new TypedDelegate(17, this));
            wfLastTopFallSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWF_FFTWndwLastTopAndFALL_ms, 2.0,
                    SpectrogramFragment.fftLastTopFallSetting.maxValue,
                    SpectrogramFragment.fftLastTopFallSetting.value,
                    1.0, IdRes.textViewIRWindowingForWF_FFTWndwLastTopAndFALL_msValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWF_FFTWndwTopAndFALL_ms, new TypedDelegate(17, this));
        } else if (usage == ConvMode.SET_FFT_FOR_FDW) {
            wfSettingsLabel.setText("Settings for [FR]");
            FrOverlayFragment.firstWindowSetting.maxValue = SetupPreferenceActivity.getIrDurationMs(activity);
            // FR takes the minimum of every slider from its setting instead of fixed numbers.
            wfSlicesSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFSlices,
                    FrOverlayFragment.fdwSlicesSetting.minValue, FrOverlayFragment.fdwSlicesSetting.maxValue, FrOverlayFragment.fdwSlicesSetting.value,
                    1.0, IdRes.textViewIRWindowingForWFSlicesValue, IdRes.textViewIrOverlayHint, 200, "%.0f",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWFSlices, new TypedDelegate(17, this));
            wfFirstWindowSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFFirstWindowATms, FrOverlayFragment.firstWindowSetting.minValue,
                    FrOverlayFragment.firstWindowSetting.maxValue, FrOverlayFragment.firstWindowSetting.value,
                    1.0, IdRes.textViewIRWindowingForWFFirstWindowATmsValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWFFirstWindowATms, new TypedDelegate(17, this));
            wfLastWindowSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFLastWindowATms, FrOverlayFragment.lastWindowSetting.minValue,
                    FrOverlayFragment.lastWindowSetting.maxValue, FrOverlayFragment.lastWindowSetting.value,
                    1.0, IdRes.textViewIRWindowingForWFLastWindowATmsValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWFLastWindowATms, new TypedDelegate(17, this));
            wfRiseSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFRise_ms,
                    FrOverlayFragment.firstRiseSetting.minValue, FrOverlayFragment.firstRiseSetting.maxValue,
                    FrOverlayFragment.firstRiseSetting.value, 1.0,
                    IdRes.textViewIRWindowingForWFRise_msValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms", StringResourceIds.ir_hint_seekBarIrOverlayForWFRise_ms, new TypedDelegate(17, this));
            wfTopFallSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWF_FFTWndwTopAndFALL_ms, FrOverlayFragment.firstTopFallSetting.minValue,
                    FrOverlayFragment.firstTopFallSetting.maxValue,
                    FrOverlayFragment.firstTopFallSetting.value,
                    1.0, IdRes.textViewIRWindowingForWF_FFTWndwTopAndFALL_msValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWF_FFTWndwTopAndFALL_ms, new TypedDelegate(17, this));
            wfLastRiseSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWFLastRise_ms,
                    FrOverlayFragment.lastRiseSetting.minValue, FrOverlayFragment.lastRiseSetting.maxValue,
                    FrOverlayFragment.lastRiseSetting.value, 1.0,
                    IdRes.textViewIRWindowingForWFLastRise_msValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWFRise_ms, new TypedDelegate(17, this));
            wfLastTopFallSlider = new AdjustState(activity, rootView, ViewIds.seekBarIrOverlayForWF_FFTWndwLastTopAndFALL_ms, FrOverlayFragment.lastTopFallSetting.minValue,
                    FrOverlayFragment.lastTopFallSetting.maxValue,
                    FrOverlayFragment.lastTopFallSetting.value,
                    1.0, IdRes.textViewIRWindowingForWF_FFTWndwLastTopAndFALL_msValue, IdRes.textViewIrOverlayHint, 200, "%.0f ms",
                    StringResourceIds.ir_hint_seekBarIrOverlayForWF_FFTWndwTopAndFALL_ms, new TypedDelegate(17, this));
        }
        fftDetailsLabel = (TextView) rootView.findViewById(IdRes.textViewIROverlayFFTDetails);
        scrollView = (android.widget.ScrollView) rootView.findViewById(ViewIds.scrollViewIrOverlay);
        if (setVis) {
            // Posted with a 500 ms delay so the layout is in place before TypedRunnable kind 11
            // scrolls to the window sliders.
            new Handler(Looper.getMainLooper()).postDelayed(new TypedRunnable(this, 11, rootView), 500L);
        }
        MaterialButtonToggleGroup fftCurvesOverlays = (MaterialButtonToggleGroup) rootView.findViewById(ViewIds.materialButtonToggleGroupIROverlayFFTCurves);
        fftCurvesOverlays.addOnButtonCheckedListener(new HandlePlotListener(this, fftCurvesOverlays, rootView, 2));
        lrOrderButton = (Button) rootView.findViewById(IdRes.buttonIrOverlayLLLRRR);
        lrOrderButton.setOnClickListener(new ButtonClickListener2(this, 0));
        vSpacingButton = (Button) rootView.findViewById(IdRes.buttonIrOverlayV012);
        vSpacingButton.setOnClickListener(new ButtonClickListener2(this, 1));
        hSpacingButton = (Button) rootView.findViewById(IdRes.buttonIrOverlayH012);
        hSpacingButton.setOnClickListener(new ButtonClickListener2(this, 3));
        xAxisUnitButton = (Button) rootView.findViewById(IdRes.buttonIrOverlayXMsOrM);
        xAxisUnitButton.setOnClickListener(new ButtonClickListener2(this, 4));
        Button xAxisMaxButton = (Button) rootView.findViewById(IdRes.buttonIrOverlayXMax);
        xAxisMaxButton.setOnClickListener(new ButtonClickListener2(this, 5));
        PlotUtil.setupExplainButton((Button) rootView.findViewById(IdRes.buttonIrOverlayExplain), activity, "IR");
        rootView.findViewById(IdRes.buttonIrOverlayResetToDefault).setOnClickListener(new ButtonClickListener2(this, 6));
        hintLabel = (TextView) rootView.findViewById(IdRes.textViewIrOverlayHint);
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Reloads settings and redraws with fresh boundaries each time the fragment becomes visible,
     * then schedules one more redraw after 300 ms. The demo overlay is shown under the same
     * condition that limits plotting to one measurement per group in redrawPlot.
     */
    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(getContext(), true, "RA.IRFrag", 1, "onResume");
        try {
            // Clears the shared formatter registry before the plot is rebuilt.
            PlotFormatters.lpfRegistry.clear();
            loadSettings();
            redrawPlot(false);
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRedraw(7, this), 300L);
            AppMode b = (AppMode) SetupPreferenceActivity.getBuildConfig().data;
            boolean enabled = !EnumSet.of(AppMode.ra_meter, AppMode.car_setup).contains(b)
                    || ApplicationHifiApps.apsManager.prefsHolder.isAnyOwned(activity, "car_setup.multiple_m", "ra_meter.multiple_m");
            overlayDemoLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
        } catch (Exception ex) {
            FileUtils.logError(activity, "RAF", "76375 ", ex);
        }
    }

    /**
     * Saves the mode and, if set, the close listener. A listener that cannot be serialized raises
     * an exception, which is caught and logged so saving the rest of the state is not broken.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putSerializable("KEY_usage", usage);
            if (onCloseListener != null) {
                outState.putSerializable("KEY_onCloseListenerOrNull", onCloseListener);
            }
        } catch (Exception ex) {
            FileUtils.logError(activity, "RAF", "31068 IR onSaveInstanceState NotSerializableException kann sein. ", ex);
        }
    }

    @Override
    public final void accept(QueuedAnalysis progressEvent, int consumerId) {
        IntSetting vspacingDx = vSpacingSetting;
        IntSetting shCurves = shownCurvesSetting;
        progressLabel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        if (consumerId == 2) {
            GuiUtil.showToastLong(activity, progressEvent.stopReason);
        } else if (consumerId == 3) {
            progressLabel.setText("Step 1 " + progressEvent.statusText);
            // the computation fills the first half of the progress bar
            progressBar.setProgress((int) (progressEvent.progress * 0.5));
        } else if (consumerId == 1) {
            double f2 = "ms".equals(timeUnit) ? 1.0 : 0.343;
            boolean range = (shCurves.value & 0x18000) != 0;
            double freeMem = AudioUtil2.getFreeMemoryPercent();
            double maxMemQuotaUsed = 0.0;
            for (int smpl = 1; smpl < 16384; smpl *= 2) {
                if ((shCurves.value & smpl) != 0) {
                    if (progressEvent.stopReason == null) {
                        try {
                            for (int c = 0; c < progressEvent.points.size(); c++) {
                                // Offsets follow the point index: 10 dB times vSpacing per point
                                // in the logarithmic views, or 10 ms times hSpacing per point in
                                // the linear one.
                                int yOffset = range ? c * 10 * vspacingDx.value : 0;
                                int xOffset = range ? 0 : hSpacingSetting.value * c * 10;
                                FrequencyPoint vb = (FrequencyPoint) progressEvent.points.get(c);
                                // A point of type 2 means the two filters overlap too little. The
                                // method stops right away, and the progress views stay visible.
                                if (vb.type == 2) {
                                    filterErrorLabel.setVisibility(View.VISIBLE);
                                    filterErrorLabel.setText(AudioUtil2.pickLocalized("Filter 1+2: too little overlap", "Filter 1+2: zu wenig Überlapp"));
                                    return;
                                }
                                SampleBlock qa = vb.getBlock(smpl);
                                // A non-null tag on the block is an error text for that curve; it
                                // is shown and the point is skipped.
                                if (qa.tag != null) {
                                    filterErrorLabel.setVisibility(View.VISIBLE);
                                    filterErrorLabel.setText(qa.tag);
                                } else {
                                    // Time step between plotted samples in ms, derived from
                                    // qa.irMinor. For example 16 at 48000 Hz gives 0.333 ms. x is
                                    // shifted by -10 ms to match the -10 ms left edge of the plot
                                    // and multiplied by 0.343 for metres.
                                    double delayMs = qa.irMinor * 1000.0 / progressEvent.params.sampleRate;
                                    String freqStr = String.format(Locale.ENGLISH, "%.0f", vb.frequency);
                                    FixedSizeEditableXYSeries2 seriesA = new FixedSizeEditableXYSeries2(freqStr, qa.samples.length, "TAG_WNDWD_IR");
                                    seriesA.setGroupTitle(buildCurveLabel(smpl | shCurves.value & 0x18000) + " " + progressEvent.measurement.getSeriesName(false) + " " + progressEvent.measurement.getDirBaseName() + " Windowed IR ");
                                    seriesA.setHint("Filtered Impulse Response");
                                    for (int c0 = 0; c0 < qa.samples.length; c0++) {
                                        seriesA.setX((delayMs * c0 - 10.0 + xOffset) * f2, c0);
                                        seriesA.setY(qa.samples[c0] - yOffset, c0);
                                    }
                                    LineAndPointFormatter formatter = new LineAndPointFormatter(Color.LTGRAY, null, null, null);
                                    formatter.setLegendIconEnabled(false);
                                    plot.addSeries(seriesA, formatter);
                                    if (range) {
                                        extendRangeMin(-yOffset - SetupPreferenceActivity.getDbRange(activity));
                                    }
                                    progressLabel.setText("Draw " + (c + 1) + "/" + progressEvent.points.size());
                                    // Drawing fills the second half of the bar. With four points,
                                    // the second one (c = 1) sets 2 * 100 * 0.5 / 4 + 50 = 75.
                                    progressBar.setProgress((int) ((c + 1) * 100 * 0.5 / progressEvent.points.size()) + 50);
                                    progressBar.invalidate();
                                    double currFree = AudioUtil2.getFreeMemoryPercent();
                                    maxMemQuotaUsed = Math.max(maxMemQuotaUsed, freeMem - currFree);
                                    // The largest drop in free memory per curve is tracked.
                                    // Drawing stops when twice that drop exceeds what is left and
                                    // less than 20 % is free; a drop of 8 with 15 % free stops it.
                                    if (2.0 * maxMemQuotaUsed > currFree && currFree < 20.0) {
                                        GuiUtil.showToastLong(activity, AudioUtil2.pickLocalized("Memory problem. Some curves are not shown.", "Speicher Problem. Einige Kurven werden nicht gezeigt."));
                                        return;
                                    }
                                    freeMem = currFree;
                                }
                            }
                        } catch (Exception ex) {
                            FileUtils.logError(activity, "RAF", "40954 oneBit=" + smpl + " ", ex);
                        }
                        progressLabel.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                        double z = "ms".equals(timeUnit) ? 1.0 : 0.343;
                        // Series from the previous event are removed by tag so that each result
                        // replaces the Schroeder curves and T60 lines.
                        XYPlotUtils.removeAllSeries(plot, "SCHROEDER1WNDW");
                        XYPlotUtils.removeAllSeries(plot, "SCHROEDER2WNDW");

                        // Only the T60 comparison representation computes Schroeder curves. Each
                        // frequency point analyses its blocks for bits 16 and 128 once and keeps
                        // the result in cachedCandidates, so later events reuse it.
                        if (((LabeledItem) irTypeSpinner.getSelectedItem()).rank == 65536) {
                            int c1 = Color.parseColor(progressEvent.measurement.lineColor);
                            int c = 0;
                            for (FrequencyPoint vb : (Vector<FrequencyPoint>) progressEvent.points) {
                                int yOffset = c * 10 * vspacingDx.value;
                                c++;
                                if (vb.cachedCandidates == null) {
                                    String bpFiltInnerIrIntervall = vb.frequency + " Hz " + progressEvent.measurement.getSeriesName(false) + " " + progressEvent.measurement.channel;
                                    SampleBlock qa = vb.getBlock(128);
                                    SampleBlock qa0 = vb.getBlock(16);
                                    vb.cachedCandidates = AnalysisRunner.analyzeIr(activity, qa0, qa,
                                            t60StartValue, t60EndValue, t60StartType, t60EndType,
                                            progressEvent.params.sampleRate, bpFiltInnerIrIntervall);
                                }
                                PitchCandidates sc = vb.cachedCandidates;
                                LineAndPointFormatter s2 = new LineAndPointFormatter(c1, null, null, null);
                                s2.setLegendIconEnabled(false);
                                String freqStr = String.format(Locale.ENGLISH, "%.0f Hz", vb.frequency);
                                FixedSizeEditableXYSeries2 s1 = new FixedSizeEditableXYSeries2(freqStr, sc.state.samples.length);
                                s1.setGroupTitle(progressEvent.measurement.getSeriesName(false) + " " + progressEvent.measurement.getDirBaseName() + " Schroeder IR ");
                                s1.setTag("SCHROEDER1WNDW");
                                for (int c0 = 0; c0 < sc.state.samples.length; c0++) {
                                    s1.setX((sc.scaleC * c0 - 10.0) * z, c0);
                                    s1.setY(sc.state.samples[c0] - yOffset, c0);
                                }
                                plot.addSeries(s1, s2);
                                extendRangeMin(-yOffset - SetupPreferenceActivity.getDbRange(activity));
                                addT60Curve(sc, vb.frequency, c1, "SCHROEDER2WNDW", yOffset);
                            }
                        }
                        plot.redraw();
                    } else {
                        filterErrorLabel.setVisibility(View.VISIBLE);
                        filterErrorLabel.setText(progressEvent.stopReason);
                    }
                }
            }
        }
    }

    /**
     * Adds one measurement curve for a single curve bit. It is refused first with
     * MemoryLimitException when the drop recorded in peakDelta cannot fit in the remaining memory.
     * The measurement prepares its points for the bit and smoothing, the curve is offset by
     * lineNum and colour-coded by lineNumDelta, and a Schroeder curve (bit 128) also gets its T60
     * line. Other failures are logged and the curve is skipped.
     */
    public final void addMeasurementCurve(Measurement idx, int lineNum, int lineNumDelta, int oneBit) throws MemoryLimitException {
        IntSetting vSpacing = vSpacingSetting;
        double freeMem = AudioUtil2.getFreeMemoryPercent();
        if (peakDelta * 2.0 > freeMem && freeMem < 20.0) {
            throw new MemoryLimitException();
        }
        try {
            IntSetting shCurves = shownCurvesSetting;
            boolean range = (shCurves.value & 0x18000) != 0;
            int yOffset = range ? lineNum * 10 * vSpacing.value : 0;
            int xOffset = range ? 0 : hSpacingSetting.value * lineNum * 10;
            double avg = avgSlider.value;
            double dmSyncOffs = 0.0;
            // prepareIr returns the number of points. With none, nothing is added and peakDelta is
            // left unchanged.
            int points = idx.prepareIr(activity, oneBit, avg == 0.05 ? 0.0 : avg);
            if (points <= 0) {
                return;
            }
            FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2(idx.getDirBaseName(), points, idx.describe());
            series.setGroupTitle(idx.getSeriesName(false) + " " + buildCurveLabel(shCurves.value & 0x18000 | oneBit));
            series.setHint(AudioUtil2.pickLocalized(" To change the color: [X], -Swipe-> to _MEASUREMENTS, [DETAILS], [EDIT]",
                    " Farbe der Kurve ändern: [X], -Swipe-> nach _MESSUNGEN_, [DETAILS], [BEARBEITEN]"));
            double z = "ms".equals(timeUnit) ? 1.0 : 0.343;
            // user-adjusted t=0 of the measurement selected in the t=0 spinner
            LabeledItem seItIh = (LabeledItem) t0OffsetSpinner.getSelectedItem();
            Object tag = seItIh.tag;
            // A shift applies only to the measurement selected in the t=0 spinner. If its stored
            // user peak differs from the found peak moved by the slider, the shift is the stored
            // user offset in ms plus the slider. At 48000 Hz with found 1000, user 1048 and slider
            // 2 ms, 1048 differs from 1096, so the shift is 1 + 2 = 3 ms.
            if (tag != null && ((Measurement) tag).dirName.equals(idx.dirName)) {
                Measurement reference = (Measurement) seItIh.tag;
                double t0Offset = t0Slider.value;
                if (reference.firstPeakUser != (int) (reference.sampleRate / 1000.0 * t0Offset + reference.firstPeakFound)) {
                    // The stored user offset is added only when neither peak holds 1073741823.
                    if (idx.firstPeakUser != 1073741823 && idx.firstPeakFound != 1073741823) {
                        dmSyncOffs = (idx.firstPeakUser - idx.firstPeakFound) * 1000.0 / idx.sampleRate;
                    }
                    dmSyncOffs += t0Offset;
                }
            }
            for (int c = 0; c < points; c++) {
                double t = idx.getIrTime(c);
                double y = idx.getIrValue(c, oneBit) - yOffset;
                series.setX((t + xOffset + dmSyncOffs) * z, c);
                series.setY(y, c);
                if (Math.abs(t) < 0.01) {
                    double offsIr = plot.getBounds().getMinY().doubleValue() * 0.03;
                    double offsetIr = Math.min(y, plot.getBounds().getMaxY().doubleValue() * 0.97 + offsIr);
                }
            }
            // The first curve kind drawn uses the measurement's own colour, the second dark gray
            // and all further kinds gray.
            int color = lineNumDelta == 0 ? Color.parseColor(idx.lineColor) : lineNumDelta == 1 ? Color.DKGRAY : Color.GRAY;

            LineAndPointFormatter s = new LineAndPointFormatter(color, null, null, null);
            s.setLegendIconEnabled(false);
            PlotUtil.applyLineDash(s.getLinePaint(), idx.lineDash);
            plot.addSeries(series, s);
            // The Schroeder curve gets its T60 line with frequency 0, so the label shows only the
            // time. These series are removed by the next redrawPlot's plot.clear().
            if (oneBit == 128) {
                addT60Curve(idx.getIrAnalysis(activity, t60StartValue, t60EndValue, t60StartType, t60EndType, "addMeasurement"),
                        0.0, Color.parseColor(idx.lineColor), "DUMMY", yOffset);
            }
            double currFree = AudioUtil2.getFreeMemoryPercent();
            // Records how much free memory this curve used, for the check at the start of the next
            // call.
            peakDelta = Math.max(peakDelta, freeMem - currFree);
        } catch (Exception ex) {
            FileUtils.logError(activity, "RAF", "19675 _irPlotShownCurvesBIT=" + oneBit, ex);
        }
    }

    /**
     * Draws the T60 fit as a two-point line from startIndex to endIndex of the decay samples, with
     * the same -10 ms shift and unit factor as the curves, and adds a red text label at its
     * midpoint. Both series carry tag, so removing by tag removes both.
     */
    public final void addT60Curve(PitchCandidates s, double freq, int color, String tag, int yOffset) {
        double f2 = "ms".equals(timeUnit) ? 1.0 : 0.343;
        LineAndPointFormatter s2 = new LineAndPointFormatter(color, Color.RED, null, null);
        FixedSizeEditableXYSeries2 seriesA = new FixedSizeEditableXYSeries2(String.format(Locale.ENGLISH, "%.0f Hz", freq), 2);
        seriesA.setGroupTitle("T 60");
        seriesA.setTag(tag);
        double x1 = (s.startIndex * s.scaleC - 10.0) * f2, y1 = s.state.samples[s.startIndex] - yOffset;
        double x2 = (s.endIndex * s.scaleC - 10.0) * f2, y2 = s.state.samples[s.endIndex] - yOffset;
        seriesA.setX(x1, 0);
        seriesA.setY(y1, 0);
        seriesA.setX(x2, 1);
        seriesA.setY(y2, 1);
        s2.setLegendIconEnabled(false);
        plot.addSeries(seriesA, s2);
        PointLabelFormatter plf = new PointLabelFormatter();
        plf.getTextPaint().setTextSize(35.0F);
        plf.getTextPaint().setColor(Color.RED);
        new LinearGradient(0.0F, 0.0F, 400.0F, 400.0F, Color.RED, Color.GREEN, Shader.TileMode.CLAMP);
        new LightingColorFilter(0x333333, 0xffcccc);
        plf.getTextPaint().setFakeBoldText(true);
        plf.getTextPaint().setShadowLayer(18f, 0f, 0f, 0xff555555);
        plf.getTextPaint().setMaskFilter(new BlurMaskFilter(1.0F, BlurMaskFilter.Blur.SOLID));
        plf.getTextPaint().setStrokeWidth(3.0F);
        LineAndPointFormatter labelFormatter = new LineAndPointFormatter(null, null, null, plf);
        FixedSizeEditableXYSeries2 dataB = new FixedSizeEditableXYSeries2("", 1);
        dataB.setTag(tag);
        double offs = plot.getOuterLimits().getWidth().doubleValue();
        // keep the label inside the visible area
        double offsL = plot.getOuterLimits().getMaxY().doubleValue() * 0.97;
        double offsU = plot.getOuterLimits().getMinY().doubleValue() * 0.03 + offsL;
        double offsaL = plot.getOuterLimits().getMaxX().doubleValue() * 0.9;
        double offsaU = plot.getOuterLimits().getMinX().doubleValue() * 0.1 + offsaL;
        double offssL = plot.getOuterLimits().getMaxY().doubleValue() * 0.03;
        double offssU = plot.getOuterLimits().getMinY().doubleValue() * 0.97 + offssL;
        double offsasL = plot.getOuterLimits().getMaxX().doubleValue() * 0.08;
        double offsasU = plot.getOuterLimits().getMinX().doubleValue() * 0.92 + offsasL;
        dataB.setX(Math.max(offsasU, Math.min((x1 + x2) / 2.0, offsaU)), 0);
        dataB.setY(Math.max(offssU, Math.min((y1 + y2) / 2.0, offsU)), 0);
        // The label prints s.rangeStart as the ms value. Frequency 0 omits the frequency, below
        // 1000 Hz prints whole hertz, and above it kHz, so 2000 prints "2.0 kHz".
        double t60Ms = s.rangeStart;
        String markerText = freq == 0.0
                ? String.format(Locale.ENGLISH, "%.0f ms", t60Ms)
                : freq < 1000.0 ? String.format(Locale.ENGLISH, "%.0f ms %.0f Hz", t60Ms, freq)
                : String.format(Locale.ENGLISH, "%.0f ms %.1f kHz", t60Ms, freq / 1000.0);
        labelFormatter.setPointLabeler(new IndexedPointLabeler(markerText, 3));
        labelFormatter.setLegendIconEnabled(false);
        plot.addSeries(dataB, labelFormatter);
    }

    /**
     * Rebuilds the shown-curves mask from the representation spinner's rank plus the tags of the
     * checked buttons in the matching group. The T60 rank 65536 is part of 0x18000, so it reads
     * the logarithmic buttons; T60 with log Avg gives 65536 | 128 | 2048 = 67712. Buttons in the
     * other group are ignored.
     */
    public final void applySelectedCurveFlags() {
        shownCurvesSetting.value = ((LabeledItem) irTypeSpinner.getSelectedItem()).rank;
        boolean logY = (shownCurvesSetting.value & 0x18000) != 0;
        boolean range = (shownCurvesSetting.value & 0x10000) != 0;
        // the T60 comparison always needs the Schroeder curve
        shownCurvesSetting.value |= range ? 128 : 0;
        MaterialButtonToggleGroup group = logY ? logRawAvgMaxGroup : linRawAvgMaxGroup;
        for (Integer buttonId : group.getCheckedButtonIds()) {
            Button b = (Button) group.findViewById(buttonId);
            shownCurvesSetting.value |= (Integer) b.getTag();
        }
    }
}
