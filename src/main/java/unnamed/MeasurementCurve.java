package unnamed;

/**
 * One slice of a waterfall or spectrogram: the level (valueDb) and phase (valuePhase) over
 * frequenciesHz of the part of an impulse response around time (ms after the IR's zero).
 * Slices sort by time.
 */
public final class MeasurementCurve extends FrequencyResponse implements Comparable<MeasurementCurve> {
    /** Level the slice is referred to (NaN: none). */
    public double source;
    public double time;
    public int sampleRate;
    public double maxValue = Double.NaN;

    public MeasurementCurve(double source, double time, int points, int sampleRate) {
        this.source = source;
        this.time = time;
        this.sampleRate = sampleRate;
        frequenciesHz = new double[points];
        valueDb = new double[points];
        valuePhase = new double[points];
        for (int i = 0; i < points; i++) {
            valueDb[i] = Double.NaN;
        }
    }

    /** True once every level of the slice has been computed. */
    public final boolean isValid() {
        if (frequenciesHz == null || valueDb == null || valueDb.length == 0) {
            return false;
        }
        for (double v : valueDb) {
            if (Double.isNaN(v)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int compareTo(MeasurementCurve other) {
        return Double.compare(time, other.time);
    }
}
