package unnamed;

/**
 * Values by long key, keys ascending (the changed holders of ValueHolder kind 15). A removal only marks
 * its slot SparseArrays.DELETED and sets garbage; size() and valueAt() first squeeze the marked slots
 * out.
 */
public final class LongSparseMap {
    public long[] keys = new long[10];
    public Object[] values = new Object[10];
    public int size;
    public boolean garbage;

    public int size() {
        if (garbage) {
            compact();
        }
        return size;
    }

    public Object valueAt(int index) {
        if (garbage) {
            compact();
        }
        return values[index];
    }

    private void compact() {
        int kept = 0;
        for (int i = 0; i < size; i++) {
            if (values[i] != SparseArrays.DELETED) {
                keys[kept] = keys[i];
                values[kept] = values[i];
                kept++;
            }
        }
        for (int i = kept; i < size; i++) {
            values[i] = null;
        }
        size = kept;
        garbage = false;
    }
}
