/*
 * Fans an event out to all registered listeners. dispatch queues one call per listener, each
 * keeping the state, id and event it was given, then commits, which runs the queued calls in
 * listener order. The state passed to dispatch is not written to the state field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners events with the state they happened in. dispatch queues the calls; the
 * store's commit delivers what is queued.
 */
public final class EventNotifier {
    public interface Listener {
        void onEvent(Object state, int eventId, ListenerEvent event);
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public final Store store = new Store();
    public Object state;

    public Object currentState() {
        return state;
    }

    public void dispatch(Object state, int eventId, ListenerEvent event) {
        for (Listener listener : listeners) {
            store.queued.add(() -> listener.onEvent(state, eventId, event));
        }
        store.commit();
    }

    public static final class Store {
        public final ArrayList<Runnable> queued = new ArrayList<>();

        public void commit() {
            // The queue is copied and cleared before any call runs. A listener that dispatches
            // again therefore commits only its own new calls, and no call runs twice.
            ArrayList<Runnable> calls = new ArrayList<>(queued);
            queued.clear();
            for (Runnable call : calls) {
                call.run();
            }
        }
    }
}
