package unnamed;

/**
 * Keeps the time at which something last happened, by key.
 */
public interface TimestampStore {
    void putTimestamp(String key, long timeMillis);
}
