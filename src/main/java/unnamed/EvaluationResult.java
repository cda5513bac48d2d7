package unnamed;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

/**
 * Group delays [ms] of the left and right channel that the accept dialog of a guided measurement
 * collects in the bass range (lt_delay, all_test), and their evaluation: per channel the range of
 * the values after the extreme tenth at each end is dropped (narrow resonance peaks). state 0: both
 * channels usable, 1: only one, 2: not enough data (fewer than MIN_VALUES values in each channel).
 */
public final class EvaluationResult implements Serializable {
    public static final int MIN_VALUES = 3;
    public final Vector<Double> leftDelays = new Vector<>();
    public final Vector<Double> rightDelays = new Vector<>();
    public int upperFreq;
    public double leftMin = Double.NaN, leftMax = Double.NaN, rightMin = Double.NaN, rightMax = Double.NaN;
    public int state = 2;

    public static void addValue(Vector<Double> delays, double delay) {
        delays.add(delay);
    }

    /** Number of values of channel 0 (left) or 1 (right). */
    public final int getCount(int channel) {
        return channel == 0 ? leftDelays.size() : rightDelays.size();
    }

    public final void reset() {
        leftDelays.clear();
        rightDelays.clear();
        upperFreq = 0;
        leftMin = leftMax = rightMin = rightMax = Double.NaN;
        state = 2;
    }

    public final void evaluate() {
        double[] left = range(leftDelays);
        double[] right = range(rightDelays);
        leftMin = left[0];
        leftMax = left[1];
        rightMin = right[0];
        rightMax = right[1];
        int usable = (Double.isNaN(leftMin) ? 0 : 1) + (Double.isNaN(rightMin) ? 0 : 1);
        state = usable == 2 ? 0 : usable == 1 ? 1 : 2;
    }

    /** Min and max after dropping a tenth of the sorted values at each end; NaN for too few values. */
    private static double[] range(Vector<Double> delays) {
        if (delays.size() < MIN_VALUES) {
            return new double[]{Double.NaN, Double.NaN};
        }
        Vector<Double> sorted = new Vector<>(delays);
        Collections.sort(sorted);
        int drop = sorted.size() / 10;
        return new double[]{sorted.get(drop), sorted.get(sorted.size() - 1 - drop)};
    }
}
