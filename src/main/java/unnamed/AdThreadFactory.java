/*
 * Creates threads named "AdWorker(<prefix>) #<n>", where n comes from a counter that starts at 1
 * and rises by one per thread. Both switch branches build the name the same way, so adType does
 * not change the result.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdThreadFactory implements ThreadFactory {
    public final int adType;
    public final String prefix;
    /**
     * getAndIncrement is atomic, so concurrent newThread calls get distinct numbers; with prefix
     * "io" the first thread is "AdWorker(io) #1" and the next is "#2".
     */
    public final AtomicInteger counter;

    public AdThreadFactory(String prefix, int adType) {
        this.adType = adType;
        this.prefix = prefix;
        this.counter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (adType) {
            case 0: {
                int number = counter.getAndIncrement();
                String workerName = "AdWorker(" + prefix + ") #" + number;
                return new Thread(runnable, workerName);
            }
            default: {
                int number = counter.getAndIncrement();
                String workerName = "AdWorker(" + prefix + ") #" + number;
                return new Thread(runnable, workerName);
            }
        }
    }
}
