package unnamed;

/** A format waiting to be reported for a playback session, with the reason it was selected. */
public final class FormatChange {
    public static final Object MARKER = new Object();

    public final Object value;
    public final int reason;
    public final String sessionId;

    public FormatChange(TrackFormat value, int reason, String sessionId) {
        this.value = value;
        this.reason = reason;
        this.sessionId = sessionId;
    }
}
