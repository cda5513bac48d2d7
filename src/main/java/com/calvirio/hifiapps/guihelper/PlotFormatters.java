package com.calvirio.hifiapps.guihelper;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.androidplot.util.PixelUtils;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.XYSeries;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * Line formatters of the response plots by curve type (width and dash pattern in dp), the
 * registry of those made for the shown curves, and a map of extra values per formatter (such as
 * its original line colour while a curve is hidden).
 */
public final class PlotFormatters {

    public enum FORMATTER_TYP {
        NORMAL_CURVE(1.5f), FR_DIRECT(1.5f), TD_DIRECT(1f), TARGETCURVE(3f),
        TD_FDW(1f, 6, 3), TD_EXCESS(1f, 2, 2), TD_MINIMAL(1f, 8, 4),
        DRC_NORMAL(1.5f), DRC_BOLD(3f), DRC_OUTER(1f, 4, 4), DRC_OUTER_BOLD(2f, 4, 4),
        NORMAL_1DASH_1DOT(1.5f, 8, 3, 1, 3), NORMAL_1DASH_2DOT(1.5f, 8, 3, 1, 3, 1, 3),
        BOLD_1DASH_1DOT(3f, 8, 3, 1, 3), BOLD_1DASH_2DOT(3f, 8, 3, 1, 3, 1, 3);

        public final float widthDp;
        public final float[] dashDp;

        FORMATTER_TYP(float widthDp, float... dashDp) {
            this.widthDp = widthDp;
            this.dashDp = dashDp;
        }
    }

    /** The formatters made by fmttr since the plot was last rebuilt. */
    public static final Vector<LineAndPointFormatter> lpfRegistry = new Vector<>();
    private static final Map<LineAndPointFormatter, HashMap<String, Object>> extras = new WeakHashMap<>();

    public static synchronized HashMap<String, Object> whatever(LineAndPointFormatter formatter) {
        HashMap<String, Object> map = extras.get(formatter);
        if (map == null) extras.put(formatter, map = new HashMap<>());
        return map;
    }

    /** The colour at alpha 0x99 when translucent is set. */
    public static int alpha99If(boolean translucent, int color) {
        return translucent ? (color & 0x00ffffff) | 0x99000000 : color;
    }

    public static LineAndPointFormatter fmttr(Integer color, FORMATTER_TYP type, XYSeries series) {
        return fmttr(color, type, 0, series);
    }

    public static LineAndPointFormatter fmttr(Integer color, FORMATTER_TYP type, int lineStyle, XYSeries series) {
        LineAndPointFormatter formatter = fmttrInNoRegister(color, lineStyle, type, series);
        lpfRegistry.add(formatter);
        return formatter;
    }

    /**
     * @param lineStyle 0 keeps the type's pattern; another value draws dashes of that many dp
     */
    public static LineAndPointFormatter fmttrInNoRegister(Integer color, int lineStyle, FORMATTER_TYP type, XYSeries series) {
        LineAndPointFormatter formatter = new LineAndPointFormatter(color, null, null, null);
        formatter.setLegendIconEnabled(false);
        Paint paint = formatter.getLinePaint();
        paint.setStrokeWidth(PixelUtils.dpToPix(type.widthDp));
        float[] dash = lineStyle > 0 ? new float[]{lineStyle, lineStyle} : type.dashDp;
        if (dash.length >= 2) {
            float[] px = new float[dash.length % 2 == 0 ? dash.length : dash.length + 1];
            for (int i = 0; i < px.length; i++) px[i] = PixelUtils.dpToPix(dash[i % dash.length]);
            paint.setPathEffect(new DashPathEffect(px, 0));
        }
        return formatter;
    }
}
