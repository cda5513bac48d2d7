package unnamed;

import android.content.Context;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): the configuration of an ad request: the app's context, the SDK's name and version. */
public final class AdRequestConfig {
    public final Context context;
    public final String name;
    public final String version;

    public AdRequestConfig(Context context, String name, String version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }
}
