/*
 * Adapts one channel of a PlotSeriesSource to the androidplot XYSeries interface. Every size and
 * point is read from the source at the moment the plot asks, so nothing is cached here and a
 * redraw shows whatever the source holds then.
 */
package unnamed;

import com.androidplot.xy.XYSeries;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

/**
 * One channel of the oscilloscope as a plot series; its points come from the source each time
 * the plot draws.
 */
public final class OszSeries implements XYSeries, XYPlotUtils.Tagged {
    public final PlotSeriesSource source;
    public final int channel;
    public final String title;
    public final String tag;

    public OszSeries(PlotSeriesSource source, int channel, String title, String tag) {
        this.source = source;
        this.channel = channel;
        this.title = title;
        this.tag = tag;
    }

    @Override
    public int size() {
        // The count is the source's, not the channel's, so every channel of one source reports the
        // same length.
        return source.getSampleCount();
    }

    @Override
    public Number getX(int index) {
        return source.getXValue(channel, index);
    }

    @Override
    public Number getY(int index) {
        return source.getSeriesValue(channel, index);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getGroupTitle() {
        // No group title and no hint are given; both are null.
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }
}
