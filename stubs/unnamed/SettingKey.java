// Stand-in for one setting of the ads SDK's flag store (the ads SDK is not served): its name and the
// value it keeps, as no remote values are fetched.
package unnamed;

public final class SettingKey extends FlagKey {
    public SettingKey(String name, Object defaultValue) {
        super(name, defaultValue);
    }
}
