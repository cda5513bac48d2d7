// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): the view a script is evaluated in.
package unnamed;

public final class ScriptBridge {
    public final WebViewBox view;

    public ScriptBridge(WebViewBox view) {
        this.view = view;
    }
}
