package unnamed;

/** PCM format of the convolution's input or output: frames per second, channels, bytes per sample. */
public final class AudioFormatInfo {
    public final int sampleRate;
    public final int channels;
    public final int bytesPerSample;

    public AudioFormatInfo(int sampleRate, int channels, int bytesPerSample) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bytesPerSample = bytesPerSample;
    }

    @Override
    public String toString() {
        return sampleRate + " Hz, " + channels + " ch, " + bytesPerSample * 8 + " bit";
    }
}
