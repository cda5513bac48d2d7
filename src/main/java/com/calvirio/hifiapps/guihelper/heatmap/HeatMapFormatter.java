/*
 * Holds the drawing settings for a heat map series on an XYPlot: interpolation mode, color scheme,
 * x and y scale factors and value limits, all public and set directly. It also tells androidplot
 * to draw the series with a HeatMapRenderer. The constructor prepares an anti-aliased black
 * outline paint one dp wide, a yellow label paint, and a labeler that takes each point's text from
 * the series.
 */
package com.calvirio.hifiapps.guihelper.heatmap;

import android.graphics.Color;
import android.graphics.Paint;

import com.androidplot.Plot;
import com.androidplot.ui.SeriesRenderer;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BubbleSeries2;
import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeriesFormatter;

public class HeatMapFormatter extends XYSeriesFormatter {

    public enum Interpolation {
        SHEPARD,
        FIRST_F_2ND_T,
        NONE,
    }

    public Interpolation interpolation = Interpolation.SHEPARD;

    // Color schemes with a display label and an index that does not depend on the ordinal
    public enum COLOR_SCHEME {
        CS_BLACK("Black", 0), CS_WHITE("White", 1), CS_YELLOW("Gray/Yellow", 2), CS_GLOW("Glow", 3), CS_RAINBOW("Rainbow", 4);

        public String label;
        public int index;
        COLOR_SCHEME(String _label, int _index) {
            label = _label;
            index = _index;
        }

        /**
         * Returns the first scheme whose label matches exactly, or null when none does, so callers
         * must handle null.
         */
        public static COLOR_SCHEME fromLabel(String _label) {
            for (COLOR_SCHEME e : COLOR_SCHEME.values())
                if (e.label.equals(_label))
                    return e;
            return null;
        }
    };
    public COLOR_SCHEME colorScheme = COLOR_SCHEME.CS_RAINBOW;

    public double xScale = 1.0;
    public double yScale = 1.0;

    /**
     * Both limits start as NaN, so any comparison with them is false until they are set.
     */
    public double minValue = Double.NaN;
    public double maxValue = Double.NaN;

    private Paint outlinePaint;
    private Paint labelPaint;


    public HeatMapFormatter() {
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(PixelUtils.dpToPix(1.0F));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.BLACK);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.YELLOW);
        // The labeler is typed for BubbleSeries2 and reads the text at index i through getTxt.
        setPointLabeler(new PointLabeler<BubbleSeries2>() {
            @Override
            public String getLabel(BubbleSeries2 bubbleSeries, int i) {
                return bubbleSeries.getTxt(i);
            }
        });
    }

    public HeatMapRenderer createRenderer(XYPlot plot) {
        return new HeatMapRenderer(plot);
    }

    @Override
    public Class<? extends SeriesRenderer> getRendererClass() {
        return HeatMapRenderer.class;
    }

    /**
     * Goes through createRenderer, so a subclass that overrides createRenderer changes the
     * renderer that androidplot gets here.
     */
    @Override
    public SeriesRenderer doGetRendererInstance(Plot plot) {
        return createRenderer((XYPlot) plot);
    }
}
