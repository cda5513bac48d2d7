/*
 * Protocol-buffer style message with three int fields; its static block creates its default
 * instance and registers it with GeneratedMessageBase.
 */
package unnamed;

public final class ProtoMessage7 extends GeneratedMessageBase {
    private static final ProtoMessage7 DEFAULT_INSTANCE;
    private int valueOne;
    private int valueTwo;
    private int valueThree;

    @Override
    public final Object dispatch(int method) {
        // Codes: 1 returns byte 1, 3 a NanoInfoFactory over the default instance, 4 a new message,
        // 5 a builder, 6 the default instance; any other code throws NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", Bridge.VERIFIER, ""};
                return new NanoInfoFactory((GeneratedMessageBase) DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage7();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ProtoMessage7 instance = new ProtoMessage7();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage7.class, (GeneratedMessageBase) instance);
    }
}
