/*
 * Executor whose behaviour is fixed by a strategy number. Strategies 0 and 3, and any value other
 * than 1 or 2, run the task at once on the calling thread. Strategy 1 starts a new thread per
 * task, and 2 drops the task without running it. DIRECT and IMMEDIATE therefore run inline, while
 * SERIAL discards every task.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor
{
    public static final DirectExecutor DIRECT = new DirectExecutor(0);
    public static final DirectExecutor SERIAL = new DirectExecutor(2);
    public static final DirectExecutor IMMEDIATE = new DirectExecutor(3);
    /** DIRECT under the name ValueHolder.kt uses: runs each task at once on the calling thread. */
    public static final DirectExecutor INSTANCE = DIRECT;

    public final int strategy;

    public DirectExecutor(int strategy)
    {
        this.strategy = strategy;
    }

    private void ignore(Runnable runnable)
    {
        // Do nothing
    }

    @Override
    public final void execute(Runnable command)
    {
        switch (strategy)
        {
            case 0:
                command.run();
                return;
            case 1:
                // Each task gets its own unnamed thread, with no reuse and no limit on how many
                // run at once.
                new Thread(command).start();
                return;
            case 2:
                // The task is discarded
                break;
            case 3:
                command.run();
                break;
            default:
                command.run();
                return;
        }
    }
}
