package unnamed;

/**
 * Tells the current time in milliseconds.
 */
public interface CurrentTimeProvider {
    long getCurrentTimeMillis();
}
