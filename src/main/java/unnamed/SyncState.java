package unnamed;

/** A lock and the state it guards, reset before each synchronized step. */
public final class SyncState {
    public final Object lock = new Object();
    public boolean signalled;

    public void reset() {
        signalled = false;
    }
}
