/*
 * Weights the term counts of two TermCounts and adds them up into one score.
 */
package unnamed;

public final class PairSummary {
    public final TermCounts first = new TermCounts();
    public final TermCounts second = new TermCounts();
    public final int size;

    public PairSummary(int size) {
        this.size = size;
    }

    public final double total() {
        double[] values = this.computeValues();
        double sum = 0.0D;

        // Sums all six weighted terms from computeValues.
        for(int index = 0; index < 6; ++index) {
            double value = values[index];
            sum += value;
        }

        return sum;
    }

    /** total under the name of the report (DiagramLegend). */
    public final double computeTotal() {
        return total();
    }

    /**
     * Each term adds the two counts and multiplies the sum by the matching TermCounts priority, so
     * dirt counts 2 and 3 give 5 times DIRT_PRIORITY; the last term uses only the first's ce.
     * Order: ebu, dirt, ripple, gd, pr, ce.
     */
    public final double[] computeValues() {
        double weight = TermCounts.IR_PRIORITY;
        TermCounts a = this.first;
        double third = a.ebu;
        TermCounts b = this.second;
        double thirdPart = weight * (third + b.ebu);
        double secondPart = (a.dirt + b.dirt) * TermCounts.DIRT_PRIORITY;
        double fifthPart = (a.ripple + b.ripple) * TermCounts.RIPPLE_PRIORITY;
        double firstPart = (a.gd + b.gd) * TermCounts.GD_PRIORITY;
        double fourthPart = (a.pr + b.pr) * TermCounts.PR_PRIORITY;
        double sixthPart = TermCounts.CE_PRIORITY * a.ce;
        return new double[]{thirdPart, secondPart, fifthPart, firstPart, fourthPart, sixthPart};
    }
}
