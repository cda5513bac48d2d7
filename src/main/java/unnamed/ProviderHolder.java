/*
 * Singleton ValueProvider that wraps one MeasurementFlags in a LazyValue at construction. get
 * returns that wrapper's value cast back to MeasurementFlags.
 */
package unnamed;

public final class ProviderHolder implements ValueProvider {
    public final LazyValue provider;
    public static final ProviderHolder INSTANCE = new ProviderHolder();

    public ProviderHolder() {
        MeasurementFlags flags = new MeasurementFlags();
        this.provider = new LazyValue(flags);
    }

    @Override
    public final Object get() {
        return (MeasurementFlags) this.provider.value;
    }
}
