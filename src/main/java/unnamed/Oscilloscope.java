/*
 * Controls a four-channel plot: per-channel x and y scale indices, a time-base index, and which
 * channels have their series on the XYPlot. buildSeriesKey turns the set of visible channels into
 * a digit string. That string keys seriesCache, which holds saved indices. setChannelVisible adds
 * or removes a channel's four series and then restores saved indices for the new set or applies
 * defaults. Scale and time changes clamp their index to the array bounds. plot, the index arrays,
 * the series and formatter arrays, seriesCache and the text views must be set before these methods
 * are called.
 */
package unnamed;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.androidplot.Plot;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

/*
 * Manages the traces of a four-channel oscilloscope plot: which channels are shown,
 * the scale index of each channel and the time base.
 */
public final class Oscilloscope {


    // Activity used to look up the sample rate
    public transient Activity host;
    // Plot of the application
    public XYPlot plot;
    // Color array for the traces
    public static final int[] traceColors = new int[]{Color.argb(200, 0, 200, 0), Color.argb(200, 220, 0, 0), Color.argb(200, 220, 200, 0), Color.argb(200, 200, 0, 220)};

    // Set of possible x and y scales
    public static final double[] xScales = {0.125, 0.25, 0.3333, 0.5, 0.75, 1.0};
    /**
     * Values used as the y positions of each channel's label points. Indices run from 0 to 10, and
     * index 5 is 0.
     */
    public static final double[] yScales = {-90, -80, -60, -40, -20, 0, 20, 40, 60, 80, 90};
    /**
     * In applyState, the second label point is placed yOffset below the first.
     */
    public int yOffset;
    // Selected scale index of each channel
    public int[] xIndices;
    /**
     * Together with xIndices, these are saved to seriesCache as eight Integers, the x indices
     * first. setChannelVisible reads back positions 0 to 7.
     */
    public int[] yIndices;
    // Data structure for traces
    public FixedSizeEditableXYSeries2[] labelSeries;
    // Formatters for the series of each channel
    public LineAndPointFormatter[] labelFormatters;
    /**
     * Like the series arrays, these are indexed by channel and paired with their series in
     * setChannelVisible.
     */
    public LineAndPointFormatter[] arrowFormatters;
    public LineAndPointFormatter[] traceFormatters;
    public LineAndPointFormatter[] barFormatters;

    // Scale indices saved per combination of visible channels
    public Hashtable seriesCache;
    public static final String[] labels = new String[]{"", "", "", ""};
    public OszSeries[] arrowSeries;
    public OszSeries[] barSeries;
    public OszSeries[] traceSeries;

    public TextView shiftView;
    public TextView errorStatusView;
    public TextView msPerDivView;
    public TextView triggerStatusView;

    /**
     * Index into timeDivisions, kept between 0 and 9 by changeTimeBase.
     */
    public int domainIndex;
    // Auto scale of the generator (play) and microphone (rec) traces, and R and L scaled apart
    public boolean playAgc;
    public boolean enabled;
    public boolean recordAgc;
    public boolean rightNotEqualLeft;
    public PlotListener plotListener;
    /**
     * Static, so all instances share these values. Among them only elapsedMs is read or written
     * here, by updateTimeLabel.
     */
    public static boolean running = false;
    // first frame of the shown window
    public static long startTime = 0;
    public static long lastTime = 0;
    public static long elapsedMs = 0;
    public static long maxTime = Integer.MAX_VALUE;
    public String[] seriesTags;
    public static boolean initialized = false;
    /**
     * Milliseconds per division, as the " ms/Div" label in changeTimeBase shows.
     */
    public static final double[] timeDivisions = {0.1, 0.2, 0.5, 1, 2, 5, 10, 20, 50, 100};
    public RealtimeOszHelper listener;
    public int selected;

    public final void updateTimeLabel(int sign) {
        // Adds one division converted to a sample count. For a 1 ms division at a rate of 48000
        // this adds 48. Compound assignment to a long drops any fraction, so 0.1 ms at 44100 adds
        // 4, not 4.41.
        elapsedMs += sign * timeDivisions[domainIndex] * SetupPreferenceActivity.getSampleRate(host) / 1000.0;
        // Converts the stored count back to milliseconds: 48 at 48000 gives 1.0.
        double elapsedSamples = (double) elapsedMs * 1000.0 / SetupPreferenceActivity.getSampleRate(host);
        // Below 10 the value shows one decimal, so "1.5"; otherwise it shows a whole number, so
        // "12".
        String fmt = elapsedSamples < 10.0 ? "###.#" : "0";
        NumberFormat formatter = new DecimalFormat(fmt);
        shiftView.setText(formatter.format(elapsedSamples) + "");
    }

