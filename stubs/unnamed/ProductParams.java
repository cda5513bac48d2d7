// One product of a purchase flow in the billing stand-in (the billing library is not served).
package unnamed;

public final class ProductParams {
    public final StoreProduct product;
    public final String offerToken;

    public ProductParams(BillingFlowParamsBuilder builder) {
        this.product = (StoreProduct) builder.productDetails;
        this.offerToken = builder.offerToken;
    }
}
