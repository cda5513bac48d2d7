package unnamed;

import com.calvirio.hifiapps.BillingActivity2023;

/**
 * Kind 2: the shop shows the outcome of the store connection of a purchase; a failure closes the
 * wait panel and shows the reason.
 */
public final class PurchaseSetupResultTask implements Runnable {
    public final BillingActivity2023 activity;
    public final cm result;
    public final int kind;

    public PurchaseSetupResultTask(BillingActivity2023 activity, cm result, int kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (result.a != 0) {
            activity.setShopLoading(false);
            GuiUtil.showMessageBoxOnUiThread(activity, "Google Play", PurchaseManager.responseCodeName(result.a) + " " + result.c);
        }
    }
}
