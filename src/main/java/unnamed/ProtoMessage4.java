/*
 * Message class that registers a shared DEFAULT_INSTANCE with Delegate at class load. It answers
 * the runtime's requests through dynamicMethod, keyed by MethodKinds.ordinal of the request. The
 * parser is built lazily on the first request and reused after that.
 */
package unnamed;

public final class ProtoMessage4 extends Delegate {
    /**
     * Volatile so that the double-checked lazy creation publishes a fully built parser to other
     * threads.
     */
    private static volatile MessageParser PARSER;

    private static final ProtoMessage4 DEFAULT_INSTANCE = new ProtoMessage4();

    /**
     * Both list fields start as the same shared empty list.
     */
    private ProtoList values = ImmutableProtoList.EMPTY;
    private ProtoList valuesList = values;

    static {
        Delegate.registerDefaultInstance(
                ProtoMessage4.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(
            int method, Delegate other) {
        // 0: initialized flag, 2: message info, 3: new instance, 4: builder, 5: default instance, 6: parser
        switch (MethodKinds.ordinal(method)) {
            case 0: {
                // Returning 1 makes every instance report itself initialized.
                return (byte) 1;
            }
            case 2: {
                Object[] objects = new Object[]{"", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ProtoMessage4();
            }
            case 4: {
                return new FieldFactory(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Read once without locking; only when it is null is the lock taken and the field
                // checked again, so at most one LazyParser2 is ever stored.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage4.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new LazyParser2(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            // Ordinals not listed above, including 1, reach this case.
            default:
                throw null;
        }
    }
}
