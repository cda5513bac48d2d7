package unnamed;

import com.calvirio.hifiapps.BillingActivity2023;

/**
 * Kind 0 tells the shop screen that the store connection was lost: the wait panel closes and the
 * shop shows what it has.
 */
public final class DisconnectTask implements Runnable {
    public final BillingActivity2023 activity;
    public final int kind;

    public DisconnectTask(BillingActivity2023 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.setShopLoading(false);
        }
    }
}
