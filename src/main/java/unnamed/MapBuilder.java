/*
 * Waits for a future with Guava's getUninterruptibly, so interrupts do not end the wait, and a
 * failed task surfaces as ExecutionException.
 */
package unnamed;

import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Reads a future's value without being interrupted. */
public final class MapBuilder {
    private MapBuilder() {
    }

    public static Object getUninterruptibly(Future future) throws ExecutionException {
        return Uninterruptibles.getUninterruptibly(future);
    }
}
