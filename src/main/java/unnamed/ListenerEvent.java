package unnamed;

/** An event told to listeners: its kind (TaskRunnable4 cases 6, 11, 19). */
public final class ListenerEvent {
    public final int kind;

    public ListenerEvent(int kind) {
        this.kind = kind;
    }
}
