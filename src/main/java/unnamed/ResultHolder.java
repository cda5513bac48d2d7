package unnamed;

/** Holds the value that a finished task hands to its success callback. */
public final class ResultHolder {
    public Object value;

    public ResultHolder(Object value) {
        this.value = value;
    }
}
