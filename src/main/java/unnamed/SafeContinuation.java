/*
 * Lets a result be delivered exactly once, whether it arrives before or after the caller suspends.
 * The decision field either records an early resume or, once suspended, hands the result to the
 * wrapped continuation.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SafeContinuation extends ScopedCoroutineBase {
    private volatile int _decision$volatile;
    /**
     * Updates the volatile field atomically. The name string must match the field exactly, or
     * class initialisation fails.
     */
    public static final AtomicIntegerFieldUpdater decisionUpdater;

    static {
        AtomicIntegerFieldUpdater newUpdater = AtomicIntegerFieldUpdater.newUpdater(SafeContinuation.class, "_decision$volatile");
        decisionUpdater = newUpdater;
    }

    @Override
    public final void resumeWith(Object obj) {
        resume(obj);
    }

    // Decision states: 0 undecided, 1 suspended, 2 resumed
    @Override
    public final void resume(Object resultIn) {
        // Loops because compareAndSet fails if another thread changes the state between the read
        // and the swap. For example: the read sees 0, another thread stores 1, the swap fails, and
        // the next pass sees 1 and forwards the result.
        while (true) {
            AtomicIntegerFieldUpdater updater = decisionUpdater;
            int state = updater.get(this);
            if (state != 0) {
                if (state != 1) {
                    Logger2.reportError("Already resumed");
                } else {
                    MapBuilder.resumeWith(LazyFactory.unwrap(continuation), IntCheck.toResult(resultIn));
                }
                return;
            }
            if (updater.compareAndSet(this, 0, 2)) {
                return;
            }
        }
    }

    public SafeContinuation(AttributeKey key, Callback2 callback) {
        super(key, callback);
    }
}
