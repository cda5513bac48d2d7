package unnamed;

/**
 * The 1/24 octave frequency grid of the responses: 1000 Hz lies on the grid, which runs from
 * about 10 Hz to about 24 kHz.
 */
public final class FrequencyTable {
    /** Ratio of two neighbouring grid frequencies. */
    public static final double bandRatio = Math.pow(2.0, 1.0 / 24.0);
    /** Grid index of 1000 Hz. */
    public static final int INDEX_1000HZ = 160;
    public static final double[] frequencies = new double[INDEX_1000HZ + 111];

    static {
        for (int i = 0; i < frequencies.length; i++) {
            frequencies[i] = 1000.0 * Math.pow(2.0, (i - INDEX_1000HZ) / 24.0);
        }
    }

    private FrequencyTable() {
    }

    /**
     * Group delay [ms] from a phase [degrees] given on the grid from index startIndex: the negative
     * phase slope over frequency; the last point repeats the one before.
     */
    public static double[] groupDelayMs(double[] phaseDeg, int startIndex) {
        double[] gd = new double[phaseDeg.length];
        for (int i = 0; i + 1 < phaseDeg.length && startIndex + i + 1 < frequencies.length; i++) {
            double df = frequencies[startIndex + i + 1] - frequencies[startIndex + i];
            gd[i] = -(phaseDeg[i + 1] - phaseDeg[i]) / 360.0 / df * 1000.0;
        }
        if (gd.length > 1) {
            gd[gd.length - 1] = gd[gd.length - 2];
        }
        return gd;
    }

    /** Index of the grid frequency nearest to f, within the grid. */
    public static int indexOf(double f) {
        int i = (int) Math.round(24.0 * Math.log(f / 1000.0) / Math.log(2.0)) + INDEX_1000HZ;
        return Math.max(0, Math.min(frequencies.length - 1, i));
    }
}
