package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;

/** The audio session id in use (value) and the listeners told when it changes; owner is the messenger they are told on. */
public final class PlaybackHolder {
    public Object value;
    public final Object owner;
    public final CopyOnWriteArrayList<IntConsumer> listeners = new CopyOnWriteArrayList<>();

    public PlaybackHolder(Object owner, int sessionId) {
        this.owner = owner;
        this.value = sessionId;
    }

    public Object get() {
        return value;
    }
}
