/*
 * Implements compare-and-set on three fields of future objects by holding the future's monitor,
 * together with plain writes to two waiter fields and get-and-replace operations that swap in a
 * shared sentinel. Every compare checks reference identity, not equals.
 */
package unnamed;

public final class LockingAtomicOps extends a41 {
    @Override
    public final boolean F(kp5 future, hp5 expect, hp5 update) {
        synchronized (future) {
            // Fails without writing when the current value is not the same object as expect, so a
            // caller must pass the exact reference it read.
            if (future.t != expect) {
                return false;
            }
            future.t = update;
            return true;
        }
    }

    @Override
    public final boolean N(sp5 future, Object expect, Object update) {
        synchronized (future) {
            if (future.s != expect) {
                return false;
            }
            future.s = update;
            return true;
        }
    }

    @Override
    public final boolean C(sp5 future, rp5 expect, rp5 update) {
        synchronized (future) {
            if (future.u != expect) {
                return false;
            }
            future.u = update;
            return true;
        }
    }

    /**
     * Plain field writes with no lock; any visibility to other threads depends on the callers.
     */
    @Override
    public final void z(rp5 waiter, rp5 next) {
        waiter.b = next;
    }

    @Override
    public final void u(rp5 waiter, Thread thread) {
        waiter.a = thread;
    }

    @Override
    public final hp5 L(kp5 future) {
        hp5 current;
        hp5 tombstone = hp5.d;
        synchronized (future) {
            current = future.t;
            // Installs the sentinel and returns the previous value. If the sentinel is already
            // there it is returned unchanged, so a second call sees hp5.d.
            if (current != tombstone) {
                future.t = tombstone;
            }
        }
        return current;
    }

    @Override
    public final rp5 I(kp5 future) {
        rp5 current;
        rp5 tombstone = rp5.c;
        synchronized (future) {
            current = future.u;
            // Same swap as L for the u field: returns the previous value and leaves rp5.c
            // installed.
            if (current != tombstone) {
                future.u = tombstone;
            }
        }
        return current;
    }
}
