/*
 * Checks the shop screen and the way a web page opens it. The first test clears the static
 * purchase state and cached product details, then builds BillingActivity2023 and waits until
 * products have arrived. It then checks that the first row is unpaid, clicks its buy button, and
 * reads PurchaseManager's log and the latest alert dialog. The second test renders a results page
 * and calls the JavaScript bridge's openshop, then checks which activity was started.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BillingConnection;
import unnamed.IdRes;
import unnamed.PurchaseManager;

/** The shop lists the store's products through PurchaseManager, unpaid; a purchase starts and the stand-in refuses it; a web page opens the shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void shopListsProductsUnpaidAndStartsAPurchase() throws Exception {
        BillingConnection.setOwnedProductsForTest();
        // The purchase manager's instance and log are static and outlive earlier tests, so both
        // are reset here; the log check after the click then only sees calls made by this test.
        PurchaseManager.instance = null;
        PurchaseManager.log.setLength(0);
        // Emptying the cached details makes the wait below meaningful: if they were still filled
        // from an earlier run, it would return before this activity had loaded anything.
        ApplicationHifiApps.apsManager.prefsHolder.skuDetails.clear();
        BillingActivity2023 shop = Robolectric.buildActivity(BillingActivity2023.class).setup().get();
        ListView list = shop.shopListView;
        PlayerFixture.idleUntil(() -> !ApplicationHifiApps.apsManager.prefsHolder.skuDetails.isEmpty());
        // Robolectric does not lay out list rows by itself; this builds the adapter's views so
        // getChildAt(0) returns a real row.
        shadowOf(list).populateItems();
        assertTrue(list.getAdapter().getCount() > 1);
        View row = list.getChildAt(0);
        // unpaid: each row offers its buy button
        assertEquals(View.VISIBLE, row.findViewById(IdRes.buttonLRShop_buy).getVisibility());
        assertFalse(((TextView) row.findViewById(IdRes.textViewLRShop_title)).getText().toString().isEmpty());

        row.findViewById(IdRes.buttonLRShop_buy).performClick();
        // Runs the work the click posted on the main thread before the log and dialog are
        // inspected.
        ShadowLooper.idleMainLooper();
        assertTrue(PurchaseManager.log.toString(), PurchaseManager.log.toString().contains("initiatePurchase2023"));
        String answer = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(answer, answer.startsWith("The purchase failed: "));
        // After the refused purchase the row stays unpaid, so its buy button is still offered.
        assertEquals(View.VISIBLE, row.findViewById(IdRes.buttonLRShop_buy).getVisibility());
    }

    @Test
    public void webPageOpensTheShop() {
        ResponseActivity results = Robolectric.buildActivity(ResponseActivity.class).setup().get();
        // The shop must be launched from this rendered results activity, because the next started
        // activity is looked up on results below.
        ResponseActivity.TxtFragment.renderTxt(results);
        new ShopJsInterface().openshop("xxx");
        assertEquals(BillingActivity2023.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }
}
