/*
 * Protobuf-lite style message with a presence-flags word and two int fields. A default instance is
 * registered at class load, and dynamicMethod answers the base class's numbered requests using
 * that instance.
 */
package unnamed;

public final class ConfigFlagsMessage extends GeneratedMessageBase {
    private static final ConfigFlagsMessage defaultInstance;
    private int flags_;
    private int value1_;
    private int value2_;

    static {
        defaultInstance = new ConfigFlagsMessage();
        registerDefaultInstance(ConfigFlagsMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(final int operation) {
        // Same dispatch as the other generated messages: after subtracting one, 0 reports 1, 2
        // builds schema info, 3 creates an empty message, 4 a builder and 5 returns the default.
        // Anything else throws a NullPointerException.
        switch (operation - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                // The schema objects array mixes empty entries with two verifier objects, and the
                // schema info reads them in array order.
                final Object[] objects = { "", "", FieldVerifiers.FLAGS_VERIFIER, "", ValueVerifiers.VALUE_VERIFIER };
                return new RawSchemaInfo(ConfigFlagsMessage.defaultInstance, "", objects);
            }
            case 3: {
                return new ConfigFlagsMessage();
            }
            case 4: {
                return new ConfigFlagsMessageBuilder(ConfigFlagsMessage.defaultInstance);
            }
            case 5: {
                return ConfigFlagsMessage.defaultInstance;
            }
            default: {
                throw null;
            }
        }
    }
}
