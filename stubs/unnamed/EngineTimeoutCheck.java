// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): checks that an engine loaded in time; nothing loads, so nothing is checked.
package unnamed;

import java.util.List;

public final class EngineTimeoutCheck implements Runnable {
    public final JavascriptEngineFactory factory;
    public final EngineLoadTask task;
    public final JavascriptEngine engine;
    public final List pending;
    public final long startMillis;
    public final int kind;

    public EngineTimeoutCheck(JavascriptEngineFactory factory, EngineLoadTask task, JavascriptEngine engine, List pending, long startMillis, int kind) {
        this.factory = factory;
        this.task = task;
        this.engine = engine;
        this.pending = pending;
        this.startMillis = startMillis;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
