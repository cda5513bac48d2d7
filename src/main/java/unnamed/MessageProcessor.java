/*
 * Pairs a pluggable handler with a mutable state object and an atomic slot for a last result;
 * handle passes each envelope, state and flags straight to the handler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Handles messages in its state and keeps the last result (DispatchRunnable kind 27). */
public final class MessageProcessor {
    public interface Handler {
        Object handle(MessageEnvelope envelope, Object state, int flags);
    }

    public final AtomicReference lastResult = new AtomicReference();
    public final Handler handler;
    public Object state;

    public MessageProcessor(Handler handler, Object state) {
        this.handler = handler;
        this.state = state;
    }

    /**
     * Uses the state argument, not the field, so the caller chooses which state the handler sees.
     */
    public Object handle(MessageEnvelope envelope, Object state, int flags) {
        return handler.handle(envelope, state, flags);
    }
}
