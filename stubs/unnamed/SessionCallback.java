// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): told when a measurement session ended.
package unnamed;

public final class SessionCallback {
    public final int kind;
    public final SessionOwner owner;

    public SessionCallback(int kind, SessionOwner owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
