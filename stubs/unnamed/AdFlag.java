// Stand-in for an ads SDK flag read on its own (the ads SDK is not served): getValue answers what
// the flag store answers for it.
package unnamed;

public final class AdFlag extends FlagKey {
    public AdFlag(String name, Object defaultValue) {
        super(name, defaultValue);
    }

    public static AdFlag create(String name, Object defaultValue) {
        return new AdFlag(name, defaultValue);
    }

    public Object getValue() {
        return SettingsHolder.instance.flags.read(this);
    }
}
