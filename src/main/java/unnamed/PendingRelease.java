package unnamed;

/**
 * A lock release that runs later on its own thread; owner holds the lock.
 */
public final class PendingRelease {
    public final Object owner;

    public PendingRelease(Object owner) {
        this.owner = owner;
    }
}
