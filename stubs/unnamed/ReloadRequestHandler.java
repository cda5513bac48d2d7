// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): the handler of the engine's /requestReload message.
package unnamed;

public final class ReloadRequestHandler {
    public final JavascriptEngineFactory factory;
    public final JavascriptEngine engine;
    public final TypedDelegate holder;

    public ReloadRequestHandler(JavascriptEngineFactory factory, JavascriptEngine engine, TypedDelegate holder) {
        this.factory = factory;
        this.engine = engine;
        this.holder = holder;
    }
}
