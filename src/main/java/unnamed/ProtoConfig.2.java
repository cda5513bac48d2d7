/*
 * A generated-style message with five int fields that start from preset values, plus a bit field.
 * The static block creates and registers the default instance before `t` can be used. `t` answers
 * runtime requests by code: code 1 returns byte 1, code 3 a field-info object for the default
 * instance, code 4 a new instance, code 5 an `ImmutableMessage` wrapper, code 6 the default
 * instance, and code 7 a shared parser. Any other code, including 0 and 2, throws a
 * `NullPointerException` through `throw null`.
 */
package unnamed;

public final class ProtoConfig extends m33 {

    private int bitField;
    private int sizeA = 14, sizeB = 11, timeoutSeconds = 60 , retryCount = 13 , limit = 11;

    private static final ProtoConfig DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoConfig();
        m33.p(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    private static volatile g53 parser;

    @Override
    public Object t(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] fields =
                        new Object[]{
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                        };
                ProtoConfig defaultInstance = DEFAULT_INSTANCE;
                return new m53(defaultInstance,
                        "",
                        fields);
            case 4:
                return new ProtoConfig();
            case 5:
                return new ImmutableMessage(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                // Double-checked locking: the volatile field is read once, then re-read under the
                // class lock, so only one `LazyParser` is created even when threads race.
                g53 parser = ProtoConfig.parser;
                if (parser == null) {
                    synchronized (ProtoConfig.class) {
                        parser = ProtoConfig.parser;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            ProtoConfig.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

}
