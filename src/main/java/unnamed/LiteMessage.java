/*
 * Declares a lite message with flags, value and extra fields. Its single default instance is
 * registered with the base class when the class loads, and dynamicMethod answers the runtime's
 * numbered requests.
 */
package unnamed;

public final class LiteMessage extends GeneratedMessageBase {
    private static final LiteMessage DEFAULT_INSTANCE;
    private int flags_;
    private NestedValue value_;
    private NestedExtra extra_;

    static {
        LiteMessage liteMessage = new LiteMessage();
        DEFAULT_INSTANCE = liteMessage;
        GeneratedMessageBase.registerDefaultInstance(LiteMessage.class, liteMessage);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The argument is shifted down by one. So 1 returns the byte 1, 3 returns a
        // NanoInfoFactory, 4 a new message, 5 a builder and 6 the default instance. Both 2 and any
        // unlisted value throw NullPointerException.
        int i = methodToInvoke - 1;
        LiteMessage liteMessage;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(DEFAULT_INSTANCE);
                }
                return new LiteMessage();
            }
            Object[] objects = {"", "", ""};
            liteMessage = DEFAULT_INSTANCE;
            return new NanoInfoFactory(liteMessage, "", objects);
        }
        return (byte) 1;
    }
}
