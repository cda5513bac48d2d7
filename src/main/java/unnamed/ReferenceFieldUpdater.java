/*
 * Compare-and-set helper that swaps a ThrowableFilter's head, item or tail only if the field still
 * holds the expected reference. It uses the instance's monitor instead of atomic hardware
 * operations.
 */
package unnamed;

public final class ReferenceFieldUpdater extends Preconditions2 {
    @Override
    public final boolean compareAndSetTail(ThrowableFilter instance, TailNode expect, TailNode update) {
        // All three compare-and-set methods lock the same instance, so they are atomic with
        // respect to one another.
        synchronized (instance) {
            if (instance.tail != expect) {
                return false;
            }
            instance.tail = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetItem(ThrowableFilter instance, Object expect, Object update) {
        synchronized (instance) {
            if (instance.item != expect) {
                return false;
            }
            instance.item = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetHead(ThrowableFilter instance, Node expect, Node update) {
        synchronized (instance) {
            if (instance.head != expect) {
                return false;
            }
            instance.head = update;
            return true;
        }
    }

    /**
     * Lazy sets here are plain field writes, with no locking.
     */
    @Override
    public final void lazySetNext(Node node, Node node2) {
        node.next = node2;
    }

    @Override
    public final void lazySetThread(Node node, Thread thread) {
        node.thread = thread;
    }
}
