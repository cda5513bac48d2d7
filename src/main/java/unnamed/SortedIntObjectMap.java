/*
 * Serves two roles chosen by kind. Kind 1 treats keys and values as a stack whose top index is
 * size, starting at -1, and toString renders that stack as a path beginning with "$". Other kinds
 * keep keys sorted ascending in parallel arrays; put inserts by binary search and reuses DELETED
 * slots.
 */
package unnamed;

public final class SortedIntObjectMap {

    /**
     * Shared tombstone marker; put overwrites a slot holding it instead of shifting entries.
     */
    public static final Object DELETED;
    public Object[] values;
    public int size;
    public int[] keys;
    public final int kind;

    static {
        DELETED = new Object();
    }

    public SortedIntObjectMap(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.values = new Object[10];
                this.keys = new int[10];
                this.size = -1;
                return;
            default:
                this.values = new Object[10];
                this.keys = new int[10];
                this.size = 0;
        }
    }

    public String toPath() {
        StringBuilder sb = new StringBuilder() ;
        sb.append("$");
        // size is the top index here, so size + 1 entries are rendered.
        int size = this.size + 1;

        for(int i = 0; i < size; ++i) {
            Object object = this.values[i];
            // Example: a list node with key 2 followed by another node with key 0 renders "$[2]."
            // plus that node's getElementName(0); a list key of -1 or a negative element key adds
            // nothing for that level.
            if (object instanceof PathNode2) {
                PathNode2 pathNode2 = (PathNode2)object;
                if (Comparisons.areEqual(pathNode2.getKind(), NodeKinds.LIST)) {
                    if (this.keys[i] != -1) {
                        sb.append("[");
                        sb.append(this.keys[i]);
                        sb.append("]");
                    }
                } else {
                    int key = this.keys[i];
                    if (key >= 0) {
                        sb.append(".");
                        sb.append(pathNode2.getElementName(key));
                    }
                }
            } else if (object != Bridge.PLACEHOLDER) {
                sb.append("['");
                sb.append(object);
                sb.append("']");
            }
        }

        return sb.toString();
    }

    @Override
    public String toString() {
        switch(this.kind) {
            case 1:
                return this.toPath();
            default:
                return super.toString();
        }
    }

    public void put(int key, FilterMatrix value) {
        // A negative result is the complement of the insertion point, which is undone below.
        int index = AudioUtil.binarySearch(this.size, key, this.keys);
        if (index >= 0) {
            this.values[index] = value;
        } else {
            index = ~index;
            if (index < this.size) {
                Object[] values = this.values;
                // A tombstone at the insertion point is reused only when it lies inside the used
                // range, which keeps the keys in order without a shift.
                if (values[index] == DELETED) {
                    this.keys[index] = key;
                    values[index] = value;
                    return;
                }
            }

            if (this.size + 1 > this.keys.length) {
                // When the arrays are full, capacity doubles (for example, size 10 grows to 20),
                // and the new key is placed during the copy.
                int[] newKeys = new int[this.size * 2];
                System.arraycopy(this.keys, 0, newKeys, 0, index);
                newKeys[index] = key;
                System.arraycopy(this.keys, index, newKeys, index + 1, this.keys.length - index);
                this.keys = newKeys;
            } else {
                // Shifts entries from index one place to the right; for example, keys [3, 7] with
                // put(5) become [3, 5, 7].
                System.arraycopy(this.keys, index, this.keys, index + 1, this.size - index);
                this.keys[index] = key;
            }

            if (this.size + 1 > this.values.length) {
                Object[] newValues = new Object[this.size * 2];
                System.arraycopy(this.values, 0, newValues, 0, index);
                newValues[index] = value;
                System.arraycopy(this.values, index, newValues, index + 1, this.values.length - index);
                this.values = newValues;
            } else {
                System.arraycopy(this.values, index, this.values, index + 1, this.size - index);
                this.values[index] = value;
            }

            ++this.size;
        }
    }
}
