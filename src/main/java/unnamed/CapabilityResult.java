package unnamed;

/**
 * The answer of a capability query: whether the ability is available and the data that came with it.
 */
public final class CapabilityResult {
    public final boolean available;
    public final Object data;

    public CapabilityResult(boolean available, Object data) {
        this.available = available;
        this.data = data;
    }
}
