/*
 * Supplier that asks its factory for a new instance on every call and wraps it: variant 0 in an
 * InstanceWrapper, any other variant in an InstanceAdapter. supply simply delegates to get.
 */
package unnamed;

public final class ProviderFactory2 implements ExtendedCallback {

    public final IndexedFactory source;
    public final int variant;

    public ProviderFactory2(final IndexedFactory source, final int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object supply() {
        return get();
    }

    public final Object get() {
        final InstanceWrapper wrapper;
        final InstanceAdapter adapter;
        switch (variant) {
            case 0:
                final ProvidedInstance instance = this.source.provide();
                return wrapper = new InstanceWrapper(instance);
            default:
                final ProvidedInstance other = this.source.provide();
                return adapter = new InstanceAdapter(other);
        }
    }
}
