package unnamed;

/** A provider that ProviderAdapter adapts. */
public interface ProviderBase {
}
