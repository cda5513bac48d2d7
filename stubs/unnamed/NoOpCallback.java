// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): the task of a
// combined future that only waits for its inputs.
package unnamed;

import java.util.concurrent.Callable;

public final class NoOpCallback implements Callable {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public Object call() {
        return null;
    }
}
