package unnamed;

/**
 * Shortens a stack trace before it is stored.
 */
public interface StackTraceShortener {
    StackTraceElement[] b(StackTraceElement[] elements);
}
