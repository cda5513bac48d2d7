/*
 * Draws a BubbleSeries2 as coloured areas on an XYPlot canvas: onRender converts every point to
 * screen pixels once, fixes the value range, then fills either a grid of small blocks or one
 * rectangle per point, and finally draws the labels on top. All drawing is clipped to the plot
 * area between a matching canvas save and restore. halfGap sizes the per-point cells, and
 * doDrawLegendIcon draws the colour strip used in the legend.
 */
package com.calvirio.hifiapps.guihelper.heatmap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.androidplot.Series;
import com.androidplot.ui.Formatter;
import com.androidplot.ui.RenderStack;
import com.androidplot.xy.BubbleSeries2;
import com.androidplot.xy.XYCoords;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeriesRenderer;

import unnamed.ColorMapper;
import unnamed.ColorUtil;

/**
 * Draws a bubble series as a heat map in the formatter's colour scheme between its minValue and
 * maxValue (the series' own range where they are NaN). SHEPARD fills the plot with the
 * inverse-distance-weighted mean of the points; NONE and FIRST_F_2ND_T give each point a cell
 * reaching halfway to its neighbours, scaled by xScale and yScale (a NaN yScale counts as 1). The
 * points' texts are drawn when the formatter has a point label formatter.
 */
public final class HeatMapRenderer extends XYSeriesRenderer {
    /**
     * Side in pixels of each square that SHEPARD fills; smaller squares look smoother but cost
     * more.
     */
    static final int BLOCK_PX = 8;

    public HeatMapRenderer(XYPlot plot) {
        super(plot);
    }

    @Override
    protected void onRender(Canvas canvas, RectF plotArea, Series s, Formatter f, RenderStack stack) {
        BubbleSeries2 series = (BubbleSeries2) s;
        HeatMapFormatter formatter = (HeatMapFormatter) f;
        int n = series.size();
        if (n == 0) return;
        PointF[] px = new PointF[n];
        double[] z = new double[n];
        double min = formatter.minValue, max = formatter.maxValue;
        // The formatter's range is used only when both ends are set; if either is NaN, both are
        // taken from the series' own values.
        boolean auto = Double.isNaN(min) || Double.isNaN(max);
        if (auto) {
            min = Double.POSITIVE_INFINITY;
            max = Double.NEGATIVE_INFINITY;
        }
        for (int i = 0; i < n; i++) {
            px[i] = ((XYPlot) getPlot()).seriesToScreen(new XYCoords(series.getX(i), series.getY(i)));
            z[i] = series.getZ(i).doubleValue();
            if (auto) {
                min = Math.min(min, z[i]);
                max = Math.max(max, z[i]);
            }
        }
        // A span of 1 guards against division by zero when all values are equal; with min = max =
        // 5, every point maps to colour fraction 0.
        double span = max > min ? max - min : 1;
        Paint fill = new Paint();
        // The clip keeps the last row and column of blocks, which can overrun the area by up to
        // BLOCK_PX - 1 px, inside the plot.
        canvas.save();
        canvas.clipRect(plotArea);
        if (formatter.interpolation == HeatMapFormatter.Interpolation.SHEPARD) {
            // Every block loops over all n points, so an 800 x 400 px area gives 100 x 50 = 5000
            // blocks, each with n weight terms.
            for (float x = plotArea.left; x < plotArea.right; x += BLOCK_PX)
                for (float y = plotArea.top; y < plotArea.bottom; y += BLOCK_PX) {
                    double sum = 0, weights = 0;
                    for (int i = 0; i < n; i++) {
                        // Distances are measured to the block's centre, not its corner.
                        double dx = px[i].x - x - BLOCK_PX / 2f, dy = px[i].y - y - BLOCK_PX / 2f;
                        // The weight is 1/d²; points 10 px and 20 px away get weights 0.01 and
                        // 0.0025, giving 80 % to the nearer one. The 1e-6 floor keeps a point
                        // lying on a block centre finite but dominant.
                        double w = 1 / Math.max(1e-6, dx * dx + dy * dy);
                        sum += w * z[i];
                        weights += w;
                    }
                    fill.setColor(ColorMapper.getColor((sum / weights - min) / span, formatter.colorScheme));
                    canvas.drawRect(x, y, x + BLOCK_PX, y + BLOCK_PX, fill);
                }
        } else {
            for (int i = 0; i < n; i++) {
                float halfW = (float) (halfGap(px, i, true) * formatter.xScale);
                float halfH = (float) (halfGap(px, i, false) * (Double.isNaN(formatter.yScale) ? 1 : formatter.yScale));
                fill.setColor(ColorMapper.getColor((z[i] - min) / span, formatter.colorScheme));
                canvas.drawRect(px[i].x - halfW, px[i].y - halfH, px[i].x + halfW, px[i].y + halfH, fill);
            }
        }
        // Labels are drawn after all fills so that no cell covers them.
        if (formatter.hasPointLabelFormatter() && formatter.getPointLabeler() != null) {
            Paint text = formatter.getPointLabelFormatter().getTextPaint();
            for (int i = 0; i < n; i++) {
                String label = formatter.getPointLabeler().getLabel(series, i);
                if (label != null && !label.isEmpty()) canvas.drawText(label, px[i].x, px[i].y, text);
            }
        }
        canvas.restore();
    }

    /** Half the screen distance from point i to the nearest other point along x (or y); 10 px alone. */
    static double halfGap(PointF[] px, int i, boolean alongX) {
        double best = Double.MAX_VALUE;
        for (int j = 0; j < px.length; j++) {
            double d = Math.abs(alongX ? px[j].x - px[i].x : px[j].y - px[i].y);
            // Because d must exceed 0.5, the point itself and any point at the same screen
            // position are ignored. From x = 120 with neighbours at 100 and 140, best is 20 and
            // the half-width is 10.
            if (d > 0.5 && d < best) best = d;
        }
        return best == Double.MAX_VALUE ? 10 : best / 2;
    }

    /** Five colour steps from minValue to maxValue. */
    @Override
    protected void doDrawLegendIcon(Canvas canvas, RectF rect, Formatter f) {
        HeatMapFormatter formatter = (HeatMapFormatter) f;
        float seg = rect.width() / 5f;
        Paint fill = new Paint();
        Paint text = new Paint();
        text.setAntiAlias(true);
        text.setTextSize(rect.height() * 0.6f);
        for (int i = 0; i < 5; i++) {
            // i / 4.0 gives the fractions 0, 0.25, 0.5, 0.75 and 1, so the strip runs through the
            // whole scheme.
            int color = ColorMapper.getColor(i / 4.0, formatter.colorScheme);
            fill.setColor(color);
            canvas.drawRect(rect.left + seg * i, rect.top, rect.left + seg * (i + 1), rect.bottom, fill);
            if (!Double.isNaN(formatter.minValue) && !Double.isNaN(formatter.maxValue)) {
                // Text is white on dark steps and black on light ones so it stays readable.
                text.setColor(ColorUtil.luminance(color) < 0.5 ? Color.WHITE : Color.BLACK);
                // With minValue 0 and maxValue 20, the steps are labelled 0, 5, 10, 15 and 20.
                double v = formatter.minValue + (formatter.maxValue - formatter.minValue) * i / 4.0;
                canvas.drawText(String.format(java.util.Locale.ENGLISH, "%.0f", v), rect.left + seg * (i + 0.1f), rect.bottom - rect.height() * 0.2f, text);
            }
        }
    }
}
