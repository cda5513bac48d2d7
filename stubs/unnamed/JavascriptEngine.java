// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): the script engine of ads; it
// keeps its web view host and handlers, no script is run.
package unnamed;

import java.util.HashMap;

public final class JavascriptEngine {
    public WebViewHost host;
    public final HashMap<String, Object> handlers = new HashMap<>();

    public void registerHandler(String path, Object handler) {
        handlers.put(path, handler);
    }

    public static void runOnUi(Runnable task) {
        UiThreads.HANDLER.post(task);
    }
}
