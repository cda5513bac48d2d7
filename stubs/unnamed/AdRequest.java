// Stand-in for the ads SDK's internal ad request (the ads SDK is not served): it names the ad unit
// to load and carries the extras given by the app.
package unnamed;

import android.os.Bundle;

public final class AdRequest {
    public final String adUnitId;
    public Bundle extras;

    public AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
