package com.calvirio.hifiapps.guihelper;

import logging.AppLog;

import android.content.Context;

import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import com.calvirio.hifiapps.fft.Measurement;

import java.io.Serializable;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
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
                double TD_MIN_DB_LIM = 0.0 - (SetupPreferenceActivity.getMinDbLimit(ctx) + TD_MIN_DB_LIM_PER_CURVE) / 10 * 10;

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
                        for (int iy = 0; measurement_Group_Delay != 999 && iy < m.getPointCount(ctx, measurement_Group_Delay, tdAtDbMinAt1stCurve); iy++) {
                            double y = m.getGroupDelay(ctx, iy, measurement_Group_Delay); // get the y-values from the samples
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
                AppLog.logError(ctx,"XYPlotUtils", "38051 minPH=" + phaseMin + " maxPH=" + phaseMax + " TD_{MIN,MAX}_AT_DB_1ST_CURVE=" + dbMin + "," + dbMax + " _vm=" + vm, e);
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
        public double toPixel(double y) {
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
}
