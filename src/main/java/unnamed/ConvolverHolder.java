package unnamed;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.MainActivity;

import java.util.Hashtable;
import java.util.List;

/**
 * One holder, several callbacks; owner tells which one a given instance serves:
 * the OK of the start screen's permission dialog (owner MainActivity) asks Android for the
 * pending permissions, and the purchase query of the shop (owner PurchaseManager) records the
 * products that Google lists as bought. The no-argument form is a bare holder of state.
 */
public final class ConvolverHolder implements PreferenceStore {
    public final Object owner;
    public Object state;
    public Object session;
    public Object contents;
    /** The products of a product-details query (TaskRunnable4 kind 24). */
    public java.util.List items;

    /** the room correction the player's convolution uses now (a ConvolverState) */
    public Object active;

    public ConvolverHolder() {
        this.owner = null;
    }

    public ConvolverHolder(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void update(Hashtable data) {
        if (owner instanceof MainActivity) {
            MainActivity activity = (MainActivity) owner;
            int count = MainActivity.pendingPermissionRequests.size();
            String[] permissions = new String[count];
            for (int i = 0; i < count; i++) {
                permissions[i] = ((PermissionRequest) MainActivity.pendingPermissionRequests.get(i)).permission;
            }
            if (count > 0) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
            }
        }
    }

    /**
     * Result of PurchaseManager.queryPurchases: on code 0 each listed product goes into the
     * purchase map and gets its "listed" date, and the products of the store are queried for the
     * shop list (TaskRunnable4 kind 24); the shop screen is told in every case.
     */
    public final void onPurchasesResult(ResponseStatus result, List purchases) {
        PurchaseManager manager = (PurchaseManager) owner;
        Context context = manager.context;
        PurchaseManager.log.append(PurchaseManager.timeFormat.format(new java.util.Date()) + " onQueryPurchasesResponse "
                + PurchaseManager.responseCodeName(result.responseCode) + " " + result.debugMessage + "\n");
        if (result.responseCode == 0 && purchases != null) {
            PluginLicenseChecker checker = ApplicationHifiApps.apsManager.prefsHolder;
            for (Object o : purchases) {
                PurchaseRecord purchase = (PurchaseRecord) o;
                for (Object product : purchase.getProducts()) {
                    checker.purchaseMap.put(product, purchase);
                    // Event before product, as TypedDelegate records purchases: the key is the
                    // one isSkuOwned reads.
                    checker.savePurchaseDate(context, "SKU_LISTED_IN_PURCHASES.", (String) product);

                }
            }
            new TaskRunnable4(24, (Object) manager).run();
        }

        PurchaseManager.postResult(manager, result, purchases, 3);
    }
}
