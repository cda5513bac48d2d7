package unnamed;

import java.util.ArrayDeque;

/** Work queued for later; process runs what is queued, in order (TaskRunnable4 case 10). */
public final class PendingWork {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public static void process(PendingWork work) {
        Runnable next;
        while ((next = work.queue.poll()) != null) {
            next.run();
        }
    }
}
