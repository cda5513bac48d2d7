package unnamed;

/** Told the supplier that a PendingProvider was given. */
public interface SupplierHandler {
    void handle(ValueSupplier supplier);
}
