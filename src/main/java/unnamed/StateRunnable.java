package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a new state of a ResponseBuilder to the registered listeners on its messenger's thread
 * (posted by DispatchRunnable kind 12); a state replaced meanwhile is not handed on.
 */
public final class StateRunnable implements Runnable {
    public interface Listener {
        void onState(ResponseBuilder builder, Object state);
    }

    public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public final ResponseBuilder builder;
    public final Object state;
    public final int kind;

    public StateRunnable(ResponseBuilder builder, Object state, int kind) {
        this.builder = builder;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (builder.state != state) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onState(builder, state);
        }
    }
}
