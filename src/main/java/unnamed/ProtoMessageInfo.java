/*
 * Message type in the generated-message pattern: one static default instance is registered with
 * the base class when the class loads, and dispatchMethod answers the base class's numbered
 * requests with a marker, schema info, new instances, builders or the default.
 */
package unnamed;

public final class ProtoMessageInfo extends GeneratedMessageBase {
    private static final ProtoMessageInfo DEFAULT_INSTANCE = new ProtoMessageInfo();
    private int bitField0;
    private int bitField1;
    private int bitField2;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoMessageInfo.class, DEFAULT_INSTANCE);
    }

    @Override // unnamed.GeneratedMessageBase
    public final Object dispatchMethod(int method) {
        // Codes are shifted down by one: 1 returns byte 1, 3 the schema info, 4 a new instance, 5
        // a builder on the default, 6 the default instance; 2 and any other code throw
        // NullPointerException.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoBuilder(DEFAULT_INSTANCE);
                }
                return new ProtoMessageInfo();
            }
            return new NanoInfoFactory(DEFAULT_INSTANCE, "", new Object[]{"", "", ig0.L, "", ContextKey.VERIFIER});
        }
        return (byte) 1;
    }
}
