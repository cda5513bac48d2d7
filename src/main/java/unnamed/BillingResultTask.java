package unnamed;

import com.calvirio.hifiapps.BillingActivity2023;

/**
 * Kind 0 reports the connection to the store on the shop screen: when it failed the wait panel
 * closes and the reason is shown.
 */
public final class BillingResultTask implements Runnable {
    public final BillingActivity2023 activity;
    public final ResponseStatus result;
    public final int kind;

    public BillingResultTask(BillingActivity2023 activity, ResponseStatus result, int kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0 && result.responseCode != 0) {
            activity.setShopLoading(false);
            GuiUtil.showMessageBoxOnUiThread(activity, "Google Play", PurchaseManager.responseCodeName(result.responseCode) + " " + result.debugMessage);
        }
    }
}
