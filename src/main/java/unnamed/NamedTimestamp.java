/*
 * Message type with an int bit field, a long timestamp and a name that starts empty. One shared
 * default instance is registered with m33 when the class loads. The method t answers requests by
 * index with a constant byte, an m53 built from the default instance, a fresh instance, a y35, the
 * default instance itself, or a lazily created shared i33.
 */
package unnamed;

public final class NamedTimestamp extends m33 {
    private static volatile g53 PARSER;
    private static final NamedTimestamp DEFAULT_INSTANCE = new NamedTimestamp();
    private int bits;
    private long timestamp;
    private String name = "";

    static {
        // DEFAULT_INSTANCE is declared above this block, so static initialisation has already
        // built it and the registration receives a non-null instance.
        m33.p(NamedTimestamp.class, DEFAULT_INSTANCE);
    }

    // Dispatches the generated-message operations by their one-based index.
    @Override
    public final Object t(int method) {
        // Shifts the index to zero-based: t(1) gives byte 1, and t(7) gives i = 6 and the parser.
        // t(2) gives i = 1, which matches no branch.
        int i = method - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            if (i != 6) {
                                // Reached for index 2 and any index outside 1–7; throwing null
                                // raises a NullPointerException.
                                throw null;
                            }
                            // Double-checked creation: the volatile field makes a finished parser
                            // visible to other threads, and the second check under the lock stops
                            // two threads from each building one.
                            if (PARSER == null) {
                                synchronized (NamedTimestamp.class) {
                                    if (PARSER == null) {
                                        PARSER = new i33(DEFAULT_INSTANCE);
                                    }
                                }
                            }
                            return PARSER;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new y35(DEFAULT_INSTANCE);
                }
                return new NamedTimestamp();
            }
            return new m53(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        return (byte) 1;
    }
}
