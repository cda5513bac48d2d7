package unnamed;

/**
 * Ends a DeadlineFuture: run by the timer it fails it with a TimeoutException, run when the
 * delegate completed it takes over the delegate's outcome. Whichever runs first wins.
 */
public final class DeadlineTask implements Runnable {
    public DeadlineFuture owner;

    @Override
    public void run() {
        DeadlineFuture future = owner;
        if (future == null || future.isDone()) {
            return;
        }
        if (future.delegate.isDone()) {
            future.follow(future.delegate);
        } else {
            future.timeOut();
        }
        if (future.timer != null) {
            future.timer.cancel(false);
        }
    }
}
