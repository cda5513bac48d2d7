// Stand-in for the ads SDK's ad loader (the ads SDK is not served): every load ends at once with
// "no ad" for its ad unit; nothing is requested from a server.
package unnamed;

import android.content.Context;

public final class AdLoader {
    public final Context context;
    public final int format;
    public final String adUnitId;

    public AdLoader(Context context, int format, String adUnitId) {
        this.context = context;
        this.format = format;
        this.adUnitId = adUnitId;
    }

    public void load(AdCallback callback) {
        AdsLogger.info("Ad not loaded, ads are not served: " + adUnitId);
        callback.onAdFailedToLoad("no ad for " + adUnitId);
    }
}
