// Parameter holders of the billing stand-in (the billing library is not served): kind 3 builds a
// purchase flow for one product and offer, kind 12 carries the result of a product query.
package unnamed;

import java.util.List;

public final class BillingFlowParamsBuilder {
    public static final int FLAGS = 0;
    public final int kind;
    public Object productDetails;
    public String offerToken;
    public List products;
    public List unfetchedProducts;
    /** The billing service bridge this builder reports its events to. */
    public Object target;

    public BillingFlowParamsBuilder(int kind, boolean unused) {
        this.kind = kind;
    }

    public BillingFlowParamsBuilder(List products, List unfetchedProducts, int kind, boolean unused) {
        this.kind = kind;
        this.products = products;
        this.unfetchedProducts = unfetchedProducts;
    }
}
