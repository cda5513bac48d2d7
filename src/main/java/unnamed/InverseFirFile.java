package unnamed;

/**
 * Target of a multichannel FIR WAV. The template holds one '*' that ConvolutionJob replaces by the
 * channel layout, e.g. "inverse_fir_48000_*.wav" becomes "inverse_fir_48000_L+R.wav"; fileName
 * then holds the name written.
 */
public final class InverseFirFile {
    public final String template;
    /** Sample format of the file: 2 = 16-bit PCM, otherwise 32-bit float. */
    public final int format;
    public String fileName;

    public InverseFirFile(String template, int format) {
        this.template = template;
        this.format = format;
        this.fileName = template;
    }
}
