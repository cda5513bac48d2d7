// Stand-in for the billing library's product details (the billing library is not served): one
// in-app product with its one-time offer.
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;

public final class StoreProduct {
    public final String productId;
    public final String title;
    public final String description;
    public final JSONObject json = new JSONObject();
    public final ArrayList offers = new ArrayList();

    public StoreProduct(String productId, String title, String description) {
        this.productId = productId;
        this.title = title;
        this.description = description;
    }

    public final ProductOffer getPrimaryOffer() {
        return offers.isEmpty() ? null : (ProductOffer) offers.get(0);
    }

    @Override
    public final String toString() {
        return "StoreProduct{" + productId + "}";
    }
}
