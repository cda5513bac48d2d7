/*
 * Relays two callbacks to the listener, skipping each one when the objects it needs are null: M
 * passes the value returned by the event's c() to listener.s, and y passes the stored callback to
 * listener.t.
 */
package unnamed;

public final class CallbackRelay extends kt3 {
    public final ry4 listener;
    public final zy3 callback;

    public CallbackRelay(ry4 listener, zy3 callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void M(hr4 event) {
        ry4 listener = this.listener;
        if (listener != null) {
            listener.s(event.c());
        }
    }

    @Override
    public final void y() {
        ry4 listener = this.listener;
        // Both references must be non-null, so a relay built without a callback makes y do
        // nothing.
        if (listener != null && this.callback != null) {
            listener.t(this.callback);
        }
    }
}
