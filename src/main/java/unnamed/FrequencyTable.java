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
    /** Third-octave band frequencies from 10 Hz: values[i] = 10 * 2^(i/3), i = 0..31 (31.5 Hz at 5, 12.7 kHz at 31). */
    public static final double[] values = new double[32];
    /** Nominal names of the bands of values (the EQ table of the report). */
    public static final String[] labels = {"10", "12.5", "16", "20", "25", "31.5", "40", "50", "63", "80", "100", "125", "160", "200", "250", "315", "400", "500", "630", "800", "1k", "1.25k", "1.6k", "2k", "2.5k", "3.15k", "4k", "5k", "6.3k", "8k", "10k", "12.5k"};
    /** Factors of the four points per 1/24 octave band of the .frd files: 2^(i/96). */
    public static final double[] ZAHL_2_HOCH_4_DURCH_12 = {1.0, Math.pow(2.0, 1.0 / 96.0), Math.pow(2.0, 2.0 / 96.0), Math.pow(2.0, 3.0 / 96.0)};
    public static final double[] frequencies = new double[INDEX_1000HZ + 111];
    /** The grid under the name AudioUtil.mapPow2ToF24 uses: the centres of its 1/24 octave bands. */
    public static final double[] centerFrequencies = frequencies;
    public static final double[] FREQUENCIES = frequencies;

    static {
        for (int i = 0; i < values.length; i++) {
            values[i] = 10.0 * Math.pow(2.0, i / 3.0);
        }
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
