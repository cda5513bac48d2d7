/*
 * Validates matrix column and row indexes, throwing NumberRangeException with the allowed bounds
 * when an index falls outside them.
 */
package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class MatrixUtils {

    static {
        NumberFormat objectTrailingFormat = NumberFormat.getInstance(Locale.getDefault());
        objectTrailingFormat.setMaximumFractionDigits(10);
        objectTrailingFormat.setGroupingUsed(false);

        NumberFormat defaultTrailingFormat = NumberFormat.getInstance(Locale.getDefault());
        defaultTrailingFormat.setMaximumFractionDigits(10);
        defaultTrailingFormat.setGroupingUsed(false);
    }

    /**
     * Check if a column index is valid.
     */
    public static void checkColumnIndex(final org.apache.commons.math4.legacy.linear.a m, final int index) {
        // Valid indexes run from 0 to m.a() - 1, so if m.a() returns 4, an index of 4 or -1 throws
        // with the range 0 to 3.
        if (index < 0 ||
                index >= m.a()) {
            throw new NumberRangeException(ErrorFormats.COLUMN_INDEX,
                    index,
                    0,
                    m.a() - 1);
        }
    }

    /**
     * Check if a row index is valid.
     */
    public static void checkRowIndex(final org.apache.commons.math4.legacy.linear.a m, final int index) {
        // Same rule against m.c(): if it returns 3, an index of 3 throws with the range 0 to 2.
        if (index < 0 ||
                index >= m.c()) {
            throw new NumberRangeException(ErrorFormats.ROW_INDEX,
                    index,
                    0,
                    m.c() - 1);
        }
    }
}
