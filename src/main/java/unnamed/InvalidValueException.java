package unnamed;

/** A number that must be strictly positive was not. */
public final class InvalidValueException extends IllegalArgumentException {
    public final int value;

    public InvalidValueException(int value) {
        super(value + " is smaller than, or equal to, the minimum (0)");
        this.value = value;
    }
}
