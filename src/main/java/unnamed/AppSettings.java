package unnamed;

/** Settings fetched for the app at its start; DispatchHolder.then sends cached crash reports once they are there. */
public final class AppSettings {
    public final long cacheExpirationMs;

    public AppSettings(long cacheExpirationMs) {
        this.cacheExpirationMs = cacheExpirationMs;
    }
}
