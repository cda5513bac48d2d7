package com.calvirio.hifiapps.guihelper;
import unnamed.FileUtils;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;

import com.androidplot.Plot;
import com.androidplot.PlotListener;
import com.androidplot.Region;
import com.androidplot.Series;
import com.androidplot.ui.SeriesBundle;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.StepModelFit;
import com.androidplot.xy.XValueMarker;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import unnamed.Measurement;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * Some utility functions and classes for drawing things on an XYPlot.
 *
 */
public abstract class XYPlotUtils {

    /**
     * Axis ranges for a plot with dB on the left and phase or group delay on the right. The right
     * labels are mapped linearly between the dB range and the phase range.
     */
    public static class PlotRange implements Serializable {
        public double rangeMin;
        public double rangeMax;
        public int stepCount;
        public double dbMin, dbMax;
        public double phaseMin, phaseMax;

        /**
         *
         * @param vm                        list of measurements to get the ranges for
         * @param measurement_Group_Delay   measurement type to get the ranges for (0: fixed -pi..pi, 1 and 2: taken from the measurements)
         * @param fs                        factor for the additional dB range per further curve
         * @param tdAtDbMinAt1stCurve       passed on when counting the points of a measurement
         */
        public PlotRange(Context ctx, Vector<Measurement> vm, int measurement_Group_Delay, int fs, int ear, double tdAtDbMinAt1stCurve) {
            // On any exception the error is logged with the fields set so far, and the object is
            // still created.
            try {
                // lower limit grows by 5 dB per further curve and is rounded to 10 dB
                int TD_MIN_DB_LIM_PER_CURVE = fs * 5 * (vm.size() - 1);
                double TD_MIN_DB_LIM = 0.0 - (SetupPreferenceActivity.getDbRange(ctx) + TD_MIN_DB_LIM_PER_CURVE) / 10 * 10;

                double TD_MAX_DB = 0;
                double TD_MIN_DB_DISTANCE = 10;	// in dB

                double RANGE_MIN = TD_MIN_DB_LIM;
                double RANGE_MAX = TD_MAX_DB;
                this.rangeMin = RANGE_MIN;
                this.rangeMax = RANGE_MAX;

                final int N_RANGE_STEPS_MIN = 5, N_RANGE_STEPS_MAX = 25;
                // The cast applies to the difference before the integer division. A 60 dB span
                // gives 60/10+1 = 7, which is clamped to 5..25 and multiplied by 10 to give 70.
                // stepCount is therefore always a multiple of 10 from 50 to 250.
                stepCount = (int) (RANGE_MAX - RANGE_MIN) / ((int)TD_MIN_DB_DISTANCE) + 1;
                stepCount = Math.max(N_RANGE_STEPS_MIN, Math.min(N_RANGE_STEPS_MAX, stepCount)) * ((int)TD_MIN_DB_DISTANCE);

                dbMin = RANGE_MIN;
                dbMax = RANGE_MIN + TD_MIN_DB_DISTANCE;		// we want to see at least 1 range marker at any time

                // These are starting values for the min/max search. For types other than 0, 1 and
                // 2 they stay infinite.
                phaseMin = Double.POSITIVE_INFINITY;
                phaseMax = Double.NEGATIVE_INFINITY;
                if (measurement_Group_Delay == 0) {
                    // the phase is from -pi to +pi
                    phaseMin = - Math.PI;
                    phaseMax = Math.PI;
                }
                else if (measurement_Group_Delay == 1 || measurement_Group_Delay == 2) {
                    // find the minimum and maximum values for setting up the camera position to show whole range
                    for (Measurement m : vm) {
                        for (int iy = 0; measurement_Group_Delay != 999 && iy < m.getTdLength(ctx, measurement_Group_Delay, tdAtDbMinAt1stCurve); iy++) {
                            double y = m.getTdValue(ctx, iy, measurement_Group_Delay); // get the y-values from the samples
                            // NaN samples leave the running min and max unchanged.
                            phaseMin = Math.min(phaseMin, Double.isNaN(y) ? phaseMin : y);
                            phaseMax = Math.max(phaseMax, Double.isNaN(y) ? phaseMax : y);
                        }
                    }
                    double RANGE_TD_MIN = measurement_Group_Delay == 1 ? 32 : 200; // largest range, reduced below to fit the values
                    // If no sample was found, TD_ABS is negative infinity, and the last branch
                    // below picks the narrowest range.
                    double TD_ABS = Math.max(phaseMax, -phaseMin), EARLY_SCALE_UNTIL = 1/2.0, MID_SCALE_UNTIL = 1/5.0;
                    double NEW_TD_MAX = RANGE_TD_MIN;
                    // Picks the narrowest of four symmetric ranges. For type 1 (32): TD_ABS >= 16
                    // gives ±32, >= 6.4 gives ±16, >= 3.2 gives ±6.4, and anything smaller gives
                    // ±3.2. Type 2 steps through ±200, ±100, ±40 and ±20. Values beyond the widest
                    // range do not widen it.
                    if (TD_ABS * 2 >= RANGE_TD_MIN)
                        ;
                    else if (TD_ABS * 5 >= RANGE_TD_MIN)
                        NEW_TD_MAX = RANGE_TD_MIN * EARLY_SCALE_UNTIL;
                    else if (TD_ABS * 10 >= RANGE_TD_MIN)
                        NEW_TD_MAX = RANGE_TD_MIN * MID_SCALE_UNTIL;
                    else
                        NEW_TD_MAX = RANGE_TD_MIN * EARLY_SCALE_UNTIL * MID_SCALE_UNTIL;
                    phaseMin = -NEW_TD_MAX;
                    phaseMax = NEW_TD_MAX;
                }
            }

            catch (Exception e) {
                FileUtils.logError(ctx, "XYPlotUtils", "38051 minPH=" + phaseMin + " maxPH=" + phaseMax + " TD_{MIN,MAX}_AT_DB_1ST_CURVE=" + dbMin + "," + dbMax + " _vm=" + vm, e);
            }
        }

