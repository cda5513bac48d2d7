/*
 * Lite protobuf message holding a repeated list of item messages, with a static default instance
 * that buildOperation uses to answer the runtime's requests.
 */
package unnamed;

import java.util.List;

public final class ItemListMessage extends LiteMessage {
    private static final ItemListMessage defaultInstance = new ItemListMessage();
    private static volatile LiteParser parser;
    private ProtoList elements_ = ArrayProtoList.EMPTY;

    static {
        LiteMessage.storeDefault(ItemListMessage.class, defaultInstance);
    }

    public static ItemListMessage getDefaultInstance() {
        return defaultInstance;
    }

    public final List getElements() {
        // Returns the internal list itself, without an unmodifiable wrapper.
        return this.elements_;
    }

    public final int getElementCount() {
        return this.elements_.size();
    }

    @Override
    public final Object buildOperation(int operation) {
        // The index is shifted down by one: operation 1 returns byte 1, 3 the message info, 4 a
        // new message, 5 an ImmutableMessage over the default, 6 the default instance and 7 the
        // shared parser; any other value throws NullPointerException.
        int flag = operation - 1;
        if (flag != 0) {
            if (flag == 2) {
                return new RawMessageInfo(defaultInstance, "", new Object[]{"", ItemMessage.class});
            }
            if (flag == 3) {
                return new ItemListMessage();
            }
            if (flag != 4) {
                if (flag != 5) {
                    if (flag != 6) {
                        throw null;
                    }
                    LiteParser result = parser;
                    // Double-checked locking on the volatile field yields a single shared parser.
                    if (result == null) {
                        synchronized (ItemListMessage.class) {
                            result = parser;
                            if (result == null) {
                                result = new LazyParser(defaultInstance);
                                parser = result;
                            }
                        }
                    }
                    return result;
                }

                return defaultInstance;
            }

            return new ImmutableMessage(defaultInstance);
        }

        return (byte) 1;
    }
}
