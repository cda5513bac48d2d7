// Stand-in for the Mobile Ads initialisation status (the ads SDK is not served): no adapters.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public final class InitializationStatus {
    public Map getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
