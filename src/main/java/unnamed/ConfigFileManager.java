/*
 * ConfigStore whose fetch, write and delete calls each wrap a task object around this manager,
 * submit it to the supplied executor and return the resulting future. Each future is passed to the
 * trace logger under its own numeric id. The availability check is answered at once without
 * touching the executor. The tasks receive the manager itself, so they can reach the public
 * reader, executor and logger fields.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

public final class ConfigFileManager implements ConfigStore
{
    public final ConfigFileReader reader;
    public final ExecutorService executor;
    public final TraceLogger logger;

    public ConfigFileManager(final ConfigFileReader reader, final ExecutorService executor, final TraceLogger logger) {
        this.reader = reader;
        this.executor = executor;
        this.logger = logger;
    }

    @Override
    public final ListenableFuture checkAvailability() {
        // The result is already complete and always true; no task is submitted and no logging
        // happens.
        return SharedUtils.optionalOf(Boolean.TRUE);
    }

    @Override
    public final ListenableFuture fetchConfigA() {
        // Both fetch methods share one callable class, and the int argument (0 here, 1 below)
        // selects which variant runs.
        final PendingResult submitCallable = SharedUtils.submitCallable(new PcamLoaderCallable(this, 0), this.executor);
        // The future is logged after submission, so the task may already be running or finished by
        // then. The id tells the logged operations apart.
        this.logger.logFuture(15314, submitCallable);
        return submitCallable;
    }

    @Override
    public final PendingResult fetchConfigB() {
        final PendingResult submitCallable = SharedUtils.submitCallable(new PcamLoaderCallable(this, 1), this.executor);
        this.logger.logFuture(15302, submitCallable);
        return submitCallable;
    }

    @Override
    public final ListenableFuture writeConfig(final RequestData requestData, final byte[] array, final byte[] array2) {
        // Both byte arrays are handed to the write task unchanged, so the caller must not modify
        // them until the returned future completes.
        final PendingResult submitCallable = SharedUtils.submitCallable(new ConfigWriteTask(this, requestData, array, array2, 7), this.executor);
        this.logger.logFuture(15321, submitCallable);
        return submitCallable;
    }

    @Override
    public final ListenableFuture deleteConfig(final RequestData requestData, final byte[] array) {
        final PendingResult submitCallable = SharedUtils.submitCallable(new ConfigDeleteTask(this, requestData, array, 10), this.executor);
        this.logger.logFuture(15305, submitCallable);
        return submitCallable;
    }
}
