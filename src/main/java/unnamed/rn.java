package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * An unbounded channel: send queues an element, close ends it (with or without a failure), and a
 * reader (qn) takes the elements in order, waiting while the channel is empty and open.
 */
public final class rn {
    private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    private volatile boolean closed;
    private volatile Throwable cause;

    public void send(Object element) {
        if (closed) {
            throw new IllegalStateException("Channel was closed", cause);
        }
        queue.add(element);
    }

    /** Closes the channel; elements sent before stay readable. */
    public void close(Throwable failure) {
        if (!closed) {
            cause = failure;
            closed = true;
            queue.add(tn.l);
        }
    }

    /** Closes the channel and drops the elements not read yet. */
    public void cancel(CancellationException failure) {
        queue.clear();
        if (closed) {
            queue.add(tn.l);
        }
        close(failure == null ? new CancellationException("Channel was cancelled") : failure);
    }

    /** The next element, or tn.l once the channel is closed and empty. */
    Object take() throws InterruptedException {
        Object next = queue.take();
        if (next == tn.l) {
            queue.add(tn.l);
        }
        return next;
    }

    boolean isClosedNormally() {
        return closed && cause == null;
    }

    /** The failure a reader gets from the closed channel. */
    public Throwable q() {
        return cause != null ? cause : new IllegalStateException("Channel was closed");
    }
}
