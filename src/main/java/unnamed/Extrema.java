package unnamed;

/** Largest and smallest value of a signal and where they are (index -1: none found). */
public final class Extrema {
    public double maxValue = Double.NEGATIVE_INFINITY;
    public double minValue = Double.POSITIVE_INFINITY;
    public int maxIndex = -1;
    public int minIndex = -1;

    /** Index of the extreme with the larger magnitude. */
    public int peakIndex() {
        return Math.abs(maxValue) >= Math.abs(minValue) ? maxIndex : minIndex;
    }

    @Override
    public String toString() {
        return " " + minValue + "..." + maxValue + "@[" + minIndex + "..." + maxIndex + "]";
    }
}
