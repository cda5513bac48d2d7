/*
 * Holds one provider, which is fixed at construction.
 */
package unnamed;

/** Adapts one provider. */
public final class ProviderAdapter {
    public final ProviderBase provider;

    public ProviderAdapter(ProviderBase provider) {
        this.provider = provider;
    }
}
