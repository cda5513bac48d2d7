// Stand-in for the billing library's purchase (the billing library is not served): the products
// it covers, its state (1 purchased, 2 pending) and its JSON.
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;

public final class PurchaseRecord {
    public final JSONObject json;
    public final ArrayList products = new ArrayList();
    public final int purchaseState;

    public PurchaseRecord(String productId, int purchaseState) {
        this.products.add(productId);
        this.purchaseState = purchaseState;
        this.json = new JSONObject();
        try {
            json.put("productId", productId);
            json.put("acknowledged", true);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public final ArrayList getProducts() {
        return products;
    }

    public final int getPurchaseState() {
        return purchaseState;
    }
}
