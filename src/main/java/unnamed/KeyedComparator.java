package unnamed;

import java.util.Comparator;

/**
 * Orders text-hash entries by hash, then by text, so a priority queue's head is the smallest.
 */
public final class KeyedComparator implements Comparator {
    public final int kind;

    public KeyedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        SerializedKey a = (SerializedKey) first;
        SerializedKey b = (SerializedKey) second;
        int byHash = Long.compare(a.hash, b.hash);
        return byHash != 0 ? byHash : a.text.compareTo(b.text);
    }
}
