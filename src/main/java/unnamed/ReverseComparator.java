/*
 * Orders objects by descending score: for scores 5 and 3, compare returns 3 - 5 = -2, so the
 * higher-scored object sorts first.
 */
package unnamed;

import java.util.Comparator;

public final class ReverseComparator implements Comparator {

    public final Scorer scorer;

    public ReverseComparator(Scorer scorer) {
        this.scorer = scorer;
    }

    @Override
    public final int compare(Object value1, Object value2) {
        return scorer.score(value2) - scorer.score(value1);
    }
}
