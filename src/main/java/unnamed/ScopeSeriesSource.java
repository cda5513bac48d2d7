package unnamed;

/**
 * The arrows at the left edge of the oscilloscope that point at each trace's centre line: three
 * points forming a ">" at the trace's y offset.
 */
public final class ScopeSeriesSource implements PlotSeriesSource {
    private static final double[] X_DIV = {-0.8, -0.75, -0.8};
    private static final double[] Y_OFFSET = {4, 0, -4};
    public final Oscilloscope oscilloscope;

    public ScopeSeriesSource(Oscilloscope oscilloscope) {
        this.oscilloscope = oscilloscope;
    }

    @Override
    public Double getXValue(int series, int index) {
        return X_DIV[index] * Oscilloscope.timeDivisions[oscilloscope.domainIndex];
    }

    @Override
    public Number getSeriesValue(int series, int index) {
        return Oscilloscope.yScales[oscilloscope.yIndices[series]] + Y_OFFSET[index];
    }

    @Override
    public int getSampleCount() {
        return X_DIV.length;
    }
}
