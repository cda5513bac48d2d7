package unnamed;

/** A state of the microphone recording: code 10 is a normal read, other codes are failures. */
public final class MonitorEvent {
    public final int code;
    public final String label;

    public MonitorEvent(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
