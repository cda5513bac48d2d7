/*
 * Lets a SparseBooleanArray act as a key by passing equals and hashCode to the wrapped array, so
 * two keys match exactly when SparseBooleanArray.equals says their arrays match.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class SparseBooleanArrayKey {
    public final SparseBooleanArray flags;

    public SparseBooleanArrayKey(SparseBooleanArray sparseBooleanArray) {
        this.flags = sparseBooleanArray;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SparseBooleanArrayKey)) {
            return false;
        }
        // Only instances of this wrapper can match; comparing to a bare SparseBooleanArray returns
        // false.
        return this.flags.equals(((SparseBooleanArrayKey) obj).flags);
    }

    @Override
    public final int hashCode() {
        return this.flags.hashCode();
    }
}
