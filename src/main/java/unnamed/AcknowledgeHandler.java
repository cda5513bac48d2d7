package unnamed;

import java.util.Date;

/**
 * Answer of the store to the acknowledgement of a purchase: logged, and on success the date is
 * recorded for the product of the running purchase.
 */
public final class AcknowledgeHandler {
    public final PurchaseManager manager;

    public AcknowledgeHandler(PurchaseManager manager) {
        this.manager = manager;
    }

    public final void onAcknowledgePurchaseResponse(ResponseStatus result) {
        PurchaseManager.log.append(PurchaseManager.timeFormat.format(new Date()) + " onAcknowledgePurchaseResponse "
                + PurchaseManager.responseCodeName(result.responseCode) + " " + result.debugMessage + "\n");
        StoreProduct product = PurchaseManager.lastProductDetails;
        if (result.responseCode == 0 && product != null) {
            com.calvirio.hifiapps.ApplicationHifiApps.apsManager.prefsHolder.savePurchaseDate(manager.context, "SKU_PURCHASE_ACKOWLEDGED.", product.productId);
        }
    }
}
