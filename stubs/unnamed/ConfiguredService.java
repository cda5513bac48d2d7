package unnamed;

import android.content.Context;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): an SDK service built from the app's context and its settings (ValueHolder.get). */
public final class ConfiguredService {
    public final Context context;
    public final ServiceConfig config;

    public ConfiguredService(Context context, ServiceConfig config) {
        this.context = context;
        this.config = config;
    }
}
