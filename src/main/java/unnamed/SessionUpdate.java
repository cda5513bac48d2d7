package unnamed;

import java.util.function.IntConsumer;

/** Tells the listeners of a PlaybackHolder the new audio session id (posted by TaskRunnable4 case 18). */
public final class SessionUpdate implements Runnable {
    public final PlaybackHolder holder;
    public final int sessionId;
    public final int kind;

    public SessionUpdate(PlaybackHolder holder, int sessionId, int kind) {
        this.holder = holder;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (IntConsumer listener : holder.listeners) {
            listener.accept(sessionId);
        }
    }
}
