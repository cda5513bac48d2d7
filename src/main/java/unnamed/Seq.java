package unnamed;

/** Unmodifiable sequences: the empty iterator and a sequence over part of an array. */
public final class Seq {
    public static final SeqIterator EMPTY_ITERATOR = new SeqIterator(new SeqCollection(new Object[0], 0), 0);

    private Seq() {
    }

    public static SeqCollection asSeq(Object[] items, int count) {
        return new SeqCollection(items, count);
    }
}
