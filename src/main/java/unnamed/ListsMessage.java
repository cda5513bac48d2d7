/*
 * Message holding four repeated fields: two lists of ints and two lists of messages. Each field
 * starts as a shared empty list. The addAll methods swap in a mutable copy before appending, and
 * the clear methods reassign the shared empty list. dynamicMethod answers framework requests, and
 * newBuilder derives builders from the registered default instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListsMessage extends GeneratedMessageLite2 {
    private static final ListsMessage DEFAULT_INSTANCE;
    private static volatile LiteParser PARSER;
    private MessageList entries_;
    private IntValueList ids_;
    private IntValueList tags_;
    private MessageList values_;

    public ListsMessage() {
        IntValueList emptyInts = IntValueArrayList.EMPTY_INT_LIST;
        this.ids_ = emptyInts;
        this.tags_ = emptyInts;
        this.values_ = MessageArrayList.EMPTY_MESSAGE_LIST;
        this.entries_ = MessageArrayList.EMPTY_MESSAGE_LIST;
    }

    public static ListsMessageBuilder newBuilder() {
        return (ListsMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public Object dynamicMethod(int method) {
        // Cases are offset by one. Method 1 returns the initialization byte 1, method 3 returns
        // the field layout, and so on up to method 7 for the parser. Method 2 and any other value
        // reach the default and throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 2:
                return new MessageInfoLite(DEFAULT_INSTANCE, "", new Object[]{"", "", "", LongListMessage.class, "", ListEntry.class});
            case 3:
                return new ListsMessage();
            case 4:
                return new ListsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER means at most one LazyParser is
                // created.
                LiteParser parser = PARSER;
                if (parser == null) {
                    synchronized (ListsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public List getIdsList() {
        return this.ids_;
    }

    public int getIdsCount() {
        // The cast requires ids_ to be an IntValueArrayList.
        return ((IntValueArrayList)this.ids_).size();
    }

    public void addAllIds(Iterable values) {
        IntValueList list;
        // If the current list is not flagged mutable, it is replaced by a copy with capacity twice
        // its count before appending (3 entries give capacity 6). The original list object is
        // therefore never written.
        if (!((MutableListBase)(list = this.ids_)).isMutable) {
            int count = ((IntValueArrayList)list).count;
            this.ids_ = ((IntValueArrayList)list).copyWithCapacity(count + count);
        }

        MessageLiteBase.addAll(values, this.ids_);
    }

    public void clearIds() {
        // Reassigns the shared empty list instead of clearing in place, so a list returned earlier
        // by getIdsList keeps its contents.
        this.ids_ = IntValueArrayList.EMPTY_INT_LIST;
    }

    public List getTagsList() {
        return this.tags_;
    }

    public int getTagsCount() {
        return ((IntValueArrayList)this.tags_).size();
    }

    public void addAllTags(List values) {
        IntValueList list;
        if (!((MutableListBase)(list = this.tags_)).isMutable) {
            int count = ((IntValueArrayList)list).count;
            this.tags_ = ((IntValueArrayList)list).copyWithCapacity(count + count);
        }

        MessageLiteBase.addAll(values, this.tags_);
    }

    public void clearTags() {
        this.tags_ = IntValueArrayList.EMPTY_INT_LIST;
    }

    public MessageList getValuesList() {
        return this.values_;
    }

    public int getValuesCount() {
        return this.values_.size();
    }

    public void addAllValues(ArrayList values) {
        MessageList list;
        if (!((MutableListBase)(list = this.values_)).isMutable) {
            // Message lists are copied through ListUtil.mutableCopy rather than with a doubled
            // capacity.
            this.values_ = ListUtil.mutableCopy(list);
        }

        MessageLiteBase.addAll(values, this.values_);
    }

    public void clearValues() {
        this.values_ = MessageArrayList.EMPTY_MESSAGE_LIST;
    }

    public MessageList getEntriesList() {
        return this.entries_;
    }

    public int getEntriesCount() {
        return this.entries_.size();
    }

    public void addAllEntries(Iterable values) {
        MessageList list;
        if (!((MutableListBase)(list = this.entries_)).isMutable) {
            this.entries_ = ListUtil.mutableCopy(list);
        }

        MessageLiteBase.addAll(values, this.entries_);
    }

    public void clearEntries() {
        this.entries_ = MessageArrayList.EMPTY_MESSAGE_LIST;
    }

    public static ListsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        GeneratedMessageLite2.registerDefaultInstance(ListsMessage.class, DEFAULT_INSTANCE = new ListsMessage());
    }
}
