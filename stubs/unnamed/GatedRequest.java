// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): a request waiting for its gate.
package unnamed;

import android.content.Context;

public final class GatedRequest {
    public final Context context;
    public final String key;
    public final Object extra;

    public GatedRequest(Context context, String key, Object extra) {
        this.context = context;
        this.key = key;
        this.extra = extra;
    }
}
