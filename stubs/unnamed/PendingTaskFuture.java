// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): a task future
// that already holds its value (the graph's empty input holds null).
package unnamed;

public final class PendingTaskFuture extends TaskFuture {
    public PendingTaskFuture(Object value) {
        set(value);
    }
}
