/*
 * Lets the user pick a default target curve and its low-frequency cut-off, and shows the resulting
 * curve on a log-frequency graph. A spinner offers ten curves, and two sliders set the cut
 * frequency (20 to 80 Hz) and slope (6 to 30 dB/oct). All three share a preferences file with the
 * keys targetcurve_id, key_targetcurve_low_hz and key_targetcurve_low_db_oct. The static
 * plotTargetCurve reads those preferences when it is called, builds the curve and replaces the
 * plotted series tagged "TC". onCreate must run first, because it creates targetPlot. Each
 * onResume posts a DelayedRunnable to the main thread after one second.
 */
package com.calvirio.hifiapps;
import androidx.appcompat.app.AppCompatActivity;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.AdjustState;
import unnamed.CalibrationData;
import unnamed.DelayedRunnable;
import unnamed.FileUtils;
import unnamed.GuiUtil;
import unnamed.IdRes;
import unnamed.LabeledItem;
import unnamed.LayoutResources;
import unnamed.MultiClickListener;
import unnamed.PlotUtil;
import unnamed.SelectionListener;
import unnamed.TargetCurve;
import unnamed.TargetCurveSliderListener;
import unnamed.ViewIds;

public class DefaultTargetCurveActivity extends AppCompatActivity {
    public static final int UNUSED_ZERO = 0;

    /**
     * Both sliders share one TargetCurveSliderListener and start from the stored preference
     * values: 35 Hz and 12 dB/oct when none are stored.
     */
    public AdjustState cutHzSlider;
    public AdjustState cutDbOctSlider;

    public Spinner targetCurveSpinner;


    public XYPlot targetPlot;

    /**
     * Ten entries; the entry at position i holds curve id i − 1, so ids run from −1 to 8.
     */
    public final ArrayList<LabeledItem> targetCurveItems = new ArrayList<>();

    /**
     * Static, so it can be called with just the activity. Earlier "TC" series are removed first,
     * so repeated calls never stack curves. An unknown id shows a toast and leaves the plot empty
     * of target curves.
     */
    public static void plotTargetCurve(DefaultTargetCurveActivity this2) {
        try {
            SharedPreferences sharedPreferences = this2.getSharedPreferences("com.calvirio.ra_meter_preferences", 0);
            int target_hpf = sharedPreferences.getInt("key_targetcurve_low_db_oct", 12);
            int target_hpf_hz = sharedPreferences.getInt("key_targetcurve_low_hz", 35);
            final int targetCurveId = sharedPreferences.getInt("targetcurve_id", TargetCurve.DEFAULT_FILTER_ID);
            XYPlotUtils.removeAllSeries(this2.targetPlot, "TC");

            final TargetCurve targetCurve = new TargetCurve(targetCurveId, target_hpf_hz, target_hpf);

            final CalibrationData targetData = targetCurve.getCurve(this2, true);
            if (targetData == null) {
                GuiUtil.showToastLong(this2, "Error 43843: Target curve id=" + targetCurveId + " unknown.");
            } else {

                // A 20-pixel, partly transparent line, so the curve reads as a wide band.
                LineAndPointFormatter formatter = new LineAndPointFormatter(GuiUtil.parseColor("#9900FFFF"), null, null, null);
                formatter.getLinePaint().setStrokeWidth(20);
                formatter.setLegendIconEnabled(false);
                final FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2("Targetcurve", targetData.frequencies.size());

                series.setGroupTitle(targetData.name);

                for (int i = 0; i < targetData.frequencies.size(); i++) {
                    series.setX((Number) targetData.frequencies.get(i), i);
                    series.setY((Number) targetData.levels.get(i), i); //dB
                }
                series.setTag("TC");
                this2.targetPlot.addSeries(series, formatter);
                this2.targetPlot.redraw();
            }


        } catch (Exception e) {
            FileUtils.logError(this2, "DefaultTCAct", "11631 ", e);
        }

    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.activity_default_target_curve);
        GuiUtil.applyDarkBackground(this, findViewById(ViewIds.constraintLayoutDTCRoot));
        final ConstraintLayout pView = findViewById(ViewIds.constraintLayoutDTCRoot);


        final TargetCurveSliderListener holder = new TargetCurveSliderListener(this);

        int target_lf_db_oct = SetupPreferenceActivity.getPrefInt(this, "key_targetcurve_low_db_oct", 12);

