package unnamed;

/** Sample rate and length in samples of an audio stream. */
public final class AudioStreamInfo {
    public final int sampleRate;
    public final long totalSamples;

    public AudioStreamInfo(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
