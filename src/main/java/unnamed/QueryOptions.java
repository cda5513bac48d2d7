package unnamed;

/**
 * Limits of the logged-event store: its size, how many events one load returns, how long a
 * transaction may wait, how old events may get and how large one payload row may be.
 */
public final class QueryOptions {
    public static final QueryOptions DEFAULT = new QueryOptions(10L * 1024 * 1024, 200, 10000, 7L * 24 * 60 * 60 * 1000, 80 * 1024);

    public final long maxStorageSizeInBytes;
    public final int batchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAgeMs;
    public final int maxBlobByteSizePerRow;

    public QueryOptions(long maxStorageSizeInBytes, int batchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAgeMs, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.batchSize = batchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAgeMs = eventCleanUpAgeMs;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }
}
