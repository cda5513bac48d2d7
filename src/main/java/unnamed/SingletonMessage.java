package unnamed;

public final class SingletonMessage extends GeneratedMessageBase {
    private static final SingletonMessage DEFAULT_INSTANCE;

    static {
        SingletonMessage instance = new SingletonMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(SingletonMessage.class, instance);
    }

    @Override
    public final Object newMessageInstance(int method) {
        int i = method - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        return new MessageBuilder(DEFAULT_INSTANCE);
                    }
                    if (i == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    throw null;
                }
                return new SingletonMessage();
            }
            return new NanoInfoFactory(DEFAULT_INSTANCE, "\u0004\u0000", null);
        }
        return (byte) 1;
    }
}
