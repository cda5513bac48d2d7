package unnamed;

/**
 * Session limits of the crash reporter: custom exception events and open sessions kept.
 */
public final class m81 {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;

    public m81(int maxCustomExceptionEvents, int maxCompleteSessionsCount) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
    }
}
