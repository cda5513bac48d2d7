/*
 * Describes a message type with a single fields list. The static block creates the default
 * instance and registers it with m33, and parseFrom decodes bytes against that instance. The t
 * method answers numbered requests for the type, returning a marker byte, a schema object, a new
 * instance, a y35 built on the default, the default itself, or a parser shared by all calls.
 */
package unnamed;

import java.util.List;

public final class ValueListMessage extends m33 {
    private static final ValueListMessage DEFAULT_INSTANCE;
    private static volatile g53 PARSER;
    private d43 fields = l53.w;

    static {
        ValueListMessage defaultInstance = new ValueListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        m33.p(ValueListMessage.class, defaultInstance);
    }

    public static ValueListMessage parseFrom(byte[] data, y23 registry) throws g43 {
        return (ValueListMessage) m33.e(DEFAULT_INSTANCE, data, registry);
    }

    public final List getFieldsList() {
        // Returns the stored list object itself, not a copy.
        return this.fields;
    }

    @Override
    public final Object t(int i) {
        // Requests are 1-based: i is shifted down by one, so t(7) reaches index 6 and returns the
        // parser, and t(1) returns the byte 1.
        int index = i - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            if (index != 6) {
                                // Indexes with no branch (1 and anything past 6, i.e. i of 2 or
                                // above 7) end here, and throw null raises NullPointerException.
                                throw null;
                            }
                            g53 parser = PARSER;
                            // The volatile PARSER is checked again inside the class lock, so
                            // concurrent first calls create only one i33 and later calls skip the
                            // lock.
                            if (parser == null) {
                                synchronized (ValueListMessage.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new i33(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new y35(DEFAULT_INSTANCE);
                }
                return new ValueListMessage();
            }
            return new m53(DEFAULT_INSTANCE, "", new Object[]{""});
        }
        return (byte) 1;
    }
}
