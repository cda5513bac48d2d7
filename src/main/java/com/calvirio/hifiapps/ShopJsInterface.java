/*
 * Exposes openshop to JavaScript running in a WebView; each call opens BillingActivity2023 from
 * the application-wide context held by apsManager and does not use the given URL.
 */
package com.calvirio.hifiapps;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import unnamed.FileUtils;
import unnamed.PluginDataManager;

public final class ShopJsInterface {
	@JavascriptInterface
	public void openshop(String urlString) {
		try {
			PluginDataManager apsManager;
			Intent shop = new Intent((apsManager = ApplicationHifiApps.apsManager).settings.context, BillingActivity2023.class);
			apsManager.settings.context.startActivity(shop);
		} catch (Exception e) {
			// Any exception raised while starting the activity is logged with a code and does not
			// reach the JavaScript caller.
			FileUtils.logError(ApplicationHifiApps.apsManager.settings.context, "RA", "46367 ", e);    
		}    
	}
}
