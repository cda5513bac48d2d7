package unnamed;

/** Set once when something completes; waiting threads are woken. */
public final class CompletionFlag {
    public boolean done;

    public synchronized void complete() {
        done = true;
        notifyAll();
    }

    /** complete() under the names the codec handler uses (CodecHandler kinds 0 and 3). */
    public void open() { complete(); }

    public void signal() { complete(); }

    public synchronized void block() throws InterruptedException {
        while (!done) {
            wait();
        }
    }
}
