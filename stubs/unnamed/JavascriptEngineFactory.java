// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): what an engine is made from.
package unnamed;

import android.content.Context;

public final class JavascriptEngineFactory {
    public final Context context;
    public final Object versionInfo;
    public final String scriptPath;

    public JavascriptEngineFactory(Context context, Object versionInfo, String scriptPath) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.scriptPath = scriptPath;
    }

    /**
     * Makes the web view an ads script engine runs in (MultiTask kind 20). The ads SDK is not served
     * in this app, so there is none: the engine load fails through its error path.
     */
    public static WebViewHost createWebView(Context context, LayoutMode layout, String url, boolean transparent, boolean mraid,
            Object a, Object b, Object versionInfo, Object c, Object d, WebViewExtras extras, Object e, Object f, Object g, Object h, Object i) {
        throw new UnsupportedOperationException("no ad web view: the ads SDK is not part of this app");
    }
}
