package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/** Makes the provider side of a WebView. */
public interface WebViewFactory {
    WebViewProviderBoundaryInterface createWebView(WebView webView);
}
