package unnamed;

/** Supplies the provider a ProviderAdapter is made for. */
public interface SupplierHolder {
    Object get();
}
