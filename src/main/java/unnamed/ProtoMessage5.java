/*
 * Message class with three private int fields whose generic operations are answered by
 * dynamicMethod. Outlines.toOrdinal maps the requested method to a case number. The cases return a
 * new instance, a builder, message info, the shared default instance, a parser created on first
 * use, or the byte 1. The static block creates the default instance and registers it with
 * Delegate. The builder, info and parser are all built around that instance.
 */
package unnamed;

public final class ProtoMessage5 extends Delegate {
    private int firstField_;
    private int secondField_;
    private int thirdField_;
    @Override
    public final Object dynamicMethod(int method, Delegate other) {
        switch (Outlines.toOrdinal(method)) {
            case 3: {
                return new ProtoMessage5();
            }
            case 4: {
                return new MessageBuilder2(DEFAULT_INSTANCE);
            }
            case 2: {
                Object[] objects = new Object[] {
                        "",
                        "",
                        FieldInfo.DEFAULT_TYPE,
                        "",
                        FieldInfo.DEFAULT_TYPE
                };
                String info =
                        "";
                return new MessageInfoFactoryLite(
                        DEFAULT_INSTANCE,
                        info,
                        objects);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // PARSER is volatile and is created under the class lock after a second null
                // check, so concurrent first calls build only one LazyParser2.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage5.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new LazyParser2(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 0: {
                return (byte) 1;
            }
        }
        throw null;
    }
    private static final ProtoMessage5 DEFAULT_INSTANCE;
    static {
        ProtoMessage5 defaultInstance = new ProtoMessage5();
        DEFAULT_INSTANCE = defaultInstance;
        Delegate.registerDefault(
                ProtoMessage5.class, defaultInstance);
    }

    private static volatile MessageParser PARSER;

}
