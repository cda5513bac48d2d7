package unnamed;

/** An item handed to a PayloadHandler. */
public final class PayloadItem {
    public final Object value;

    public PayloadItem(Object value) {
        this.value = value;
    }
}
