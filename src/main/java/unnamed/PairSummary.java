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

        for(int index = 0; index < 6; ++index) {
            double value = values[index];
            sum += value;
        }

        return sum;
    }

    public final double[] computeValues() {
        double weight = TermCounts.thirdWeight;
        TermCounts a = this.first;
        double third = a.third;
        TermCounts b = this.second;
        double thirdPart = weight * (third + b.third);
        double secondPart = (a.second + b.second) * TermCounts.secondWeight;
        double fifthPart = (a.fifth + b.fifth) * TermCounts.fifthWeight;
        double firstPart = (a.first + b.first) * TermCounts.firstWeight;
        double fourthPart = (a.fourth + b.fourth) * TermCounts.fourthWeight;
        double sixthPart = TermCounts.sixthWeight * a.sixth;
        return new double[]{thirdPart, secondPart, fifthPart, firstPart, fourthPart, sixthPart};
    }
}
