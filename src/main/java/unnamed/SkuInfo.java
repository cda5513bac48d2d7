package unnamed;

/**
 * What the store tells about one product: the name shown to the user (also in the refund
 * warning) and the details a purchase is started with.
 */
public final class SkuInfo {
    public final String name;
    public final StoreProduct product;

    public SkuInfo(String name, StoreProduct product) {
        this.name = name;
        this.product = product;
    }
}
