package unnamed;

/**
 * Wraps a channel that may not be shared as it is; the wrapper reports itself as shareable.
 */
public final class wl1 implements v31 {
    public final v31 inner;

    public wl1(v31 inner) {
        this.inner = inner;
    }

    @Override
    public Traits c() {
        return new Traits() {
            @Override
            public boolean c() {
                return true;
            }
        };
    }
}