        int target_lf_hz = SetupPreferenceActivity.getPrefInt(this, "key_targetcurve_low_hz", 35);

        cutHzSlider = new AdjustState(this, pView, ViewIds.seekBarDTCTargetCurveCutFHz, 20.0, 80.0,
                target_lf_hz, 1.0,
                IdRes.textViewDTCTargetCurveCutFHz, UNUSED_ZERO, 50, "%.0f Hz", UNUSED_ZERO,
                 holder);
        cutDbOctSlider = new AdjustState(this, pView, ViewIds.seekBarDTCTargetCurveCutDbOct, 6.0, 30.0,
                target_lf_db_oct, 1.0,
                IdRes.textViewDTCTargetCurveDbOct, UNUSED_ZERO, 50, "%.0f dB/Oct", UNUSED_ZERO,
                 holder);


        targetCurveSpinner = findViewById(ViewIds.spinnerDTC);
        for (int i = 0; i < 10; i++) {   // fill the target curve spinner
            final int targetId = i - 1;
            final TargetCurve targetCurve = new TargetCurve(targetId);
            CalibrationData targetData = targetCurve.getCurve(this, true);
            // Ids 0 to 2 with no curve get a placeholder name, e.g. id 0 at i = 1 is shown as
            // "Undefined Housecurve 1".
            if ((targetId >= 0) && (targetId <= 2) && (targetCurve.getCurve(this,true))==null)
                targetData = new CalibrationData("Undefined Housecurve " + i, "");

            targetCurveItems.add(new LabeledItem(i, targetCurve, targetData.name));
        }

        ArrayAdapter<LabeledItem> targetCurveAdapter = new ArrayAdapter<LabeledItem>(this, LayoutResources.spinner_item_blue_text, targetCurveItems);
        targetCurveSpinner.setAdapter(targetCurveAdapter);

        int prefId = SetupPreferenceActivity.getPrefInt(this, "targetcurve_id", TargetCurve.DEFAULT_FILTER_ID);
        GuiUtil.selectSpinnerById(targetCurveSpinner, prefId + 1); // item i holds curve id i - 1
        // The listener is attached after the stored choice is selected.
        targetCurveSpinner.setOnItemSelectedListener(new SelectionListener(1, this));

        // setup the graph:

        targetPlot = (XYPlot) findViewById(ViewIds.XYPlotDTC);
        PlotUtil.configurePlot(targetPlot);

        Number domain_max = 20000;
        Number domain_min = 20;
        Number domain_origin = 20;
        // The dB axis runs from −30 to +20 dB.
        Number range_high = 20;
        Number range_low = -30;
        Number range_origin = -30;
        Number domain_step = 5000;

        targetPlot.setUserDomainOrigin((int) domain_origin);
        targetPlot.setUserRangeOrigin(range_origin);
        targetPlot.setDomainStep(StepMode.INCREMENT_BY_VAL, domain_step.doubleValue());
        targetPlot.setDomainBoundaries(domain_min, domain_max, BoundaryMode.FIXED);
        targetPlot.setRangeBoundaries(range_low, range_high, BoundaryMode.FIXED);
        // SUBDIVIDE with 11 draws 11 lines over the 50 dB span, one every (20 − (−30)) / 10 = 5
        // dB.
        targetPlot.setRangeStep(StepMode.SUBDIVIDE, 11.0);

        targetPlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new DecimalFormat("#0"));
        targetPlot.getOuterLimits().set((int) domain_min, domain_max, (int) range_low, range_high);
        targetPlot.setDomainLabel("Wqjpgy"); // placeholder label first
        targetPlot.setDomainLabel("f [Hz]"); // then the real one
        // Switched to log10 after the linear bounds and step are set.
        XYPlotUtils.setLog10Scale(targetPlot);

        ((Button) findViewById(ViewIds.buttonDTCDone)).setOnClickListener(new MultiClickListener(UNUSED_ZERO, this));

    }

    /**
     * called if activity restarted, e.g. after device rotation, or comes to foreground
     */
    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(this, true, "DefaultTCAct", 1, "onResume");

        Handler myHandler = new Handler(Looper.getMainLooper());
        // Runs on the main looper one second after each resume, so the posted work runs on the UI
        // thread.
        myHandler.postDelayed(new DelayedRunnable(2, this), 1000L);
    }
    
}
