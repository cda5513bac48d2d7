package unnamed;

public final class DoubleArrayPair implements Value {

    /**
     * Creates a new DoubleArrayPair
     *
     * @param firstField  the first values.
     * @param secondField the second values.
     */
    public DoubleArrayPair(final double[] firstField, final double[] secondField) {
        mXValues = firstField.clone();
        mYValues = secondField.clone();
    }

    public final double[] mXValues;
    public final double[] mYValues;


}
