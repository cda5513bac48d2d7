package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ViewSwitcher;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.androidplot.ui.SeriesRenderer;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Vector;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.SetupPreferenceActivity;

/**
 * Helpers shared by the plots of the response views: common styling, the explain buttons, line
 * dashes, the wavelet resolution choices and text labels inside a plot.
 */
public final class PlotUtil {

    private PlotUtil() {
    }

    /** Removes all series and styles the plot anew. */
    public static void resetPlot(XYPlot plot) { plot.clear(); configurePlot(plot); }

    /** White plot with grey grid lines and dark labels, as all response plots use. */
    public static void configurePlot(XYPlot plot) {
        plot.getBackgroundPaint().setColor(Color.WHITE);
        plot.getBorderPaint().setColor(Color.LTGRAY);
        XYGraphWidget graph = plot.getGraph();
        graph.getBackgroundPaint().setColor(Color.WHITE);
        graph.getGridBackgroundPaint().setColor(Color.WHITE);
        graph.getDomainGridLinePaint().setColor(Color.LTGRAY);
        graph.getRangeGridLinePaint().setColor(Color.LTGRAY);
        graph.getDomainOriginLinePaint().setColor(Color.GRAY);
        graph.getRangeOriginLinePaint().setColor(Color.GRAY);
        graph.getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.DKGRAY);
        graph.getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.DKGRAY);
        plot.getDomainTitle().getLabelPaint().setColor(Color.DKGRAY);
        plot.getRangeTitle().getLabelPaint().setColor(Color.DKGRAY);
        plot.getTitle().getLabelPaint().setColor(Color.DKGRAY);
        plot.getLegend().getTextPaint().setColor(Color.DKGRAY);
    }

    /** The explanation of a diagram ("FR", "IR", "WF", "SP", "T60", "ROOM"). */
    public static String explanation(String diagram) {
        switch (diagram) {
            case "FR":
                return AudioUtil2.pickLocalized("Frequency response: level in dB over frequency of the selected measurements, smoothed as chosen. The phase views show the wrapped or unwrapped phase, the group delay, and the minimum and excess phase parts.",
                        "Frequenzgang: Pegel in dB \u00fcber der Frequenz der gew\u00e4hlten Messungen, wie gew\u00e4hlt gegl\u00e4ttet. Die Phasenansichten zeigen die gefaltete oder entfaltete Phase, die Gruppenlaufzeit sowie Minimal- und Exzessphase.");
            case "IR":
                return AudioUtil2.pickLocalized("Impulse response: the room's answer to a click, linear or in dB, raw, averaged, as Hilbert envelope or as step response, over time in ms or distance in m.",
                        "Impulsantwort: die Antwort des Raums auf einen Klick, linear oder in dB, roh, gemittelt, als Hilbert-H\u00fcllkurve oder Sprungantwort, \u00fcber der Zeit in ms oder der Strecke in m.");
            case "WF":
                return AudioUtil2.pickLocalized("Waterfall (cumulative spectral decay): frequency responses of successive time windows of the impulse response, each shifted down. Slow decay at a frequency shows a room mode.",
                        "Wasserfall (kumulatives Spektralabklingen): Frequenzg\u00e4nge aufeinanderfolgender Zeitfenster der Impulsantwort, jeweils nach unten versetzt. Langsames Abklingen zeigt eine Raummode.");
            case "SP":
                return AudioUtil2.pickLocalized("Spectrogram: level over frequency (x) and time (y) as colour, computed with FFT windows or wavelets.",
                        "Spektrogramm: Pegel \u00fcber Frequenz (x) und Zeit (y) als Farbe, berechnet mit FFT-Fenstern oder Wavelets.");
            case "T60":
                return AudioUtil2.pickLocalized("Reverberation time T60 per band: the time the sound needs to decay by 60 dB, extrapolated from the chosen part of the decay curve, compared with the recommended range for the room volume.",
                        "Nachhallzeit T60 je Band: die Zeit, in der der Schall um 60 dB abklingt, hochgerechnet aus dem gew\u00e4hlten Teil der Abklingkurve, verglichen mit dem empfohlenen Bereich f\u00fcr das Raumvolumen.");
            case "ROOM":
                return AudioUtil2.pickLocalized("Room pressure map: the level at each measured position at the chosen frequency, drawn on the floor plan. Room modes show as large differences between positions.",
                        "Raumdruckkarte: der Pegel an jeder Messposition bei der gew\u00e4hlten Frequenz, auf dem Grundriss gezeichnet. Raummoden zeigen sich als gro\u00dfe Unterschiede zwischen den Positionen.");
            default:
                return diagram;
        }
    }

    /** The button shows the explanation of the diagram. */
    public static void setupExplainButton(Button button, Activity activity, String diagram) {
        button.setOnClickListener(v -> GuiUtil.showHtmlDialog(activity, explanation(diagram), null));
    }

    /** lineDash of a measurement: 0 solid, 1 dashed, 2 dotted, 3 dash-dot. */
    public static void applyLineDash(Paint paint, int lineDash) {
        float w = Math.max(1f, paint.getStrokeWidth());
        switch (lineDash) {
            case 1:
                paint.setPathEffect(new DashPathEffect(new float[]{6 * w, 3 * w}, 0));
                break;
            case 2:
                paint.setPathEffect(new DashPathEffect(new float[]{w, 2 * w}, 0));
                break;
            case 3:
                paint.setPathEffect(new DashPathEffect(new float[]{6 * w, 2 * w, w, 2 * w}, 0));
                break;
            default:
                paint.setPathEffect(null);
        }
    }

    /** The wavelet resolutions offered: 1 to 10 wavelets per octave (rank = wavelets per octave). */
    public static ArrayList<LabeledItem> waveletOctaveItems() {
        ArrayList<LabeledItem> items = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            items.add(new LabeledItem("1/" + i + " Oct", i));
        }
        return items;
    }

    /** The two views of a switcher fade into each other. */
    public static void configureSwitcher(ViewSwitcher switcher) {
        switcher.setInAnimation(switcher.getContext(), android.R.anim.fade_in);
        switcher.setOutAnimation(switcher.getContext(), android.R.anim.fade_out);
    }

    /**
     * Adds a text at (x, y) of the plot as a series with the given tag (remove it with
     * XYPlotUtils.removeAllSeries). Nothing is added when show is false.
     */
    public static void addText(boolean show, XYPlot plot, double x, double y, Paint.Align align, String text, String tag) {
        if (!show) {
            return;
        }
        FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2("", 1, tag);
        series.setX(x, 0);
        series.setY(y, 0);
        PointLabelFormatter label = new PointLabelFormatter(Color.DKGRAY);
        label.getTextPaint().setTextAlign(align);
        LineAndPointFormatter formatter = new LineAndPointFormatter(null, Color.TRANSPARENT, null, label);
        formatter.setPointLabeler((s, index) -> text);
        formatter.setLegendIconEnabled(false);
        plot.addSeries(series, formatter);
    }

    /**
     * The sort order (L R L R / L L R R) only matters with several curves: in ra_meter and
     * car_setup that needs the multiple-measurements add-on. Without it and with more than one
     * measurement, the shop hint is shown and true returned.
     */
    public static boolean blocksSortToggle(Activity activity, Vector measurements) {
        return needsMultipleMeasurements(activity, measurements, "MM_4");
    }

    /** As blocksSortToggle, for the V/H spacing of the curves. */
    public static boolean blocksSpacingToggle(Activity activity, Vector measurements) {
        return needsMultipleMeasurements(activity, measurements, "MM_5");
    }

    /** The label of the checked button of a single-selection toggle group, "" when none is checked. */
    public static String checkedButtonText(MaterialButtonToggleGroup group) {
        int id = group.getCheckedButtonId();
        return id == View.NO_ID ? "" : ((Button) group.findViewById(id)).getText().toString();
    }

    private static boolean needsMultipleMeasurements(Activity activity, Vector measurements, String hintKey) {
        AppMode mode = (AppMode) SetupPreferenceActivity.getBuildConfig().data;
        boolean multipleAllowed = !EnumSet.of(AppMode.ra_meter, AppMode.car_setup).contains(mode)
                || ApplicationHifiApps.apsManager.prefsHolder.isAnyOwned(activity, "car_setup.multiple_m", "ra_meter.multiple_m");
        if (multipleAllowed || measurements == null || measurements.size() <= 1) {
            return false;
        }
        GuiUtil.showThrottledShopDialog(activity, activity.getString(StringResourceIds.need_ra_meter_multiple_m)
                + " Addon: Multiple measurements simultaneously", hintKey);
        return true;
    }
}
