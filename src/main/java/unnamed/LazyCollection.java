package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Values from suppliers: while values is null the suppliers are only queued; once resolve() has run
 * each supplier is evaluated as it comes (DispatchRunnable kind 15).
 */
public final class LazyCollection {
    public List values;
    public final List<ValueSupplier> pendingSuppliers = new ArrayList<>();

    public synchronized List resolve() {
        if (values == null) {
            values = new ArrayList();
            for (ValueSupplier supplier : pendingSuppliers) {
                values.add(supplier.get());
            }
            pendingSuppliers.clear();
        }
        return values;
    }
}
