// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): the view messages of an ad go to.
package unnamed;

public final class GmsgOwner {
    public final Object view;

    public GmsgOwner(Object view) {
        this.view = view;
    }
}
