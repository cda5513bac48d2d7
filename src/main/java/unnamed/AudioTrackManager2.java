package unnamed;

import com.calvirio.hifiapps.ApplicationHifiApps;

import java.util.Date;

/**
 * Callback holder told apart by its owner: for the results screen it is told when the measurement
 * list has been reloaded (TypedRunnable kind 10 updates the screen), for PurchaseManager it
 * receives the product details of the store and puts them into the licence checker's product map,
 * from which the shop lists them.
 */
public final class AudioTrackManager2 implements MenuClickHandler {
    public final Object owner;
    /** The toolbar whose action menu clicks this handler takes (DelegatingListener.onMenuItemSelected). */
    public Object toolbar;

    public AudioTrackManager2(Object owner) {
        this.owner = owner;
    }

    /** The measurement list has been reloaded; the owner's screen is updated on the UI thread. */
    public final void onListRefreshed(Object activity) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new TypedRunnable(this, 10, activity));
    }

    /** Product details of the store (kind 12 result), for the shop. */
    public final void onResult(ResponseStatus result, BillingFlowParamsBuilder details) {
        PurchaseManager manager = (PurchaseManager) owner;
        PurchaseManager.log.append(PurchaseManager.timeFormat.format(new Date()) + " onProductDetailsResponse "
                + PurchaseManager.responseCodeName(result.responseCode) + " " + result.debugMessage + "\n");
        if (result.responseCode == 0 && details.products != null) {
            PluginLicenseChecker checker = ApplicationHifiApps.apsManager.prefsHolder;
            for (Object o : details.products) {
                StoreProduct product = (StoreProduct) o;
                checker.skuDetails.put(product.productId, new SkuInfo(product.title, product));
            }
        }
        PurchaseManager.postResult(manager, result, null, 3);
    }
}
