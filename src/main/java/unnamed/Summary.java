package unnamed;

/** The channel equality of a series (TypedHolder.summarize): the best mean difference, graded. */
public final class Summary extends ChannelGleichheit {
    public Summary(double value, double[] limits, String[] names, String key) {
        super(value, limits, names, key);
    }
}
