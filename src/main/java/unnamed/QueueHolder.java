package unnamed;

/** The process-wide event queue; null until it is set up. */
public final class QueueHolder {
    public static EventQueue EVENT_QUEUE;

    private QueueHolder() {
    }
}
