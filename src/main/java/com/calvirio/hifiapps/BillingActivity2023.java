/*
 * Runs the shop screen. Each resume builds a list backed by a BillingHolder adapter and wires
 * debug buttons and check boxes to listener classes chosen by an index. It also restores the lock
 * check boxes from a stored preference string. Between onStart and onStop, PurchaseManager's
 * shared instance holds a weak reference to this activity, which onStop clears. setShopLoading
 * switches between the shop layout and a waiting layout.
 */
package com.calvirio.hifiapps;
import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.lang.ref.WeakReference;

import unnamed.AudioTrackManager2;
import unnamed.AudioUtil2;
import unnamed.BillingHolder;
import unnamed.ConvolverHolder;
import unnamed.FileUtils;
import unnamed.GuiUtil;
import unnamed.IdRes;
import unnamed.LayoutResources;
import unnamed.ProtoFieldInfo;
import unnamed.PurchaseManager;
import unnamed.PluginDataManager;
import unnamed.TypedHolder2;
import unnamed.ViewIds;
import unnamed.ShopClickListener;
import unnamed.ShopCheckListener;

public class BillingActivity2023 extends AppCompatActivity {
    public final ConvolverHolder shopPurchaseHandler = new ConvolverHolder(this);
    public final ProtoFieldInfo shopCache = new ProtoFieldInfo();
    public final AudioTrackManager2 shopResultHandler = new AudioTrackManager2(this);
    public android.app.AlertDialog alertDialog;
    public ListView shopListView;
    public BillingHolder billingHolder;
    public static final int DEFAULT_FLAG = 0;
    /**
     * True shows only the waiting layout and false shows only the shop layout, so exactly one of
     * the two is visible after each call.
     */
    public final void setShopLoading(boolean isLoading) {
        findViewById(ViewIds.constraintLayout_showShop).setVisibility(isLoading ? View.GONE : View.VISIBLE);
        findViewById(ViewIds.linearLayoutWait_shop).setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_billing);
        try {
            Log.d("BillingActivity2023", "Starting setup.");

        } catch (Exception e) {
            FileUtils.logError(this, "BillingActivity2023", "43009 ", e);
        }
    }

    /**
     * BUILD SHOP LIST
     */
    @Override
    public final void onResume() {
        super.onResume();
        GuiUtil.applyDarkBackground(this, findViewById(ViewIds.constraintlayout_shop));

        TypedHolder2 flavorService = SetupPreferenceActivity.getBuildConfig();
        boolean hideDebug;
        FileUtils.logSetting(this, true, "BillingActivity2023", 1, "onResume");

        SetupPreferenceActivity.getBuildConfig();
        shopListView = findViewById(ViewIds.listViewShop);
        // A new adapter is built on every resume, replacing the one from the previous resume.
        billingHolder = new BillingHolder(this, this);
        shopListView.setAdapter(billingHolder);

        // Debug controls are hidden only when the build position is 2 and adsEnabled is false. For
        // example, position 2 with adsEnabled true keeps them visible.
        hideDebug = (flavorService.position == 2 && !PluginDataManager.adsEnabled);
        Button buttonShopDebug1 = findViewById(IdRes.buttonShopDebug1);
        // The second constructor argument picks which action the shared listener class performs: 0
        // for this button and 1 for the ads button.
        buttonShopDebug1.setOnClickListener(new ShopClickListener(this, 0));
        buttonShopDebug1.setVisibility(hideDebug ? View.GONE : View.VISIBLE);

        Button buttonShopDebugAds = findViewById(IdRes.buttonShopDebugAds);
        buttonShopDebugAds.setOnClickListener(new ShopClickListener(this, 1));
        buttonShopDebugAds.setVisibility(hideDebug ? View.GONE : View.VISIBLE);

        android.widget.CheckBox checkBoxShopDebugUnlockAllPlugins = (android.widget.CheckBox) findViewById(IdRes.checkBoxShopDebugUnlockAllPlugins);
        checkBoxShopDebugUnlockAllPlugins.setOnCheckedChangeListener(new ShopCheckListener(this, 0));
        android.widget.CheckBox checkBoxShopDebugLockAllPlugins = (android.widget.CheckBox) findViewById(IdRes.checkBoxShopDebugLockAllPlugins);
        checkBoxShopDebugLockAllPlugins.setOnCheckedChangeListener(new ShopCheckListener(this, 1));
        findViewById(ViewIds.linearLayoutShopReward).setVisibility(View.GONE);
        ((android.widget.TextView) findViewById(ViewIds.textViewShopPointsRewarded)).setText(AudioUtil2.pickLocalized("Score: ", "Punktestand: ") + "0");
        // An empty string means no lock status was stored. Any other value first raises a message
        // box naming the preference.
        String checkBoxValue = getSharedPreferences("com.calvirio.ra_meter_preferences", 0).getString("GAUS_PLUGIN_LOCK_STATUS", "");
        if (!"".equals(checkBoxValue)) {
            GuiUtil.showMessageBoxOnUiThread(this, "", "SharedPreferences GAUS_PLUGIN_LOCK_STATUS");
        }
        // The listeners are already attached, so a state change made here also invokes them. At
        // most one box ends up checked, and unrecognised values leave both unchecked.
        checkBoxShopDebugUnlockAllPlugins.setChecked("GPLS_ALL_UNLOCKED".equals(checkBoxValue));
        checkBoxShopDebugLockAllPlugins.setChecked("GPLS_ALL_LOCKED".equals(checkBoxValue));
        checkBoxShopDebugUnlockAllPlugins.setVisibility(SetupPreferenceActivity.isDebugBuild ? View.VISIBLE : View.GONE);
        checkBoxShopDebugLockAllPlugins.setVisibility(SetupPreferenceActivity.isDebugBuild ? View.VISIBLE : View.GONE);
        android.widget.CheckBox checkBoxShopDebugVerboseLog = (android.widget.CheckBox) findViewById(IdRes.checkBoxShopDebugVerboseLog);
        checkBoxShopDebugVerboseLog.setOnCheckedChangeListener(new ShopCheckListener(this, 2));
        checkBoxShopDebugVerboseLog.setVisibility(SetupPreferenceActivity.isDebugBuild ? View.VISIBLE : View.GONE);

        // This runs with true on every resume. onStart also starts it, but only when no shared
        // instance exists yet.
        PurchaseManager.startLocalPurchases(this, true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A manager is started here only if none exists. The following lines then read
        // PurchaseManager.instance directly.
        if (PurchaseManager.instance == null) {
            PurchaseManager.startLocalPurchases(this, true);
        }
        PurchaseManager purchaseManager = PurchaseManager.instance;
        purchaseManager.activityRef = new WeakReference<>(this);

    }

    @Override
    public final void onStop() {
        // Clearing the weak reference stops the purchase manager from reaching this activity after
        // it stops. The null check covers a reference that was never assigned.
        if (PurchaseManager.instance.activityRef != null) {
            PurchaseManager.instance.activityRef.clear();
        }
        super.onStop();
    }
}
