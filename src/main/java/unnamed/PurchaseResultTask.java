package unnamed;

import com.calvirio.hifiapps.BillingActivity2023;

import java.util.List;

/**
 * Shows a store result on the shop screen (UI thread). The code tells what happened: 1 bought,
 * 2 failed, 3 the list of products or purchases changed, 4 already owned, 5 pending, 7 cancelled.
 * In every case the list is redrawn and the wait panel closed.
 */
public final class PurchaseResultTask implements Runnable {
    public final BillingActivity2023 activity;
    public final ResponseStatus result;
    public final List purchases;
    public final int code;

    public PurchaseResultTask(BillingActivity2023 activity, ResponseStatus result, List purchases, int code) {
        this.activity = activity;
        this.result = result;
        this.purchases = purchases;
        this.code = code;
    }

    @Override
    public final void run() {
        activity.setShopLoading(false);
        if (activity.billingHolder != null) {
            activity.billingHolder.notifyDataSetChanged();
        }
        String message = null;
        if (code == 1) {
            message = AudioUtil2.pickLocalized("Thank you for your purchase.", "Vielen Dank für Ihren Kauf.");
        } else if (code == 2) {
            message = AudioUtil2.pickLocalized("The purchase failed: ", "Der Kauf ist fehlgeschlagen: ")
                    + PurchaseManager.responseCodeName(result.responseCode) + " " + result.debugMessage;
        } else if (code == 4) {
            message = AudioUtil2.pickLocalized("You already own this item.", "Sie besitzen diesen Artikel bereits.");
        } else if (code == 5) {
            message = AudioUtil2.pickLocalized("The purchase is pending.", "Der Kauf ist noch nicht abgeschlossen.");
        }
        if (message != null) {
            GuiUtil.showMessageBoxOnUiThread(activity, "Shop", message);
        }
    }
}
