package unnamed;

/** The marker of a removed slot in the sparse arrays (LongSparseMap): the slot stays until the next compaction. */
public final class SparseArrays {
    public static final Object DELETED = new Object();

    private SparseArrays() {
    }
}
