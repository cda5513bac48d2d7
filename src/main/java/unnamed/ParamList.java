package unnamed;

/** A fixed list of parameter names. */
public final class ParamList {
    public final Object[] items;
    public final int size;

    public ParamList(Object... items) {
        this.items = items;
        this.size = items.length;
    }

    public Object get(int index) {
        return items[index];
    }
}
