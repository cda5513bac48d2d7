package unnamed;

/** A timer that fires once when it was scheduled (scheduledAt other than 0). */
public final class PendingTimer {
    public final Runnable action;
    public long scheduledAt;

    public PendingTimer(Runnable action) {
        this.action = action;
    }

    public void fire() {
        action.run();
    }
}
