/*
 * Puts Guava's element-index check behind one static entry point.
 */
package unnamed;

import com.google.common.base.Preconditions;

/** Index checks that throw IndexOutOfBoundsException. */
public final class IndexChecks {
    private IndexChecks() {
    }

    /**
     * Returns index unchanged when 0 <= index < size, so a size of 0 rejects every index.
     */
    public static int checkIndex(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }
}
