package unnamed;

/** Weights (1..10) of the criteria of the DRC optimization, as set on the optimize dialog. */
public final class OptimizeSettings {
    public static int punchGains = 5;
    public static int localizationGains = 5;
    public static int rippleBassGains = 5;
    /** Group delay window in waves. */
    public static int gdLengthWaves = 5;
    /** Impulse response length in waves. */
    public static int irLengthWaves = 5;
    public static int irWindowLength = 5;

    private OptimizeSettings() {
    }
}
