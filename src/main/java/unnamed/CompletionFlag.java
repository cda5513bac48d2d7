package unnamed;

/** Set once when something completes; waiting threads are woken. */
public final class CompletionFlag {
    public boolean done;

    public synchronized void complete() {
        done = true;
        notifyAll();
    }

    public synchronized void block() throws InterruptedException {
        while (!done) {
            wait();
        }
    }
}
