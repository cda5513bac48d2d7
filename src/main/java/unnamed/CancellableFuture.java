package unnamed;

import java.util.concurrent.Future;

/** A future whose cancellation is passed on to another (MultiTask kind 17). */
public interface CancellableFuture extends Future {
}
