package unnamed;

/**
 * Passes analytics events on to the crash reporter core as breadcrumbs.
 */
public final class yz {
    public final zz a;

    public yz(zz a) {
        this.a = a;
    }
}
