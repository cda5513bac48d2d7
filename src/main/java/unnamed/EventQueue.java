package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs queued event work one task after the other on its own thread. */
public final class EventQueue implements Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        thread.execute(task);
    }

    /** The same as execute (MultiPlayer.registerIfAbsent). */
    public void submit(Runnable task) {
        execute(task);
    }
}
