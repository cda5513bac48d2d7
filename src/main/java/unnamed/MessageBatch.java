/*
 * Protocol-buffer-lite style message holding an int version and a repeated Entry list. A single
 * default instance, built and registered in the static block, is the template for builders, the
 * parser and message info. dispatchMethod answers each request by its kind, and addEntry grows the
 * list copy-on-write.
 */
package unnamed;

public final class MessageBatch extends Delegate {
    private static final MessageBatch DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private int version;
    private EntryList entries = EntryLists.EMPTY_LIST;

    static {
        MessageBatch messageBatch = new MessageBatch();
        DEFAULT_INSTANCE = messageBatch;
        Delegate.registerDefaultInstance(MessageBatch.class, messageBatch);
    }

    public static MessageBatchBuilder newBuilder() {
        return (MessageBatchBuilder) ((Delegate) DEFAULT_INSTANCE).createBuilder();
    }

    public final void setVersion(int i) {
        this.version = i;
    }

    public final void addEntry(Entry entry) {
        EntryList entryList = this.entries;
        // An immutable list, such as the shared empty one, is replaced by a mutable copy with
        // twice its size as capacity before the add. For example, 3 entries give a capacity of 6.
        if (!((ArrayEntryList) entryList).isMutable) {
            int size = entryList.size();
            this.entries = entryList.mutableCopyWithCapacity(size + size);
        }
        this.entries.add(entry);
    }

    @Override
    public final Object dispatchMethod(int i, Delegate delegate) {
        switch (ProtoUtil.kindOf(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = {"", "", Entry.class};
                MessageBatch messageBatch = DEFAULT_INSTANCE;
                return new MessageInfoFactoryLite(messageBatch, "", info);
            case 3:
                return new MessageBatch();
            case 4:
                return new MessageBatchBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field lets threads that already see a
                // parser use it without locking, while the lock makes sure only one LazyParser2 is
                // created.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (MessageBatch.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new LazyParser2(DEFAULT_INSTANCE);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}
