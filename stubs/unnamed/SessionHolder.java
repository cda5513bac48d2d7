// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): holds a measurement session and its web view host.
package unnamed;

public final class SessionHolder {
    public HostSession session;
    public WebViewHost host;
}
