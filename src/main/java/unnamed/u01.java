package unnamed;

/**
 * Shortens a stack trace before it is stored.
 */
public interface u01 {
    StackTraceElement[] b(StackTraceElement[] elements);
}
