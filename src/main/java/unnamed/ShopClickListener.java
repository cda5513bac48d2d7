package unnamed;

import android.view.View;

import com.calvirio.hifiapps.BillingActivity2023;

/**
 * The two debug buttons of the shop: 0 shows the log of the store connection, 1 the log of the
 * consent and banner handling.
 */
public final class ShopClickListener implements View.OnClickListener {
    public final BillingActivity2023 activity;
    public final int kind;

    public ShopClickListener(BillingActivity2023 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            GuiUtil.showSimpleMessageBox(activity, "Billing", PurchaseManager.log.toString(), "shopDebug1");
        } else {
            GuiUtil.showSimpleMessageBox(activity, "Ads", PluginDataManager.debugLog.toString(), "shopDebugAds");
        }
    }
}
