/*
 * Stores its config, context and settings. It also builds one wrapped ValueSupplier from a holder
 * of this graph and a ServiceProvider over a holder of the settings.
 */
package unnamed;

import android.content.Context;

public final class DependencyGraph {
    public final ComponentA settings;
    /**
     * Always refers to this same instance.
     */
    public final DependencyGraph owner = this;
    public final AppComponent config;
    public final Context context;
    public final ValueSupplier provider;

    public DependencyGraph(AppComponent config, Context context, ComponentA settings) {
        this.config = config;
        this.context = context;
        this.settings = settings;
        ProviderHolder2 selfHolder = ProviderHolder2.of(this);
        ProviderHolder2 settingsHolder = ProviderHolder2.of(settings);
        ServiceProvider serviceProvider = new ServiceProvider(settingsHolder, 0);
        this.provider = ValueSupplier.wrap(new PairFactory(selfHolder, serviceProvider, 21));
    }
}
