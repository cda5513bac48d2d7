// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): what an engine is made from.
package unnamed;

import android.content.Context;

public final class JavascriptEngineFactory {
    public final Context context;
    public final Object versionInfo;
    public final String scriptPath;

    public JavascriptEngineFactory(Context context, Object versionInfo, String scriptPath) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.scriptPath = scriptPath;
    }
}
