package unnamed;

/**
 * Points of the oscilloscope's series, computed when the plot draws: series is the channel
 * (0 L out, 1 R out, 2 L in, 3 R in), index the point.
 */
public interface PlotSeriesSource {
    Double getXValue(int series, int index);

    Number getSeriesValue(int series, int index);

    int getSampleCount();
}
