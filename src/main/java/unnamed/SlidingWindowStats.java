/*
 * Computes statistics for each position over a SampleBlock's samples, along with the largest range
 * and the largest RMS across all positions.
 */
package unnamed;

import java.io.Serializable;

public final class SlidingWindowStats implements Serializable {
    public final double[] sums;
    public final double[] squaredErrors;
    public final double[] ranges;
    public double maxRange;
    public double maxRms;

    // Per position: window mean, value range and RMS of the window's samples lying above the mean.
    public SlidingWindowStats(final int windowSize, final int start, final int length, final SampleBlock sampleBlock) {
        this.sums = new double[length];
        this.squaredErrors = new double[length];
        this.ranges = new double[length];
        for (int i = start; i < length; ++i) {
            // The window runs from i - windowSize/2 inclusive to i + windowSize/2 exclusive,
            // clipped to start and length. For windowSize 5 at i = 10, it sums samples 8 to 11.
            int j = Math.max(start, i - windowSize / 2);
            double maxValue = -99999.0;
            double minValue = 99999.0;
            int count = 0;
            while (true) {
                if (j < Math.min(length, i + windowSize / 2)) {
                    ++count;
                    this.sums[i] += sampleBlock.samples[j];
                    maxValue = Math.max(sampleBlock.samples[j], maxValue);
                    minValue = Math.min(sampleBlock.samples[j], minValue);
                    ++j;
                    continue;
                }
                break;
            }
            // An empty window divides by 1, which leaves a mean of 0. Its untouched ±99999
            // extremes give a negative span, and that span is clamped to 0 below.
            if (count == 0) {
                count = 1;
            }
            this.sums[i] /= count;
            this.ranges[i] = Math.max(0.0, maxValue - minValue);
            int errorCount = 0;
            for (int k = Math.max(0, i - windowSize / 2); k < Math.min(length, i + windowSize / 2); ++k) {
                ++errorCount;
                if (this.sums[i] < sampleBlock.samples[k]) {
                    this.squaredErrors[i] += (this.sums[i] - sampleBlock.samples[k]) * (this.sums[i] - sampleBlock.samples[k]);
                }
            }
            if (errorCount == 0) {
                errorCount = 1;
            }
            // The squared distances of the samples above the mean are divided by the full window
            // count, and then the square root is taken.
            this.squaredErrors[i] = Math.sqrt(this.squaredErrors[i] / errorCount);
        }
        // Both maxima start at 0, so they are never negative. Positions before start stay 0.
        for (int k = 0; k < length; ++k) {
            final double maxRange = this.ranges[k];
            final double maxRms = this.squaredErrors[k];
            this.maxRange = Math.max(this.maxRange, maxRange);
            this.maxRms = Math.max(this.maxRms, this.squaredErrors[k]);
        }
    }
}
