package unnamed;

/**
 * Points of plot series computed on request: x and y by series and index, and how many there are.
 */
public interface SeriesPointSource {
    Double getXValue(int index, int series);

    Number getSeriesValue(int index, int series);

    int getSampleCount();
}
