// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): an ad's web view and its client.
package unnamed;

public final class AdWebViewImpl {
    public AdWebViewClientImpl webViewClient;
}
