package unnamed;

/**
 * Channel mixing matrix: coefficients[in * outputChannels + out] is the share of input channel in
 * that goes to output channel out.
 */
public final class FilterMatrix {
    public final int inputChannels;
    public final int outputChannels;
    public final float[] coefficients;

    public FilterMatrix(int inputChannels, int outputChannels, float[] coefficients) {
        this.inputChannels = inputChannels;
        this.outputChannels = outputChannels;
        this.coefficients = coefficients;
    }
}
