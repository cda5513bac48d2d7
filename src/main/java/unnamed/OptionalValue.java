package unnamed;

/** A value that may be absent; EMPTY holds none. */
public final class OptionalValue {
    public static final OptionalValue EMPTY = new OptionalValue(null);

    public final Object value;

    public OptionalValue(Object value) {
        this.value = value;
    }

    public boolean isPresent() {
        return value != null;
    }
}
