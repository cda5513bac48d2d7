package unnamed;

import android.content.Context;

import com.androidplot.xy.FixedSizeEditableXYSeries2;

/**
 * One row of the bursts view (BurstDialogFragment): the test-convolved bursts of one measurement
 * pair in one mode, the left channel (seriesA) drawn over x 0..1, the right one (seriesB) over
 * x 1..2, both around the height value. A tap plays the row through the two generator channels
 * (TouchHandler), which take the samples of the series less their offset.
 */
public final class CurveDataSource {
    /** Samples per second of the series (and of the playback). */
    public static final int SAMPLE_RATE = LoadLock.SAMPLE_RATE / 2;
    /** Height of a row in the plot; the rows sit at 1, 2, 3 ... */
    public static final double ROW_HEIGHT = 0.45;

    public final BurstDialogFragment host;
    /** R/L delay [ms] the row was drawn with. */
    public final double delay;
    /** The mode of the convolution, under the names of both callers. */
    public final ConvolutionMode2 mode, curveType;
    /** Height of the row's zero line in the plot. */
    public double value;
    public FixedSizeEditableXYSeries2 seriesA, seriesB;
    public double offsetA, offsetB;
    /** Generator channels that play seriesA (left) and seriesB (right). */
    public final FrequencyGeneratorSettings channelA, channelB;

    public CurveDataSource(BurstDialogFragment host, double delay, ConvolutionMode2 mode) {
        this.host = host;
        this.delay = delay;
        this.mode = mode;
        this.curveType = mode;
        this.channelA = newChannel(host.activity, 1.0);
        this.channelB = newChannel(host.activity, 2.0);
    }

    /** A generator channel playing samples (waveform 8), panned by balance (1 left, 2 right). */
    private static FrequencyGeneratorSettings newChannel(Context c, double balance) {
        FrequencyGeneratorSettings s = new FrequencyGeneratorSettings();
        s.pcSettings = new TypedHolder2(c);
        s.waveform = 8;
        s.setBalanceValues(Phasor.fromAngle(balance));
        return s;
    }

    /**
     * Builds the series of one side from samples at sampleRate: at most one second, resampled to
     * SAMPLE_RATE, scaled so that the peak reaches ROW_HEIGHT, around value; x from xStart.
     */
    public FixedSizeEditableXYSeries2 setSamples(boolean right, double[] samples, int sampleRate, String title) {
        int n = (int) Math.min(SAMPLE_RATE, (long) samples.length * SAMPLE_RATE / Math.max(1, sampleRate));
        double peak = 1e-12;
        for (double s : samples) {
            peak = Math.max(peak, Math.abs(s));
        }
        FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2(title, n, "TAG_BURST");
        double xStart = right ? 1.0 : 0.0;
        for (int i = 0; i < n; i++) {
            int src = (int) ((long) i * sampleRate / SAMPLE_RATE);
            series.setX(xStart + (double) i / SAMPLE_RATE, i);
            series.setY(value + samples[Math.min(src, samples.length - 1)] / peak * ROW_HEIGHT, i);
        }
        if (right) {
            seriesB = series;
            offsetB = value;
        } else {
            seriesA = series;
            offsetA = value;
        }
        return series;
    }

}
