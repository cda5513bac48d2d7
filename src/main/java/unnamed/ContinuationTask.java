package unnamed;

/** Runs a continuation on the outcome of a task and completes resultSource with its result (MultiTask kind 21). */
public final class ContinuationTask {
    public interface Continuation {
        Object then(TaskResult result) throws Exception;
    }

    public final Continuation continuation;
    public final ResultSource resultSource;

    public ContinuationTask(Continuation continuation, ResultSource resultSource) {
        this.continuation = continuation;
        this.resultSource = resultSource;
    }

    /**
     * Kind 7 (ValueHolder.then once data collection is granted): sends the crash reports cached by the
     * crash reporter. The Crashlytics stand-in keeps and sends none, so it passes the previous result on.
     */
    public ContinuationTask(int kind, Object target) {
        this(result -> result.result, new ResultSource());
    }

    /** Completion of the task a continuation makes. */
    public static final class ResultSource {
        public final PendingTask task = new PendingTask();
        public boolean cancelled;

        public void setResult(Object result) {
            task.complete(result);
        }

        public void setException(Exception error) {
            task.fail(error);
        }

        public void cancel() {
            cancelled = true;
            task.fail(new java.util.concurrent.CancellationException());
        }
    }
}
