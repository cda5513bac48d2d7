package unnamed;

import android.content.Context;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): an ad component built for one request (ValueHolder.provide): its parts as given. */
public final class AdComponent implements ProvidedComponent {
    public final Context context;
    public final ProvidedComponent component;
    public final String name;
    public final String version;
    public final AdRequestConfig config;
    public final ConfigCallback callback;

    public AdComponent(Context context, ProvidedComponent component, String name, String version, AdRequestConfig config,
            ConfigCallback callback) {
        this.context = context;
        this.component = component;
        this.name = name;
        this.version = version;
        this.config = config;
        this.callback = callback;
    }
}
