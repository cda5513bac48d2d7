package unnamed;

/**
 * The event that releases the waiters of a pending result.
 */
public final class LockEvent {
}
