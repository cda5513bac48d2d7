/*
 * Compares values through their own compareTo and negates the result when reverse is set. A left
 * value that is not Comparable throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/** The natural order of comparable values, or its reverse. */
public final class ValueOrdering implements Comparator {
    public final boolean reverse;

    public ValueOrdering(boolean reverse) {
        this.reverse = reverse;
    }

    @Override
    public int compare(Object left, Object right) {
        int result = ((Comparable) left).compareTo(right);
        return reverse ? -result : result;
    }

    @Override
    public ValueOrdering reversed() {
        // Returns a new instance with the flag flipped, leaving this one unchanged.
        return new ValueOrdering(!reverse);
    }
}
