package unnamed;

/**
 * One event handed to an EventSink: its type and what it carries.
 */
public final class SinkEvent {
    public final int type;
    public final Object payload;

    public SinkEvent(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
