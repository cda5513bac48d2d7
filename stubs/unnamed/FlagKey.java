// Stand-in for one flag of the ads SDK's remote flag store (the ads SDK is not served): its name and
// the value it keeps, as no remote values are fetched.
package unnamed;

public class FlagKey {
    public final String name;
    public final Object defaultValue;

    public FlagKey(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The flag's value as the flag store answers it. */
    public Object value() {
        return SettingsHolder.instance.flags.read(this);
    }
}
