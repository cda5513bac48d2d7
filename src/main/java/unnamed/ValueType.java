package unnamed;

/** The kind of a tagged value. */
public interface ValueType {
}
