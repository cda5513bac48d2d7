package unnamed;

/** The window index and media period that stream events are reported for. */
public final class StreamEvent {
    public final int index;
    public final MediaPeriodKey key;

    public StreamEvent(int index, MediaPeriodKey key) {
        this.index = index;
        this.key = key;
    }
}
