package unnamed;

import com.calvirio.hifiapps.BillingActivity2023;

/** Kind 2: after the store connection of a purchase was lost, the shop leaves its wait panel. */
public final class PurchaseDisconnectTask implements Runnable {
    public final BillingActivity2023 activity;
    public final int kind;

    public PurchaseDisconnectTask(BillingActivity2023 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.setShopLoading(false);
    }
}
