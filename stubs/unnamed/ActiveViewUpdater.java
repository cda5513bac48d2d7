// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): tells the ad script about view visibility; no script runs.
package unnamed;

import org.json.JSONObject;

public final class ActiveViewUpdater {
    /** The script bridge; calls go nowhere. */
    public static final class Bridge {
        public void invoke(String function, JSONObject argument) {
        }
    }

    public final Bridge bridge = new Bridge();
}
