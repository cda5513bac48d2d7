// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): loads a script or page into the engine's host.
package unnamed;

public final class EngineLoadCommand implements Runnable {
    public final JavascriptEngine engine;
    public final String source;
    public final int kind;

    public EngineLoadCommand(JavascriptEngine engine, String source, int kind) {
        this.engine = engine;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
