/*
 * Abstract Runnable that carries a mutable delay and a repeat flag for its scheduler.
 */
package unnamed;

public abstract class DelayedTask implements Runnable {
    public long delay;
    public boolean repeating;

    public DelayedTask(long delay, boolean repeating) {
        super();
        this.delay = delay;
        this.repeating = repeating;
    }
}
