package unnamed;

/**
 * One output channel of a generator or player channel set, with the gain its samples are
 * multiplied by (1 = full level, 0 = muted).
 */
public final class SpeakerEntry {
    public final Channel channel;
    public double gain;

    public SpeakerEntry(Channel channel) {
        this(1.0, channel);
    }

    public SpeakerEntry(double gain, Channel channel) {
        this.gain = gain;
        this.channel = channel;
    }
}
