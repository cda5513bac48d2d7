package unnamed;

/** Runs an AsyncSupplier for a PendingResult, which then follows the supplier's future. */
public final class AsyncSupplierTask implements Runnable {
    public final PendingResult task;
    public final AsyncSupplier supplier;

    public AsyncSupplierTask(PendingResult task, AsyncSupplier supplier) {
        this.task = task;
        this.supplier = supplier;
    }

    @Override
    public void run() {
        try {
            task.follow(supplier.call());
        } catch (Throwable e) {
            task.fail(e);
        }
    }
}
