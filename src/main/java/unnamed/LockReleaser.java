/*
 * Makes release run its work at most once. Each call takes a private lock. The first call sets
 * released and registers two pairs with the inherited CallbackRegistry. Every later call only logs
 * and returns.
 */
package unnamed;

public final class LockReleaser extends CallbackRegistry {
    public final LockClient callback;
    public final Object lock = new Object();
    /**
     * Read and written only inside synchronized (lock), so two concurrent release calls cannot
     * both see false and register twice.
     */
    public boolean released = false;

    public LockReleaser(LockClient callback) {
        super();
        this.callback = callback;
    }

    /**
     * Releases this instance; later calls do nothing.
     */
    public final void release() {
        // step 1: lock
        AdsLogger.debug("release: Trying to acquire lock");
        synchronized (lock) {
            AdsLogger.debug("release: Lock acquired");

            // step 2: exit early if already released
            if (released) {
                AdsLogger.debug("release: Lock already released");
                return;
            }

            // step 3: mark as released
            released = true;

            // A pair built from two FlagFactory codes is registered first, then the listener and
            // handler pair that both hold this instance.
            FlagFactory callbackClearValue = new FlagFactory(3);
            register(callbackClearValue, new FlagFactory(18));

            ReleaseListener value = new ReleaseListener(this);
            ReleaseHandler flag = new ReleaseHandler(this);

            register(value, flag);
        }
        AdsLogger.debug("release: Lock released");
    }
}
