// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): one named task
// of the graph with its inputs; toFuture follows the task's result.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class TaskNode {
    public final TaskGraph graph;
    public final ComponentKey key;
    public final Object tag;
    public final ListenableFuture input;
    public final List inputs;
    public final ListenableFuture result;

    public TaskNode(TaskGraph graph, ComponentKey key, Object tag, ListenableFuture input, List inputs, ListenableFuture result) {
        this.graph = graph;
        this.key = key;
        this.tag = tag;
        this.input = input;
        this.inputs = inputs;
        this.result = result;
    }

    public TaskFuture toFuture() {
        TaskFuture future = new TaskFuture();
        future.setFuture(result);
        return future;
    }
}