        /**
         * Only when any of the four bounds is NaN, all four are replaced together. The dB range
         * becomes -30..-10 and the phase range comes from the arguments.
         */
        public void setIfUnset(double minPH, double maxPH) {
            if (Double.isNaN(phaseMin) || Double.isNaN(phaseMax) || Double.isNaN(dbMin) || Double.isNaN(dbMax)) {
                dbMin = -30;
                dbMax = -10;
                phaseMin = minPH;
                phaseMax = maxPH;
            }
        }

        @Override
        public String toString() {
            return "M??PH:" + phaseMin + "..." + phaseMax + " TD_M??_AT_DB_1ST_CURVE:" + dbMin + "..." + dbMax + " RANGE_M??:" + rangeMin + "..." + rangeMax + " N_RANGE_STEPS:" + stepCount;
        }
    }


    @SuppressWarnings("serial")
    public static class YScale implements Serializable {
        final double offset;
        final double scale;
        final double origin;

        public YScale(double offset, double scale, double origin) {
            this.offset = offset;
            this.scale = scale;
            this.origin = origin;
        }

        /**
         * toValue inverts toPixel, so scale must be nonzero. With offset 100, scale -2 and origin
         * 0, y=10 maps to pixel 80 and back.
         */
        public double apply(double y) {
            return offset + scale * (y - origin);
        }

        public double toValue(double px) {
            return origin + (px - offset) / scale;
        }
    }


