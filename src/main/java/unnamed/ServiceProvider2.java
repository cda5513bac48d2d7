/*
 * Supplier that builds one of two service objects each time supply is called, chosen by kind. The
 * kind is fixed by which constructor was used. All three dependencies are resolved on every call,
 * so each call yields a new instance built from their current values.
 */
package unnamed;

import android.content.Context;

public final class ServiceProvider2 implements ExtendedCallback
{
    public final int kind;
    public final ValueSupplier3 contextSupplier;
    public final ConfigHolder configSupplier;
    public final ValueSupplier nameSupplier;

    public ServiceProvider2(final ValueSupplier contextSupplier, final ConfigHolder configSupplier, final ValueSupplier nameSupplier) {
        // This constructor sets kind 1, which builds a ServiceInstance from the host, the config
        // and a name string.
        this.kind = 1;
        this.contextSupplier = contextSupplier;
        this.configSupplier = configSupplier;
        this.nameSupplier = nameSupplier;
    }

    @Override
    public final Object supply() {
        final int kind = this.kind;
        final ValueSupplier nameSupplier = this.nameSupplier;
        final ConfigHolder configSupplier = this.configSupplier;
        final ValueSupplier3 contextSupplier = this.contextSupplier;
        switch (kind) {
            case 0: {
                // For kind 0, nameSupplier must yield a Context, and contextSupplier must be a
                // ContextSupplier, or the casts throw ClassCastException.
                final Context context = (Context)nameSupplier.supply();
                return new ContextServiceInstance(context, ((ContextSupplier)contextSupplier).getValue(), configSupplier.getConfig(), 0);
            }
            default: {
                // For kind 1, contextSupplier must yield a ServiceHost and nameSupplier a String.
                return new ServiceInstance((ServiceHost)contextSupplier.supply(), configSupplier.getConfig(), (String)nameSupplier.supply());
            }
        }
    }

    /**
     * The two constructors differ only in parameter order; this order sets kind 0, so the order in
     * which arguments are passed decides which object supply builds.
     */
    public ServiceProvider2(final ValueSupplier nameSupplier, final ValueSupplier3 contextSupplier, final ConfigHolder configSupplier) {
        this.kind = 0;
        this.nameSupplier = nameSupplier;
        this.contextSupplier = contextSupplier;
        this.configSupplier = configSupplier;
    }
}
