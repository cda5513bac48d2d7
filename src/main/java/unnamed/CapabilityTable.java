package unnamed;

/** The encodings an audio output plays and its channel count. */
public final class CapabilityTable {
    public final int[] encodings;
    public final int maxChannelCount;

    public CapabilityTable(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }
}
