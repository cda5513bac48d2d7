/*
 * Makes threads through the platform's default factory and wraps each runnable in a
 * DispatchRunnable that also receives this factory. Each thread is named from the prefix plus a
 * running count.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
    public final String prefix;
    public final int priority;
    /**
     * One counter for all threads of this factory. getAndIncrement gives each thread its own
     * number from 0, as in "io Thread #0" then "io Thread #1".
     */
    public final AtomicLong threadCount = new AtomicLong();
    public final StrictMode.ThreadPolicy threadPolicy;

    public NamedThreadFactory(String prefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.prefix = prefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = DEFAULT_FACTORY.newThread(new DispatchRunnable(this, 18, runnable));
        Locale ROOT = Locale.ROOT;
        newThread.setName(this.prefix + " Thread #" + threadCount.getAndIncrement());
        return newThread;
    }
}
