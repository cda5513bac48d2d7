package unnamed;

/** One item passed through DispatchTarget.dispatchTo. */
public final class DispatchItem {
    public final Object value;

    public DispatchItem(Object value) {
        this.value = value;
    }
}
