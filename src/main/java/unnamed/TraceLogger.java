/*
 * Thin wrapper that sends trace records to a TraceSink and ties spans to work. A span is started
 * and then ended after a Runnable finishes, or when a ListenableFuture completes. Every log call
 * passes the level minus one and -1L as its second argument, so level 3 reaches the sink as 2.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class TraceLogger {

    public final TraceSink logger;

    public TraceLogger(TraceConfig config, TraceSink logger) {
        this.logger = logger;
    }

    public final TraceSpan startSpan(int level) {
        return new TraceSpan(level, logger);
    }

    public final void logLevel(int level) {
        logger.log(level - 1, -1L, null, null);
    }

    public final void logMessage(int level, String message) {
        logger.log(level - 1, -1L, null, message);
    }

    public final void logError(int level, Throwable error) {
        logger.log(level - 1, -1L, error, null);
    }

    /**
     * The span is ended in finally whether run returns or throws; a throwable is first recorded
     * with fail and then rethrown unchanged.
     */
    public final void runWithSpan(int level, Runnable method) {
        TraceSpan span = startSpan(level);
        try {
            span.start();
            method.run();
        } catch (Throwable e) {
            span.fail(e);
            throw e;
        } finally {
            span.end();
        }
    }

    /**
     * Returns at once; the span stays open until the future completes, when the listener runs
     * SpanFutureCallback through SameThreadExecutor.INSTANCE.
     */
    public final void logFuture(int level, ListenableFuture future) {
        TraceSpan span = startSpan(level);
        span.start();

        SpanFutureCallback callback = new SpanFutureCallback(this, span);

        future.addListener(
                new FutureListenerTask(future, 0, callback),
                SameThreadExecutor.INSTANCE);
    }
}
