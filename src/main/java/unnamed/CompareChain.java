/*
 * Each step wraps one Guava ComparisonChain call in a new CompareChain, so comparisons are chained
 * from START and result() gives the sign of the first step that differed. A chain is never changed
 * in place.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

/** A chain of comparisons over Guava's ComparisonChain: the first one that differs decides. */
public final class CompareChain {
    /**
     * This can be shared because every compare method returns a new wrapper and leaves this one
     * unchanged.
     */
    public static final CompareChain START = new CompareChain(ComparisonChain.start());

    public final ComparisonChain chain;

    public CompareChain(ComparisonChain chain) {
        this.chain = chain;
    }

    public CompareChain compareInts(int left, int right) {
        return new CompareChain(chain.compare(left, right));
    }

    /** true orders after false. */
    public CompareChain compareFlags(boolean left, boolean right) {
        return new CompareChain(chain.compareFalseFirst(left, right));
    }

    public CompareChain compareWith(Object left, Object right, Comparator comparator) {
        return new CompareChain(chain.compare(left, right, comparator));
    }

    public CompareChain compare(Comparable left, Comparable right) {
        return new CompareChain(chain.compare(left, right));
    }

    /**
     * Negative, zero or positive; zero when every step was equal or no step was added.
     */
    public int result() {
        return chain.result();
    }
}
