/*
 * A generated-style message with two string fields (both empty by default) and a bit field. The
 * static block registers the default instance before `t` is called. `t` returns byte 1 for code 1,
 * a field-info object for code 3, a new instance for code 4, an `ImmutableMessage` wrapper for
 * code 5, the default instance for code 6 and a lazily built shared parser for code 7.
 */
package unnamed;

public final class ProtoPair extends m33 {

    private int bitField;
    private String first = "", second = "";

    private static final ProtoPair DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoPair();
        m33.p(ProtoPair.class, DEFAULT_INSTANCE);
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
                        };
                ProtoPair defaultInstance = DEFAULT_INSTANCE;
                // The info object ties the three field entries to the default instance.
                return new m53(defaultInstance, "", fields);
            case 4:
                return new ProtoPair();
            case 5:
                return new ImmutableMessage(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                // The parser is created at most once: the volatile field is checked again under
                // the class lock before a `LazyParser` is built.
                g53 parser = ProtoPair.parser;
                if (parser == null) {
                    synchronized (ProtoPair.class) {
                        parser = ProtoPair.parser;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            ProtoPair.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any code other than 1 and 3 to 7 throws a `NullPointerException`.
                throw null;
        }
    }

}
