// Stand-in for one entry of the billing library's product-details query (the billing library is
// not served).
package unnamed;

public final class Product {
    public final String productId;
    public final String productType;

    public Product(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
