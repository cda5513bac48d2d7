package unnamed;

/**
 * The answer of a capability query: whether the ability is available and the data that came with it.
 */
public final class kk3 {
    public final boolean available;
    public final Object data;

    public kk3(boolean available, Object data) {
        this.available = available;
        this.data = data;
    }
}
