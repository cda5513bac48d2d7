package unnamed;

/** What ConvolutionJob found in a WAV header: rate, channels and bits per sample. */
public final class OutputInfo {
    /** The highest channel count the reader accepts. */
    public final int maxChannels;
    public final byte flags;
    public int sampleRate;
    public int numChannels;
    public int bitsPerSample;

    public OutputInfo(int maxChannels, byte flags) {
        this.maxChannels = maxChannels;
        this.flags = flags;
    }
}
