package unnamed;

/**
 * A provider whose supplier is given later, once (DispatchRunnable kind 14); until then get()
 * fails and pendingHandler waits to be told the supplier.
 */
public final class PendingProvider implements ValueSupplier {
    public static final ValueSupplier EMPTY = () -> {
        throw new IllegalStateException("no supplier provided yet");
    };

    public ValueSupplier delegate = EMPTY;
    public SupplierHandler pendingHandler;

    public PendingProvider(SupplierHandler pendingHandler) {
        this.pendingHandler = pendingHandler;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
