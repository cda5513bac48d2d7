package unnamed;

/**
 * When and in which media period an analytics event happened.
 */
public final class EventStamp {
    public final long realtimeMs;
    public final Object periodId;

    public EventStamp(long realtimeMs, Object periodId) {
        this.realtimeMs = realtimeMs;
        this.periodId = periodId;
    }
}
