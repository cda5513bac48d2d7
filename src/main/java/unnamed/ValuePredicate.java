package unnamed;

/** A yes/no test of a value. */
public interface ValuePredicate {
    boolean apply(Object value);
}
