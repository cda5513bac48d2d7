package unnamed;

import java.util.concurrent.Executor;

/** The background executor of the crash reporter's metadata work. */
public final class yy {
    public final Executor executor;

    public yy(Executor executor) {
        this.executor = executor;
    }
}
