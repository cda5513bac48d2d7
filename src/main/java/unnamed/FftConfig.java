package unnamed;

/**
 * FFT settings of one analysis: length (a power of two), window, number of averaged frames, hop
 * between frames in samples, and the calibration files of the left (or mono) and right microphone.
 */
public final class FftConfig {
    public final int length;
    public final int windowType;
    /** Frames averaged into one spectrum. */
    public final int maxFrames;
    public final int hopSize;
    public final String fileDefault;
    public final String fileFr;
    /** The window, with its power correction (energy). */
    public final WeightingTable weighting;

    public FftConfig(int length, int windowType, int averages, int hop, String micLeft, String micRight) {
        this.length = length;
        this.windowType = windowType;
        this.maxFrames = Math.max(1, averages);
        this.hopSize = Math.max(1, hop);
        this.fileDefault = micLeft;
        this.fileFr = micRight;
        this.weighting = new WeightingTable(FftWindows.window(windowType, length));
    }
}