    /**
     * Replaces any earlier entry for the currently visible set of channels with the current x and
     * y indices.
     */
    public final void saveState() {
        Vector vector = new Vector();
        for (int i : xIndices) {
            vector.add(Integer.valueOf(i));
        }
        int[] yIntVals = yIndices;
        for (int j : yIntVals) {
            vector.add(Integer.valueOf(j));
        }
        seriesCache.put(buildSeriesKey(), vector);
    }

    /**
     * Adds the digit of each channel whose trace series is on the plot, in ascending order.
     * Channels 0 and 2 give "02", and no visible channel gives "". Each set therefore has exactly
     * one key.
     */
    public final String buildSeriesKey() {
        String key = "";
        int i = 0;
        while (i < 4) {
            Plot plotRef = plot;
            String tag = "TAG_OSZI_SERIES" + i;
            Object series = XYPlotUtils.getSeries(plotRef, tag);
            String result;
            if (series != null) {
                result = "" + i;
            } else {
                result = "";
            }
            key = key + result;
            i++;
        }
        return key;
    }

    /**
     * Character i of chars names a channel, and position i of xVals and yVals gives that channel's
     * indices. A character that is not a digit leaves index at 0, so it applies to channel 0. For
     * example, ("13", {3,3}, {7,3}) gives channel 1 y index 7 (value 40) and channel 3 y index 3
     * (value -40).
     */
    public final void applyState(String chars, int[] xVals, int[] yVals) {

        for (int i = 0; i < chars.length(); i++) {
            int index = 0;
            String string = "" + chars.charAt(i);
            try {
                index = Integer.parseInt(string);
            } catch (Exception e) {
            }
            xIndices[index] = xVals[i];
            yIndices[index] = yVals[i];
            labelSeries[index].setY(yScales[yIndices[index]], 0);
            labelSeries[index].setY(yScales[yIndices[index]] - yOffset, 1);
        }
    }

    /**
     * Steps the channel's x index by sign, clamped to 0..5. A channel index at or above the array
     * length is ignored. The new index is saved before the redraw.
     */
    public final void shiftXScale(int sign, int channel) {
        if (channel < xIndices.length) {
            xIndices[channel] = Math.max(0, Math.min(xScales.length - 1, xIndices[channel] + sign));
            saveState();
            plot.redraw();
        }
    }

    /**
     * Takes an absolute index, not a step, and clamps it to 0..10: 12 becomes 10, putting the
     * label points at 90 and 85. Unlike shiftYScale, it does not redraw.
     */
    public final void setYScale(int index, int j) {
        yIndices[j] = Math.max(0, Math.min(yScales.length - 1, index));
        labelSeries[j].setY(yScales[yIndices[j]], 0);
        labelSeries[j].setY(yScales[yIndices[j]] - 5, 1);
        saveState();
    }

    /**
     * Steps the y index by sign with the same clamp, then moves both label points, redraws and
     * saves.
     */
    public final void shiftYScale(int sign, int j) {
        if (j < yIndices.length) {
            yIndices[j] = Math.max(0, Math.min(yScales.length - 1, yIndices[j] + sign));
            labelSeries[j].setY(yScales[yIndices[j]], 0);
            labelSeries[j].setY(yScales[yIndices[j]] - 5, 1);

            plot.redraw();
            saveState();
        }
    }


    /**
     * Each button is enabled only if its index can still move that way; for example, x index 5
     * disables xUpView. The time buttons are updated even when i is out of range.
     */
    public final void updateButtons(int i, FloatingActionButton xUpView, FloatingActionButton xDownView,
                               FloatingActionButton yUpView, FloatingActionButton yDownView,
                               FloatingActionButton timeUpView, FloatingActionButton timeDownView) {
        int[] xIndex = xIndices;
        int[] yIndex = yIndices;
        boolean z = true;
        if (i < xIndex.length) {
            int i2 = xIndex[i];
            xUpView.setEnabled(i2 < xScales.length - 1);
            xDownView.setEnabled(xIndex[i] > 0);
            yUpView.setEnabled(yIndex[i] < yScales.length - 1);
            yDownView.setEnabled(yIndex[i] > 0);
        }
        timeUpView.setEnabled(domainIndex < timeDivisions.length - 1);
        if (domainIndex <= 0) {
            z = false;
        }
        timeDownView.setEnabled(z);
    }

