// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): the web view client of an ad; messages are not handled.
package unnamed;

import android.net.Uri;

public final class AdWebViewClientImpl {
    /** Told when a page has loaded. */
    public Object loadListener;

    public void handleGmsg(Uri uri) {
    }
}
