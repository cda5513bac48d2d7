package unnamed;

/**
 * Holds one value for the tasks that share it; tasks lock the holder while they use the value.
 */
public final class SharedHolder {
    public Object value;

    public SharedHolder(Object value) {
        this.value = value;
    }
}
