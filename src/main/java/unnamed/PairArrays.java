package unnamed;

public final class PairArrays {

    /** The values array. */

    public final Object[] values;

    /** The items array. */

    public final Handler2[] items;

    // Both arrays get the given size; the callback is not used.
    public PairArrays(int size, Callback2 callback) {
        this.values = new Object[size];
        this.items = new Handler2[size];
    }
}
