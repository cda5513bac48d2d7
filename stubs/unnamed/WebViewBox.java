// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): holds an ad's web view.
package unnamed;

import android.webkit.WebView;

public final class WebViewBox {
    public final WebView webView;

    public WebViewBox(WebView webView) {
        this.webView = webView;
    }
}
