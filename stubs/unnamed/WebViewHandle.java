// Stand-in for the ads SDK's signal web view (not served): no web view is made.
package unnamed;

public final class WebViewHandle {
    public final Object webView;

    public WebViewHandle(Object webView) {
        this.webView = webView;
    }
}
