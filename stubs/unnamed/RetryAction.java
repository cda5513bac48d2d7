// Part of the data transport stand-in (Google's data transport runtime is not served): without a
// network the upload is handed to the source's failure handler for its next attempt.
package unnamed;

public final class RetryAction implements Runnable {
    public final EventSource source;
    public final EventContext context;
    public final int attempt;

    public RetryAction(EventSource source, EventContext context, int attempt) {
        this.source = source;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        ((FailureHandler) source.handler).handle(context, attempt + 1, false);
    }
}
