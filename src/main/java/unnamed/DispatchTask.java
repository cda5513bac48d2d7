package unnamed;

/** Kind 0: delivers a pending event on the thread it is posted to (ValueHolder.dispatchAsync). */
public final class DispatchTask implements Runnable {
    public final Object owner;
    public final Object event;
    public final int kind;

    public DispatchTask(Object owner, Object event, int kind) {
        this.owner = owner;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            throw new UnsupportedOperationException("DispatchTask kind " + kind);
        }
        ((PendingEvent) event).deliver();
    }
}
