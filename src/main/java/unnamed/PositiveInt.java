package unnamed;

public final class PositiveInt implements Value {
    /**
     * Creates a positive int.
     *
     * @param value the native int value.
     */
    public PositiveInt(int value) {
        if (value <= 0) {
            throw new InvalidValueException(value);
        }
        mValue = value;
    }

    public final int mValue;

}
