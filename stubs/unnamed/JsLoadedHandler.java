// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): the handler of the engine's /jsLoaded message.
package unnamed;

public final class JsLoadedHandler {
    public final JavascriptEngineFactory factory;
    public final long startMillis;
    public final EngineLoadTask task;
    public final JavascriptEngine engine;

    public JsLoadedHandler(JavascriptEngineFactory factory, long startMillis, EngineLoadTask task, JavascriptEngine engine) {
        this.factory = factory;
        this.startMillis = startMillis;
        this.task = task;
        this.engine = engine;
    }
}
