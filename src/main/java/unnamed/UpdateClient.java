package unnamed;

import java.util.ArrayDeque;

/** A client whose pending updates are sent once a task succeeded. */
public final class UpdateClient {
    public final Updates updates = new Updates();

    /** The updates not sent yet, in order. */
    public static final class Updates {
        public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

        public void drainUpdates() {
            Runnable next;
            while ((next = pending.poll()) != null) {
                next.run();
            }
        }
    }
}
