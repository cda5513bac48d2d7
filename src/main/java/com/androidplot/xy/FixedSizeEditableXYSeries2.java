package com.androidplot.xy;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;

/**
 * Points live in two parallel double arrays of equal length; size() reads the x array.
 */
public class FixedSizeEditableXYSeries2 implements EditableXYSeries, XYPlotUtils.Tagged {

    private String groupTitle;
    private String hint;
    private String tag;
    private String title;
    public double[] xVals;
    public double[] yVals;
    /** Maps the series' own values into the plot's y range; null when they are plotted as they are. */
    public XYPlotUtils.YScale yScale;
    /** Indexes whose x or y was set to null: gaps that the renderer skips. */
    private final java.util.BitSet nullX = new java.util.BitSet(), nullY = new java.util.BitSet();


    /**
     * @param title series title.
     * @param size   Number of points to contain
     */
    public FixedSizeEditableXYSeries2(String title, int size) {
        setTitle(title);
        // Every point starts at (0, 0) until set.
        resize(size);
    }

    /** @param tag found and removed by it on the plot (XYPlotUtils.removeAllSeries) */
    public FixedSizeEditableXYSeries2(String title, int size, String tag) {
        this(title, size);
        setTag(tag);
    }

    @Override
    public String getGroupTitle() {
        return groupTitle;
    }

    @Override
    public String getHint() {
        return hint;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Number getX(int index) {
        return nullX.get(index) ? null : xVals[index];
    }

    @Override
    public Number getY(int index) {
        return nullY.get(index) ? null : yVals[index];
    }

    /**
     * Both arrays are replaced with zero-filled ones, so earlier values are lost even when the
     * size is unchanged.
     */
    @Override
    public void resize(int size) {
        xVals = new double[size];
        yVals = new double[size];
        nullX.clear();
        nullY.clear();
    }




    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Sets the title for this series.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setX(Number x, int index) {
        // Stored as double; an index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException.
        xVals[index] = x == null ? 0 : x.doubleValue();
        nullX.set(index, x == null);
    }

    @Override
    public void setY(Number y, int index) {
        yVals[index] = y == null ? 0 : y.doubleValue();
        nullY.set(index, y == null);
    }

    /** Adds dy to every y value. */
    public void shiftY(double dy) {
        for (int i = 0; i < yVals.length; i++) yVals[i] += dy;
    }

    @Override
    public int size() {
        return xVals.length;
    }
}
