package unnamed;

/**
 * Makes the runtime configuration of an item from its stored configuration, which it uses as it is.
 */
public final class ConfigFactory {
    public static final ConfigFactory INSTANCE = new ConfigFactory();

    public static Object create(ItemConfig config) {
        return config;
    }
}
