/*
 * Linked node holding a thread and the next Waiter; the no-argument constructor stores the current
 * thread through Node2.atomicHelper.
 */
package unnamed;

public final class Waiter {
    public static final Waiter sentinel = new Waiter(0);

    public volatile Thread thread;
    public volatile Waiter next;

    public Waiter() {
        Node2.atomicHelper.putThread(this, Thread.currentThread());
    }

    public Waiter(int unused) { // Used to create sentinel only
    }
}
