package unnamed;

/**
 * Tells the current time in milliseconds.
 */
public interface kg0 {
    long getCurrentTimeMillis();
}
