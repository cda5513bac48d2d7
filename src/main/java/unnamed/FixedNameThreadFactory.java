package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes threads with the given name; kind 2 makes them daemon threads. */
public final class FixedNameThreadFactory implements ThreadFactory {
    public final int kind;
    public final String name;

    public FixedNameThreadFactory(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name);
        thread.setDaemon(kind == 2);
        return thread;
    }
}
