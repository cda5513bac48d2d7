/*
 * Message type with one SubConfig field and a presence bit field. f(type) dispatches on type - 1.
 * Type 1 returns the byte 1, 3 the schema info, 4 a new instance, 5 a builder and 6 the shared
 * default. Every other value reaches throw null, which throws NullPointerException.
 */
package unnamed;

public final class ConfigMessage2 extends tq6 {
    private int bitField0;
    private SubConfig subConfig;
    private static final ConfigMessage2 DEFAULT_INSTANCE;

    public ConfigMessage2() {
    }

    @Override
    public final Object f(int type) {
        Object info;

        switch (type - 1) {
            case 0:
                return (byte) 1;
            case 2:
                final Object[] info0 = {"", ""};
                info = new ps6(DEFAULT_INSTANCE, "", info0);
                break;
            case 3:
                info = new ConfigMessage2();
                break;
            case 4:
                info = new ConfigMessage2Builder(DEFAULT_INSTANCE);
                break;
            case 5:
                info = DEFAULT_INSTANCE;
                break;
            default:
                throw null;
        }

        return info;
    }

    static {
        // The default instance is created and registered with the base class once, when the class
        // is initialised.
        ConfigMessage2 instance = new ConfigMessage2();
        DEFAULT_INSTANCE = instance;

        tq6.l(
                ConfigMessage2.class, instance
        );
    }
}
