package unnamed;

/** An event waiting to be delivered on another thread (ValueHolder.dispatchAsync): deliver() runs its delivery. */
public final class PendingEvent {
    private final Runnable delivery;

    public PendingEvent(Runnable delivery) {
        this.delivery = delivery;
    }

    public void deliver() {
        delivery.run();
    }
}
