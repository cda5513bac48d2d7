// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): a collected signal.
package unnamed;

public final class SignalValue {
    public final String name;
    public final Object value;

    public SignalValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