    public final void setChannelVisible(int i, boolean z) {
        XYPlot plotView = plot;
        String key;
        if (z) {
            key = "TAG_OSZI_SERIES" + i;
            Object it = XYPlotUtils.getSeries(plotView, key);
            // Adds the four series only if the trace series is missing, so repeated calls do not
            // add them twice.
            if (it == null) {
                plotView.addSeries(traceSeries[i], traceFormatters[i]);
                plotView.addSeries(arrowSeries[i], arrowFormatters[i]);
                plotView.addSeries(labelSeries[i], labelFormatters[i]);
                plotView.addSeries(barFormatters[i], barSeries[i]);
            }
        } else {
            String seriesKey;
            seriesKey = "TAG_OSZI_SERIES" + i;
            // Removes the four series by their tags: trace, arrow, bar and label.
            XYPlotUtils.removeSeries(plotView, seriesKey);
            seriesKey = "TAG_PFEIL_SERIES" + i;
            XYPlotUtils.removeSeries(plotView, seriesKey);
            seriesKey = "TAG_BALKEN_SERIES" + i;
            XYPlotUtils.removeSeries(plotView, seriesKey);
            seriesKey = "TAG_SCHRIFT_SERIES" + i;
            XYPlotUtils.removeSeries(plotView, seriesKey);
        }

        key = buildSeriesKey();
        Vector vector = (Vector) seriesCache.get(key);
        // A saved vector restores all four channels. With "0123", position i in each array belongs
        // to channel i.
        if (vector != null) {
            applyState("0123",
                    new int[]{((Integer) vector.get(0)).intValue(), ((Integer) vector.get(1)).intValue(), ((Integer) vector.get(2)).intValue(), ((Integer) vector.get(3)).intValue()},
                    new int[]{((Integer) vector.get(4)).intValue(), ((Integer) vector.get(5)).intValue(), ((Integer) vector.get(6)).intValue(), ((Integer) vector.get(7)).intValue()});
        } else if (key.length() == 1) {
            // Without a saved state the shown traces get scale index 3 and centre lines spread
            // evenly over the screen.
            applyState(key,
                    new int[]{3}, new int[]{5});
        } else if (key.length() == 2) {
            // Two channels: y indices 7 and 3, which put the centres at 40 and -40.
            applyState(key, new int[]{3, 3}, new int[]{7, 3});
        } else if (key.length() == 3) {
            // Three channels: y indices 8, 5 and 2, which put the centres at 60, 0 and -60.
            applyState(key, new int[]{3, 3, 3}, new int[]{8, 5, 2});
        } else if (key.length() == 4) {
            // Four channels: y indices 9, 7, 3 and 1, which put the centres at 80, 40, -40 and
            // -80. If no channel is visible and nothing is saved, nothing is applied before the
            // redraw.
            applyState(key, new int[]{3, 3, 3, 3}, new int[]{9, 7, 3, 1});
        }

        plotView.redraw();
    }

    public final void changeTimeBase(int i) {
        FixedSizeEditableXYSeries2[] vals = labelSeries;
        double[] timeDivs = timeDivisions;
        domainIndex = Math.max(0, Math.min(timeDivs.length - 1, domainIndex + i));
        XYPlot plotView2 = plot;

        plotView2.setDomainStepMode(StepMode.INCREMENT_BY_VAL);
        plotView2.setDomainStepValue(timeDivs[domainIndex]);
        plotView2.setUserDomainOrigin(0);
        // The visible domain runs from -0.8 to 6 divisions; at index 3 (1 ms) that is -0.8 to 6
        // ms.
        plotView2.setDomainBoundaries(timeDivs[domainIndex] * -0.8, timeDivs[domainIndex] * 6, BoundaryMode.FIXED);
        // A division of 1 ms or less keeps one decimal, so "0.5 ms/Div"; larger ones show whole
        // numbers, so "20 ms/Div".
        String fmtPattern = timeDivs[domainIndex] <= 1 ? "###.#" : "0";
        NumberFormat formatter3 = new DecimalFormat(fmtPattern);
        msPerDivView.setText(formatter3.format(timeDivs[domainIndex]) + " ms/Div");
        plotView2.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(formatter3);

        int idx = 0;
        // idx stays 0, so each pass updates label series 0 to 3. The two passes set points 0 and 1
        // to -0.71 divisions, inside the -0.8 left boundary.
        for (int i2 = 0; i2 < 2; i2++) {
            int i3 = idx + 1;
            vals[idx].setX(timeDivs[domainIndex] * -0.71, i2);
            int i4 = i3 + 1;
            vals[i3].setX(timeDivs[domainIndex] * -0.71, i2);
            int i5 = i4 + 1;
            vals[i4].setX(timeDivs[domainIndex] * -0.71, i2);
            vals[i5].setX(timeDivs[domainIndex] * -0.71, i2);
        }

        plotView2.redraw();
    }
}