    // Helper function for formatting the right (phase) labels of a plot.
    public static void setRightLabelFormat(Context ctx, final XYPlot plot, final PlotRange range) {
        // The right labels have no range of their own: each left-axis dB value is mapped into the
        // phase range. The range fields are read at draw time, so later changes to them show up in
        // the labels.
        plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.RIGHT).setFormat(new Format() {

            @Override
            public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
                // Rounding to a whole dB happens before mapping, so the label belongs to the
                // rounded value.
                double trueVal = Math.round(((Number) obj).floatValue()); // in dB, rounded

                // With dB -60..-50 and phase -π..π, the value -55 gives fraction 0.5 and label
                // 0.00.
                double rFraction = (trueVal - range.dbMin) / (range.dbMax - range.dbMin);
                double trueValP = range.phaseMin + rFraction * (range.phaseMax - range.phaseMin); // map into phase range

                String sValP = "";
                if (trueValP < range.phaseMin || trueValP > range.phaseMax) { // don't show label when it's beyond left or right border of phase scale
                    sValP = "";
                }
                else {
                    // Locale.ENGLISH keeps the decimal point the same on every device locale.
                    sValP = String.format(Locale.ENGLISH, range.phaseMax - range.phaseMin < 10 ? " %.2f" : " %.0f", trueValP); // two decimals for narrow phase ranges
                }
                toAppendTo.append(sValP);

                return toAppendTo;
            }

            @Override
            public Object parseObject(String source, ParsePosition pos) {
                return null; // We don't use this but must provide a dummy implementation.
            }
        });
    }

    /** A plot series with a tag (found and removed by it), a group title and a hint for the legend. */
    public interface Tagged {
        String getTag();
        String getGroupTitle();
        String getHint();
    }

    public static String getTag(Series series) {
        return series instanceof Tagged ? ((Tagged) series).getTag() : null;
    }

    public static String getGroupTitle(Series series) {
        return series instanceof Tagged ? ((Tagged) series).getGroupTitle() : null;
    }

    public static String getHint(Series series) {
        return series instanceof Tagged ? ((Tagged) series).getHint() : null;
    }

    /** The series of the plot whose tag starts with tag, in the order they were added. */
    public static List<Series> getSeriesList(Plot<?, ?, ?, ?, ?> plot, String tag) {
        List<Series> found = new ArrayList<>();
        for (Object o : plot.getRegistry().getSeriesList()) {
            String t = getTag((Series) o);
            if (t != null && tag != null && t.startsWith(tag)) found.add((Series) o);
        }
        return found;
    }

    /** The series with exactly this tag and its formatter, or null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static SeriesBundle getSeries(Plot plot, String tag) {
        for (Object o : plot.getRegistry().getSeriesAndFormatterList()) {
            SeriesBundle bundle = (SeriesBundle) o;
            if (tag != null && tag.equals(getTag(bundle.getSeries()))) return bundle;
        }
        return null;
    }

    /** Removes the series with exactly this tag. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void removeSeries(Plot plot, String tag) {
        SeriesBundle bundle;
        while ((bundle = getSeries(plot, tag)) != null) plot.removeSeries(bundle.getSeries());
    }

    /** Removes every series of the plot whose tag starts with tag ("TARGETCURVE_" removes all target curves). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void removeAllSeries(Plot plot, String tag) {
        for (Series s : getSeriesList(plot, tag)) plot.removeSeries(s);
    }

    private static final double[] STEPS_1_2_5 = {0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1, 2, 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000};

    /** Range lines at a 1-2-5 step chosen anew for the shown range, so that about `lines` of them show. */
    public static void setRangeStep125(XYPlot plot, double lines) {
        plot.setRangeStepModel(new StepModelFit(plot.getBounds().getyRegion(), STEPS_1_2_5, lines));
    }

    /**
     * Logarithmic x axis: values are placed on the screen by their log10 (the plot's x range must
     * be positive), with marker lines at 100 Hz, 1 kHz and 10 kHz.
     */
    public static void setLog10Scale(XYPlot plot) {
        if (plot.getBounds().getxRegion() instanceof LogRegion) return;
        Region linear = plot.getBounds().getxRegion();
        LogRegion log = new LogRegion();
        log.setMinMax(linear);
        plot.getBounds().setxRegion(log);
        for (int decade = 100; decade <= 10000; decade *= 10)
            plot.addMarker(new XValueMarker(decade, decade < 1000 ? "" + decade : decade / 1000 + "k"));
    }

    /** The x region of a log-scaled plot; values at or below 0 map to the left edge. */
    static class LogRegion extends Region {
        @Override
        public double transform(double value, double min, double max, boolean flip) {
            double lo = getMin() == null ? 0 : getMin().doubleValue();
            double hi = getMax() == null ? 0 : getMax().doubleValue();
            if (lo <= 0 || hi <= lo) return super.transform(value, min, max, flip);
            double ratio = (Math.log10(Math.max(value, lo * 1e-6)) - Math.log10(lo)) / (Math.log10(hi) - Math.log10(lo));
            return flip ? max - ratio * (max - min) : min + ratio * (max - min);
        }

        /** The inverse of transform: the value drawn where androidplot's linear screen-to-value map reads linear. */
        double fromLinear(double linear) {
            double lo = getMin().doubleValue(), hi = getMax().doubleValue();
            return lo <= 0 || hi <= lo ? linear : lo * Math.pow(hi / lo, (linear - lo) / (hi - lo));
        }
    }

    /** The x value drawn at screen x, also on a log10 scale (XYPlot.screenToSeriesX reads it back linearly). */
    public static Number screenToSeriesX(XYPlot plot, float x) {
        Number linear = plot.screenToSeriesX(x);
        Region region = plot.getBounds().getxRegion();
        return linear != null && region instanceof LogRegion ? ((LogRegion) region).fromLinear(linear.doubleValue()) : linear;
    }

    /** The plot as drawn now, as an HTML img element with the PNG inline (base64). */
    /** The left end of the plot's current domain bounds. */
    public static double getPlotMinX(XYPlot plot) {
        return plot.getBounds().getMinX().doubleValue();
    }

    public static String getAsImgBASE64(XYPlot plot) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, plot.getWidth()), Math.max(1, plot.getHeight()), Bitmap.Config.ARGB_8888);
        plot.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return "<img src=\"data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"/>";
    }

    private static final Map<XYPlot, double[]> minRangeY = new WeakHashMap<>();

    /** The y range shown (after zooming) spans at least span; a narrower one is widened about its middle. */
    public static void setMinRangeY(final XYPlot plot, double span) {
        synchronized (minRangeY) {
            if (minRangeY.containsKey(plot)) {
                minRangeY.get(plot)[0] = span;
                return;
            }
            final double[] min = {span};
            minRangeY.put(plot, min);
            plot.addListener(new PlotListener() {
                @Override
                public void onBeforeDraw(Plot source, Canvas canvas) {
                    Number lo = plot.getBounds().getMinY(), hi = plot.getBounds().getMaxY();
                    if (lo == null || hi == null || hi.doubleValue() - lo.doubleValue() >= min[0]) return;
                    double mid = (hi.doubleValue() + lo.doubleValue()) / 2;
                    plot.setRangeBoundaries(mid - min[0] / 2, mid + min[0] / 2, BoundaryMode.FIXED);
                }

                @Override
                public void onAfterDraw(Plot source, Canvas canvas) {
                }
            });
        }
    }
}
