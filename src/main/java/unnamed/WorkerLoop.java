package unnamed;

/**
 * Told on its own thread once an audio track was released (TaskRunnable4 case 6); it hands the
 * event to its listener.
 */
public final class WorkerLoop implements AudioReleaseListener {
    public final Thread thread;
    public final ItemConsumer listener;

    public WorkerLoop(Thread thread, ItemConsumer listener) {
        this.thread = thread;
        this.listener = listener;
    }

    public void dispatch(int index, ListenerEvent event) {
        listener.accept(event);
    }
}
