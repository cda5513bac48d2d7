/*
 * A generated-style message with an int status field and a bit field. The static block registers
 * its default instance with `Delegate`. `dispatch` first maps `methodToInvoke` through
 * `ProtoUtil.getMessageKind`, so its cases are mapped kinds rather than raw codes.
 */
package unnamed;

public final class ProtoState extends Delegate {

    private int bitField;
    private int status;

    private static final ProtoState DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoState();
        Delegate.registerDefaultInstance(ProtoState.class, DEFAULT_INSTANCE);
    }

    private static volatile MessageParser parser;

    @Override
    public Object dispatch(int methodToInvoke, Delegate instance) {
        // Kind 0 returns byte 1, kind 2 a field-info object, kind 3 a new instance, kind 4 a
        // `FieldFactory`, kind 5 the default instance and kind 6 the shared parser; kind 1 and any
        // other value throw.
        switch (ProtoUtil.getMessageKind(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields =
                        new Object[]{
                                "",
                                "",
                                DefaultValues.DEFAULT_STATUS,
                        };
                ProtoState defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfoFactoryLite(defaultInstance,
                        "",
                        fields);
            case 3:
                return new ProtoState();
            case 4:
                return new FieldFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is built lazily with double-checked locking on the volatile field, so
                // concurrent callers get a single `LazyParser2`.
                MessageParser parser = ProtoState.parser;
                if (parser == null) {
                    synchronized (ProtoState.class) {
                        parser = ProtoState.parser;
                        if (parser == null) {
                            parser = new LazyParser2(DEFAULT_INSTANCE);
                            ProtoState.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

}
