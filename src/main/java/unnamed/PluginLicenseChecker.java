/*
 * Decides whether in-app plugin SKUs are unlocked. isOwned checks a SKU directly or through the
 * bundle SKU of the current app mode. isSkuOwned tries the in-memory purchase map, then purchase
 * events stored in shared preferences within the last week, then a cached owned-SKU string. SKUs
 * granted only by these fallbacks are queued in refundedSkus, which warnAboutRefunds shows as a
 * localized message box at most every five minutes. isAnyOwned and isUnlocked first honour a
 * global lock-status preference, then ask the application-wide prefsHolder about each SKU.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Set;

public final class PluginLicenseChecker {

  public final boolean isOwned(Context context, String sku) {
    // SKUs ending in "all" or containing ".test." are checked only by themselves, with no mode
    // bundle added.
    if (sku.endsWith("all") || sku.indexOf(".test.") >= 0) {
      return isSkuOwned(context, sku);
    }
    TypedHolder2 config = SetupPreferenceActivity.getBuildConfig();
    String bundleName = null;
    new ArrayList<String>();
    // bundle SKU that unlocks all plugins of the current app mode
    switch (((AppMode) config.data).ordinal()) {
      case 0: {
        bundleName = "sp_setup.all";
        break;
      }case 4: {
        bundleName = "car_setup.all";
        break;
      }
      // Ordinals 5 and 11 share one bundle. Every other ordinal leaves bundleName null, which
      // isSkuOwned answers with false.
      case 5:
      case 11: {
        bundleName = "ra_meter.all";
        break;
      }}
    // For example, at ordinal 4 a SKU "x" counts as owned if either "x" or "car_setup.all" is
    // owned.
    return isSkuOwned(context, sku) || isSkuOwned(context, bundleName);
  }

  public final boolean isSkuOwned(Context context, String sku) {
    if (sku != null) {
      // A live purchase entry settles the question, and the SKU is dropped from refundedSkus so it
      // no longer appears in the refund warning.
      if (purchaseMap.get(sku) != null) {
        refundedSkus.remove(sku);
        return true;
      }
      SharedPreferences preferences = context.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
      // The four event dates are static and read from preferences only while still null; once set,
      // they are reused by later calls.
      ownedDate = ownedDate == null ? readPurchaseDate(context, preferences, "SKU_ITEM_ALREADY_OWNED.", sku) : ownedDate;
      purchasedDate = purchasedDate == null ? readPurchaseDate(context, preferences, "SKU_PURCHASED.", sku) : purchasedDate;
      acknowledgedDate = acknowledgedDate == null ? readPurchaseDate(context, preferences, "SKU_PURCHASE_ACKOWLEDGED.", sku) : acknowledgedDate;
      listedDate = listedDate == null ? readPurchaseDate(context, preferences, "SKU_LISTED_IN_PURCHASES.", sku) : listedDate;
      // a purchase event recorded within the last week still counts as owned
      Date now = new Date();
      // 1000*60*60*24*7 is 604,800,000 ms, one week. A date six days old still grants the SKU; one
      // eight days old does not.
      if ((ownedDate != null) && (now.getTime() - ownedDate.getTime() < 1000L * 60 * 60 * 24 * 7)) {
        // The SKU is owned only through a fallback, so it is queued for the refund warning under
        // its SkuInfo name when skuDetails knows it, else under the SKU itself.
        refundedSkus.put(sku, skuDetails.get(sku) == null ? sku : ((SkuInfo) skuDetails.get(sku)).name);
        return true;
      }if ((purchasedDate != null) && (now.getTime() - purchasedDate.getTime() < 1000L * 60 * 60 * 24 * 7)) {
        refundedSkus.put(sku, skuDetails.get(sku) == null ? sku : ((SkuInfo) skuDetails.get(sku)).name);
        return true;
      }if ((acknowledgedDate != null) && (now.getTime() - acknowledgedDate.getTime() < 1000L * 60 * 60 * 24 * 7)) {
        refundedSkus.put(sku, skuDetails.get(sku) == null ? sku : ((SkuInfo) skuDetails.get(sku)).name);
        return true;
      }if ((listedDate != null) && (now.getTime() - listedDate.getTime() < 1000L * 60 * 60 * 24 * 7)) {
        refundedSkus.put(sku, skuDetails.get(sku) == null ? sku : ((SkuInfo) skuDetails.get(sku)).name);
        return true;
      }String ownedSkus2;
      // The owned_skus preference is read once under the instance lock and cached; an absent value
      // becomes the empty string.
      synchronized (this) {
        if (this.ownedSkus == null) {
          this.ownedSkus = context.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE)
              .getString("owned_skus", "");
        }
        String cached = this.ownedSkus;
        ownedSkus2 = cached == null ? "" : cached;
      }
      // This is a substring match, so a SKU also counts when it appears inside a longer stored
      // name.
      if (ownedSkus2.indexOf(sku) >= 0) {
        refundedSkus.put(sku, skuDetails.get(sku) == null ? sku : ((SkuInfo) skuDetails.get(sku)).name);
        return true;
      }
    }
    return false;
  }

  public static void warnAboutRefunds(Context context) {
    if (!refundedSkus.isEmpty()) {
      final long now = (new Date()).getTime();
      // The warning is throttled to once per 300,000 ms (five minutes). Because lastRefundWarning
      // starts at 0, the first call with queued SKUs always shows it.
      if (now - lastRefundWarning < 1000L * 60 * 5) {
        return;
      }lastRefundWarning = now;
      StringBuilder sb = new StringBuilder(AudioUtil2.pickLocalized(
          "The following purchased plugins are no longer listed as purchased by Google, they may have been refunded:\n",
          "Folgende gekaufte Plugins werden von Google nicht mehr als gekauft gelistet, möglicherweise wurden sie erstattet:\n"));
      for (String e : (Set<String>) refundedSkus.keySet()) {
        Utils.appendTwo(new StringBuilder(), (String) refundedSkus.get(e), "\n", sb);
      }GuiUtil.showMessageBoxOnUiThread(context, "Google Play", sb.append(AudioUtil2.pickLocalized("Otherwise, please check if the correct account is logged in the Playstore app. You can start a refresh in the SHOP view.",
          "Bitte prüfen Sie andernfalls, ob der korrekte Account in der Playstore App angemeldet ist. Sie können in der SHOP Ansicht eine Aktualisierung der Daten starten.")).toString());
    }
  }

  public final synchronized boolean isAnyOwned(Context context, String... skus) {
    String licenseStatus = context.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE).getString("GAUS_PLUGIN_LOCK_STATUS", "");
    // The lock-status preference overrides SKU checks: all-unlocked returns true and all-locked
    // returns false. Any other value, including the empty default, falls through to the SKUs.
    if ("GPLS_ALL_UNLOCKED".equals(licenseStatus)) {
      return true;
    }if ("GPLS_ALL_LOCKED".equals(licenseStatus)) {
      return false;
    }for (String sku : skus) {
      if (ApplicationHifiApps.apsManager.prefsHolder.isOwned(context, sku)) {
        return true;
      }
    }return false;
  }

  public final synchronized boolean isUnlocked(Context context, boolean disabledInOtherModes, AppMode mode, String... skus) {
    String licenseStatus = context.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE).getString("GAUS_PLUGIN_LOCK_STATUS", "");
    if ("GPLS_ALL_UNLOCKED".equals(licenseStatus)) {
      return true;
    }if ("GPLS_ALL_LOCKED".equals(licenseStatus)) {
      return false;
    }warnAboutRefunds(context);
    // When a mode is given and differs from the build's current mode, the SKUs are ignored and
    // disabledInOtherModes becomes the result. A null mode skips this test.
    if ((null != mode) && (AppMode) SetupPreferenceActivity.getBuildConfig().data != mode) {
      return disabledInOtherModes;
    }for (String sku : skus) {
      if (ApplicationHifiApps.apsManager.prefsHolder.isOwned(context, sku)) {
        return true;
      }
    }return false;
  }

  public final Date readPurchaseDate(Context context, SharedPreferences preferences, String prefix, String sku) {
    synchronized (this) {
      try {
        String stored = preferences.getString(prefix + sku, "");
        // A missing key yields the empty default and thus null. Stored values are millisecond
        // timestamps written by savePurchaseDate.
        if (stored == null || stored.isEmpty()) {
          return null;
        }
        return new Date(Long.parseLong(stored));
      } catch (Exception e) {
        FileUtils.logError(context, "f21", "48955 ", e);
        return null;
      }
    }
  }

  public final synchronized void startRewardPointsTimer(RewardPointsCallback callback) {
    // The timer thread starts only once per instance; later calls, even with another callback, are
    // ignored while the field is set.
    if (rewardTimerThread == null) {
      RewardPointsTimer timer = new RewardPointsTimer();
      timer.callback = callback;
      (rewardTimerThread = new Thread(timer, "rewardPointsTimer")).start();
    }
  }

  public final synchronized void savePurchaseDate(Context context, String sku, String event) {
    try {
      Date date = new Date();
      // The event string is also the key prefix and must match the prefixes read in isSkuOwned;
      // for example, "SKU_PURCHASED." with "sku1" gives the key "SKU_PURCHASED.sku1". Unknown
      // events are still stored but update no static date.
      if ("SKU_ITEM_ALREADY_OWNED.".equals(event)) {
        ownedDate = date;
      } else if ("SKU_PURCHASED.".equals(event)) {
        purchasedDate = date;
      } else if ("SKU_PURCHASE_ACKOWLEDGED.".equals(event)) {
        acknowledgedDate = date;
      } else if ("SKU_LISTED_IN_PURCHASES.".equals(event)) {
        listedDate = date;
      }
      SharedPreferences.Editor editor = context.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE)
          .edit();
      // The time is stored as decimal milliseconds, which readPurchaseDate parses back. apply()
      // writes asynchronously.
      editor.putString(sku + event, "" + date.getTime());
      editor.apply();
    } catch (Exception e) {
      FileUtils.logError(context, "f21", "36756 ", e);
    }
  }

  /**
   * These dates are shared by all instances: the last time of each purchase event, loaded lazily
   * in isSkuOwned or set by savePurchaseDate.
   */
  public static Date ownedDate;
  public static Date purchasedDate;
  public static Date acknowledgedDate;
  public static Date listedDate;
  public static long lastRefundWarning;
  /**
   * Maps each SKU to the name shown in the refund warning. It is filled by the fallback paths and
   * cleared per SKU on a live purchase.
   */
  public static final Hashtable refundedSkus;
  /**
   * Maps each SKU to its SkuInfo; here it is used only for display names.
   */
  public LinkedHashMap skuDetails;
  /**
   * Current purchases by SKU; a non-null entry makes a SKU owned at once.
   */
  public LinkedHashMap purchaseMap;
  /**
   * Lazily cached owned_skus preference, guarded by synchronized(this).
   */
  public String ownedSkus;
  public Thread rewardTimerThread;

  static {
    lastRefundWarning = 0L;
    refundedSkus = new Hashtable();
  }
}
