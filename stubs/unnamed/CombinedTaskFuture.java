// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): a future that
// waits for all its inputs and then runs its combiner. With allMustSucceed, a failed input fails it.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public final class CombinedTaskFuture extends TaskFuture {
    public final Boxes inputs;
    public final boolean allMustSucceed;
    public final boolean collectsValues;
    public CombineTask combiner;

    public CombinedTaskFuture(Boxes inputs, boolean allMustSucceed, boolean collectsValues) {
        this.inputs = inputs;
        this.allMustSucceed = allMustSucceed;
        this.collectsValues = collectsValues;
    }

    public void start() {
        AtomicInteger remaining = new AtomicInteger(inputs.items.size());
        if (remaining.get() == 0) {
            combiner.run();
            return;
        }
        for (ListenableFuture input : inputs.items) {
            input.addListener(() -> {
                if (allMustSucceed) {
                    try {
                        input.get();
                    } catch (ExecutionException e) {
                        setException(e.getCause());
                        return;
                    } catch (Exception e) {
                        setException(e);
                        return;
                    }
                }
                if (remaining.decrementAndGet() == 0 && !isDone()) {
                    combiner.run();
                }
            }, MoreExecutors.directExecutor());
        }
    }
}
