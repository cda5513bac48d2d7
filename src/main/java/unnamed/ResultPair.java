/*
 * Immutable holder that pairs a primary result with a secondary result, with no checks on either.
 */
package unnamed;

public final class ResultPair {

    public final PrimaryResult first;

    public final SecondaryResult second;

    public ResultPair(PrimaryResult first, SecondaryResult second) {
        this.first = first;
        this.second = second;
    }
}
