// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): passes ad messages to their owner.
package unnamed;

public final class GmsgRelay {
    public final GmsgOwner owner;

    public GmsgRelay(GmsgOwner owner) {
        this.owner = owner;
    }
}
