package unnamed;

/**
 * Filters of one room correction prepared for overlap-add convolution: each filter is the spectrum
 * (interleaved re/im, fftSize complex points) of a channel's inverse FIR, zero-padded. A chunk of
 * chunkLength frames plus the invFirLength-1 tail fits one transform. Without filters the audio
 * passes unchanged.
 */
public final class ConvolverConfig {
    public final String displayName;
    public final SpectrumBuffer[] filters;
    public final int invFirLength;
    public final int chunkLength;
    public final double normScale;

    public ConvolverConfig(String displayName, SpectrumBuffer[] filters, int invFirLength, int chunkLength, double normScale) {
        this.displayName = displayName;
        this.filters = filters;
        this.invFirLength = invFirLength;
        this.chunkLength = chunkLength;
        this.normScale = normScale;
    }
}
