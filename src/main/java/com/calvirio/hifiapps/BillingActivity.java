/*
 * Shows a shop list of the entries held in a SkuCatalog and starts a purchase when a row's buy
 * button is tapped. onCreate builds a BillingHelper with the catalog and purchaseListener, then
 * attaches ShopAdapter, which renders its rows from that same catalog. startPurchase shows a wait
 * view through showProgress and hands the item to the helper. The helper later reports back to
 * purchaseListener, which hides the wait view and refreshes the list so that bought items show as
 * installed.
 */
package com.calvirio.hifiapps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.calvirio.hifiapps.billing.BillingHelper;
import com.calvirio.hifiapps.billing.SkuCatalog;
import com.calvirio.hifiapps.util.UiUtils;
import com.calvirio.hifiapps.util.Logger;
import com.calvirio.ra_meter.R;

public class BillingActivity extends androidx.appcompat.app.AppCompatActivity {

    static final String TAG = BillingActivity.class.getSimpleName();


    BillingHelper billingHelper;


    ListView shopList;
    SkuCatalog skuCatalog = new SkuCatalog();
    ShopAdapter shopAdapter;

    // Callback for when a purchase is finished
    BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {
        @Override
        public void onPurchaseResult(BillingHelper.PurchaseResult result, Purchase p) {
            if (result==BillingHelper.PurchaseResult.PURCHASE_OK) {
                String s="";
                // Joins every string from p.e() with a trailing space, only for the debug log
                // below.
                for (String skuInP:p.e()) s+=skuInP+" ";
                Log.d(TAG, "Purchase successful. sku="+s);
                UiUtils.showMessage(UiUtils.localize("Purchase successful", "Kauf erfolgreich"),BillingActivity.this);
                // Redraws the rows, so getView checks each entry again against the preferences and
                // the catalog, and the bought one loses its buy button.
                shopAdapter.notifyDataSetChanged();
                showProgress(false);
            } else if (result==BillingHelper.PurchaseResult.PURCHASE_ERROR) {
                UiUtils.showAlert(BillingActivity.this,"","Error purchasing");
                showProgress(false);
                return;
            }

            if (billingHelper == null) return;

        }
    };


    public void startPurchase(SkuDetails skuDetails) {
        Log.d(TAG, "Upgrade button clicked; launching purchase flow for upgrade.");
        // The wait view goes up before the flow starts. The catch below takes it down if launching
        // throws; otherwise purchaseListener takes it down when the flow reports back.
        showProgress(true);

        try {
            billingHelper.launchPurchaseFlow(skuDetails);
        } catch (Exception e) {
            UiUtils.showAlert(BillingActivity.this,"","Error launching purchase flow. Another async operation in progress.");
            showProgress(false);
        }
    }


    /**
     * Sets the shop layout and the wait layout to opposite visibilities, so exactly one of them
     * shows.
     */
    void showProgress(boolean showProgress) {
        findViewById(R.id.linearLayout_showShop).setVisibility(showProgress ? View.GONE : View.VISIBLE);
        findViewById(R.id.linearLayoutWait_shop).setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);

        try {
            // Preferences are loaded before the helper and the adapter exist; getView reads them
            // again for each row.
            SetupPreferenceActivity.getPreferences(this);

            // The helper gets the same skuCatalog instance that the adapter reads, so entries it
            // fills in appear at the next notifyDataSetChanged.
            billingHelper = new BillingHelper(BillingActivity.this, skuCatalog, purchaseListener);
            shopList = (ListView) findViewById(R.id.listViewShop);

            shopAdapter = new ShopAdapter(BillingActivity.this);

            shopList.setAdapter(shopAdapter);
            Log.d(TAG, "Starting setup.");

        }
        catch(Exception e) {
            // A failure anywhere in setup is only logged, and the setup steps after it are not
            // done.
            Logger.logException(this,TAG,"43009 ",e);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        Logger.logEvent(this,true, TAG,  Logger.EventType.last_UI_action,"onResume");
        super.onResume();
    }


    class ShopAdapter extends BaseAdapter {

        private Activity activity;
        private LayoutInflater inflater = null;

        public ShopAdapter(Activity a) {
            activity = a;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // With an empty catalog one row is still reported, so getView can show the error
            // message instead of a blank list.
            if (skuCatalog==null || skuCatalog.skuDetailsList.size()==0) return 1;
            else return skuCatalog.skuDetailsList.size();
        }

        @Override
        public Object getItem(int i) {
            // Items are identified by position alone, because getView reads the catalog directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            View vi = view;
            // Reuses a recycled row when the ListView passes one in. Every branch below sets the
            // button visibility again, so a recycled row never keeps a stale buy button.
            if (vi == null)
                vi = inflater.inflate(R.layout.list_row_shop, null);

            final Button buttonBuy = (Button) vi.findViewById(R.id.button_buy_listrs);
            final TextView tvTitle = (TextView) vi.findViewById(R.id.title_listrs);
            TextView tvDescription = (TextView) vi.findViewById(R.id.detail_listrs);
            TextView tvPrice = (TextView) vi.findViewById(R.id.price_listrs);

            // Uses the same empty test as getCount, so the single reported row becomes the error
            // row.
            if (skuCatalog==null || skuCatalog.skuDetailsList.size()==0) {
                tvTitle.setText("ERROR");
                tvDescription.setText(UiUtils.localize(
                        "Verbindung zum Playstore fehlgeschlagen. Bitte pr\u00fcfen: 1) Internet Verbindung 2) Ger\u00e4t: Playstore App eingeloggt?",
                        "Playstore query failed. Please check 1) Internet connection 2) Device: Playstore app logged in?"));
            buttonBuy.setVisibility(View.INVISIBLE);

            } else {

                final SkuDetails skuDetails = skuCatalog.getSkuDetails(i);
                final boolean sp_binary_flag =  SetupPreferenceActivity.getPreferences(BillingActivity.this).isPurchased(skuDetails.e());
                // An entry counts as bought when either the stored preference flag or the
                // catalog's purchase record says so. Only when both are missing are the price and
                // an active buy button shown.
                final boolean playstore_qury = skuCatalog.getPurchase(skuDetails.e())!=null;

                tvTitle.setText(skuDetails.f());
                tvDescription.setText(skuDetails.a());

                if (!sp_binary_flag && !playstore_qury) {
                    buttonBuy.setVisibility(View.VISIBLE);
                    tvPrice.setText(skuDetails.c()+" "+skuDetails.d());
                    buttonBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Uses the skuDetails captured when this row was bound; a recycled row
                            // gets a new listener each time it is bound.
                            startPurchase(skuDetails);

                        }
                    });
                } else {
                    tvPrice.setText("installed");
                    buttonBuy.setVisibility(View.INVISIBLE);
                }

            }


            return vi;
        }

    }



}
