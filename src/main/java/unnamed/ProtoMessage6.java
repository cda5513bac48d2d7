package unnamed;

public final class ProtoMessage6 extends GeneratedMessageBase {
    private static final ProtoMessage6 DEFAULT_INSTANCE = new ProtoMessage6();

    @Override
    public final Object invokeMethod(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
            default:
                throw null;
            case 2:
                return new NanoInfoFactory(DEFAULT_INSTANCE, "\u0004\u0000", null);
            case 3:
                return new ProtoMessage6();
            case 4:
                return new ProtoWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage6.class, DEFAULT_INSTANCE);
    }
}
