// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): extra settings of an ad web view.
package unnamed;

public final class WebViewExtras {
}
