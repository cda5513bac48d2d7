package unnamed;

/**
 * Releases the waiters of a pending result.
 */
public interface mx {
    void releaseLock(LockEvent event);
}
