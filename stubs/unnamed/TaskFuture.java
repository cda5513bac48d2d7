// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): a settable future of
// one task's result, on Guava's AbstractFuture.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public class TaskFuture extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }

    @Override
    public boolean setFuture(ListenableFuture<?> future) {
        return super.setFuture((ListenableFuture<Object>) future);
    }
}
