package unnamed;

import android.webkit.WebView;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): the context of an ad measurement session in a web view. */
public final class WebViewSessionContext {
    public final PartnerInfo partner;
    public final WebView webView;

    public WebViewSessionContext(PartnerInfo partner, WebView webView) {
        this.partner = partner;
        this.webView = webView;
    }
}
