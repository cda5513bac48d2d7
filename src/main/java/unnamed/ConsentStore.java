/*
 * Holds a Context, two hash maps for stored and pending values that start out empty, and a static
 * list CONSENT_KEYS built from an array of UMP purpose consent status key names.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ConsentStore {
  public static final KeyList CONSENT_KEYS;
  public final Context context;
  public final HashMap storage;
  public final HashMap pending;

  static {
    CONSENT_KEYS = KeyList.of(new Object[]{"UMP_CoMoAdStoragePurposeConsentStatus", "UMP_CoMoAdUserDataPurposeConsentStatus", "UMP_CoMoAdPersonalizationPurposeConsentStatus", "UMP_CoMoAnalyticsStoragePurposeConsentStatus", ""}, 5);
  }

  public ConsentStore(Context context) {
    super();
    this.storage = new HashMap<>();
    this.pending = new HashMap<>();
    this.context = context;
  }
}
