/*
 * Collects measurement samples for one frequency band and summarizes them: mean() and variance()
 * both skip samples whose value is exactly 0.0, and mean() memoizes its result in cachedMean,
 * which variance() then reuses. toString renders the band as a one-line label.
 */
package unnamed;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

public class BandStats implements Serializable {
    public final double frequency;
    public final int index;
    /**
     * NaN means the mean has not been computed yet. It is stored only when at least one nonzero
     * sample exists, so an all-zero band recomputes and returns 0.0 on every call.
     */
    public double cachedMean = Double.NaN;

    public int limit = 0;

    @Override
    public final String toString() {
        String freq = String.format(Locale.ENGLISH, "%.1f", frequency) + " Hz ";
        String power = String.format(Locale.ENGLISH, "%.0f", mean()) + " dB ";
        StringBuilder builder = new StringBuilder();
        // Mode 1 is labeled MAX and any other mode min. The count shown is samples.size(), which
        // includes zero-valued samples.
        StringUtil.appendAll(builder, mode == 1 ? "MAX " : "min ", freq, power, " in ");
        return builder.append(samples.size()).append("/").append(limit).toString();
    }

    public final int mode;

    public BandStats(double frequency, int limit, int index, int mode, Measurement format, double value, double amplitude) {
        this.frequency = frequency;
        this.index = index;
        this.limit = limit;
        this.mode = mode;

        samples.add(new DataPoint(format, value, amplitude));
    }

    public Vector samples = new Vector();

    public final double mean() {
        if (!Double.isNaN(cachedMean))
            return cachedMean;
        double sum = 0.0;
        int valid = 0;
        for (Object obj : samples) {
            var sample = ((DataPoint) obj).value;
            if (sample != 0.0) {
                valid++;
                sum += sample;
            }
        }
        if (valid == 0) {
            return 0.0;
        }
        // Example: values 0, -40 and -50 give valid 2 and a mean of -45.
        var res = sum / valid;
        cachedMean = res;
        return res;
    }

    public final double variance() {
        double m = mean();
        double sum = 0.0;
        int valid = 0;
        for (Object obj : samples) {
            var sample = ((DataPoint) obj).value;
            if (sample != 0.0) {
                valid++;
                double diff = m - sample;
                sum += (diff * diff);
            }
        }
        // Population variance around the mean: -40 and -50 around -45 give (25 + 25) / 2 = 25.
        return valid == 0 ? 0.0 : sum / valid;
    }
}
