// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): a measurement session of an ad's web view.
package unnamed;

public final class HostSession {
    public final String id;

    public HostSession(String id) {
        this.id = id;
    }
}
