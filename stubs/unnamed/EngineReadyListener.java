// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): told when the engine's page loaded.
package unnamed;

import java.util.List;

public final class EngineReadyListener {
    public final JavascriptEngineFactory factory;
    public final List pending;
    public final long startMillis;
    public final EngineLoadTask task;
    public final JavascriptEngine engine;

    public EngineReadyListener(JavascriptEngineFactory factory, List pending, long startMillis, EngineLoadTask task, JavascriptEngine engine) {
        this.factory = factory;
        this.pending = pending;
        this.startMillis = startMillis;
        this.task = task;
        this.engine = engine;
    }
}
