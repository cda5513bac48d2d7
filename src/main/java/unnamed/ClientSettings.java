package unnamed;

/**
 * A pending result with its lock and its release listener; waiters wait on lock.
 */
public final class ClientSettings {
    public final Object lock = new Object();
    public Object pendingResult;
    public Object listener;
}
