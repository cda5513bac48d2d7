package unnamed;

/**
 * A specification part that limits a size to a maximum.
 */
public final class rn6 implements cs6 {
    public final int limit;

    public rn6(int limit) {
        this.limit = limit;
    }
}
