package unnamed;

/** What one load of media data took: bytes and time. */
public final class LoadInfo {
    public final long bytesLoaded;
    public final long loadDurationMs;

    public LoadInfo(long bytesLoaded, long loadDurationMs) {
        this.bytesLoaded = bytesLoaded;
        this.loadDurationMs = loadDurationMs;
    }
}
