// Stand-in for the ads SDK's flag store holder (the ads SDK is not served; the name is the app
// files' one): no remote flags are fetched, every flag answers the value it was declared with.
package unnamed;

public final class SettingsHolder {
    public static final SettingsHolder instance = new SettingsHolder();
    public static final SettingsHolder INSTANCE = instance;

    public final Flags flags = new Flags();
    /** The same store under the name TypedDelegate reads it by. */
    public final Flags flagStore = flags;
    /** The same store under the name AudioChannelConfig reads settings by. */
    public final Flags values = flags;

    public static final class Flags {
        public boolean initialized;

        public Object read(FlagKey key) {
            return key.defaultValue;
        }

        public Object get(FlagKey key) {
            return read(key);
        }
    }
}
