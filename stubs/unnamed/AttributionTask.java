// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): attribution reporting of ads.
package unnamed;

import android.content.Context;

public final class AttributionTask {
    public final Context context;

    public AttributionTask(Context context) {
        this.context = context;
    }
}
