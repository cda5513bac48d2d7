/*
 * Checks how PairSummary weighs the per-channel criteria with the static priorities set by the
 * optimise dialog. Because those priorities are static, @After puts all six back to 5 so other
 * tests see the defaults.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** The cost of one optimisation cycle: the criteria weighted by the optimise dialog's sliders. */
public class DrcOptimizeTest {

    @After
    public void defaultWeights() {
        TermCounts.IR_PRIORITY = TermCounts.DIRT_PRIORITY = TermCounts.RIPPLE_PRIORITY = 5;
        TermCounts.GD_PRIORITY = TermCounts.PR_PRIORITY = TermCounts.CE_PRIORITY = 5;
    }

    @Test
    public void criteriaAreWeightedInTheOrderOfTheCycleTableAndChannelEqualityCountsOnce() {
        TermCounts.IR_PRIORITY = 1;
        TermCounts.DIRT_PRIORITY = 2;
        TermCounts.RIPPLE_PRIORITY = 3;
        TermCounts.GD_PRIORITY = 4;
        TermCounts.PR_PRIORITY = 5;
        TermCounts.CE_PRIORITY = 6;
        PairSummary cycle = new PairSummary(1);
        // Both channels get the same values, and each weighted term sums the two channels, except
        // channel equality, which counts once. For example ripple is (0.3 + 0.3) × 3 = 1.8, while
        // ce is 0.25 × 6 = 1.5.
        for (TermCounts channel : new TermCounts[]{cycle.first, cycle.second}) {
            channel.ebu = 0.1;
            channel.dirt = 0.2;
            channel.ripple = 0.3;
            channel.gd = 0.4;
            channel.pr = 0.5;
            channel.ce = 0.25;
        }
        // order IR, DIRT, RIPPLE, GD, PR, CE as DiagramLegend.cycleTable labels them
        assertArrayEquals(new double[]{0.2, 0.8, 1.8, 3.2, 5.0, 1.5}, cycle.computeValues(), 1e-9);
        // The total is the sum of the six terms: 0.2 + 0.8 + 1.8 + 3.2 + 5.0 + 1.5 = 12.5.
        assertEquals(12.5, cycle.total(), 1e-9);
    }
}
