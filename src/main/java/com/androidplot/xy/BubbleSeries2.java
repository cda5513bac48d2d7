package com.androidplot.xy;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bubble series whose points (XYZT) can be moved, added and removed while shown, each with a type
 * (t), an alpha and a text label, found on the plot by its tag. waveLen_m is the wavelength that
 * a heat map of the series interpolates over.
 */
public class BubbleSeries2 extends BubbleSeries implements XYPlotUtils.Tagged {
    /** Type of a speaker bubble; other markers use 10 and up. */
    public static final float SPEAKER_WITH_WAVES = 1f;

    public static class XYZT {
        public Number x;
        public Number y;
        public Number z;
        public Number t;
        public int alpha;
        public String txt;

        public XYZT(Number x, Number y, Number z, Number t, int alpha, String txt) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.t = t;
            this.alpha = alpha;
            this.txt = txt;
        }
    }

    private final List<XYZT> vals = Collections.synchronizedList(new ArrayList<>());
    private final String title;
    private final String tag;
    public double waveLen_m;

    public BubbleSeries2(List<? extends Number> x, List<? extends Number> y, List<? extends Number> z, List<? extends Number> t,
                         List<? extends Number> alpha, String title, String tag) {
        super(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), title);
        this.title = title;
        this.tag = tag;
        for (int i = 0; i < x.size(); i++)
            vals.add(new XYZT(x.get(i), y.get(i), z.get(i), t == null ? 0 : t.get(i), alpha == null ? 0 : alpha.get(i).intValue(), ""));
    }

    public BubbleSeries2(List<? extends Number> x, List<? extends Number> y, List<? extends Number> z, List<String> txt, String title, String tag) {
        this(x, y, z, null, null, title, tag);
        for (int i = 0; i < txt.size() && i < vals.size(); i++) vals.get(i).txt = txt.get(i);
    }

    public BubbleSeries2(List<? extends Number> x, List<? extends Number> y, List<? extends Number> z, String title, String tag) {
        this(x, y, z, null, null, title, tag);
    }

    /** @param xyz x, y and z of each bubble one after the other */
    public BubbleSeries2(String title, String tag, Number... xyz) {
        this(new ArrayList<Number>(), new ArrayList<Number>(), new ArrayList<Number>(), null, null, title, tag);
        for (int i = 0; i + 2 < xyz.length; i += 3) vals.add(new XYZT(xyz[i], xyz[i + 1], xyz[i + 2], 0, 0, ""));
    }

    public List<XYZT> getVals() {
        return vals;
    }

    public void removeAllBubbles() {
        vals.clear();
    }

    public String getTxt(int index) {
        return vals.get(index).txt;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int size() {
        return vals.size();
    }

    @Override
    public Number getX(int index) {
        return vals.get(index).x;
    }

    @Override
    public Number getY(int index) {
        return vals.get(index).y;
    }

    @Override
    public Number getZ(int index) {
        return vals.get(index).z;
    }

    @Override
    public List<Number> getZVals() {
        List<Number> z = new ArrayList<>();
        synchronized (vals) {
            for (XYZT v : vals) z.add(v.z);
        }
        return z;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getGroupTitle() {
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }
}
