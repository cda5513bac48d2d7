package unnamed;

/**
 * A graded value of the report tables with the colour of its grade (ChannelGleichheit); the
 * three-part form is the summary cell of a row: the worst of its ratings.
 */
public final class ColorRange extends ChannelGleichheit {
    public ColorRange(double value, double[] limits, String[] names, String key) {
        super(value, limits, names, key);
    }

    public ColorRange(ColorRange first, ColorRange second, ColorRange third) {
        this(worst(worst(first, second), third));
    }

    private ColorRange(ColorRange worst) {
        super(worst.value, worst.limits, worst.names, null);
    }

    /** The rating with the higher grade; an ungraded one (NaN) loses to any graded one. */
    public static ColorRange worst(ColorRange a, ColorRange b) {
        return b.grade > a.grade ? b : a;
    }
}
