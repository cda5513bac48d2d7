package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.calvirio.hifiapps.BillingActivity2023;

/**
 * The debug check boxes of the shop (shown in debug builds only). 1 locks all plugins
 * (GAUS_PLUGIN_LOCK_STATUS = GPLS_ALL_LOCKED) and 2 switches the verbose debug log
 * (GLO_DEBUG_VERBOSE). 0 ("unlock all") may only take an override back: checking it is refused,
 * as no setting may pass the licence check.
 */
public final class ShopCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BillingActivity2023 activity;
    public final int kind;

    public ShopCheckListener(BillingActivity2023 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit();
        if (kind == 0) {
            if (isChecked) {
                button.setChecked(false);
                GuiUtil.showMessageBoxOnUiThread(activity, "Shop", "Plugins are unlocked by purchases only.");
                return;
            }
            if ("GPLS_ALL_UNLOCKED".equals(activity.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).getString("GAUS_PLUGIN_LOCK_STATUS", ""))) {
                editor.putString("GAUS_PLUGIN_LOCK_STATUS", "");
            }
        } else if (kind == 1) {

            editor.putString("GAUS_PLUGIN_LOCK_STATUS", isChecked ? "GPLS_ALL_LOCKED" : "");
        } else {
            editor.putBoolean("GLO_DEBUG_VERBOSE", isChecked);
            PluginDataManager.adsEnabled = isChecked;
        }
        editor.apply();
    }
}
