package unnamed;

/**
 * A message for a player component: engine gets what and arg delivered (TaskRunnable4 case 20);
 * markDone records that it was processed and wakes the threads waiting for it.
 */
public final class QueuedPlayerMessage {
    public interface Engine {
        void deliver(int what, Object arg) throws PlaybackFailure;
    }

    public final Engine engine;
    public final int what;
    public final Object arg;
    public boolean done;
    public boolean delivered;

    public QueuedPlayerMessage(Engine engine, int what, Object arg) {
        this.engine = engine;
        this.what = what;
        this.arg = arg;
    }

    public synchronized void markDone(boolean delivered) {
        this.delivered |= delivered;
        this.done = true;
        notifyAll();
    }
}
