/*
 * Char predicate usable where an object predicate is expected: apply casts its argument to
 * Character, unboxes it and delegates to matches.
 */
package unnamed;

/**
 * Predicate over char values.
 *
 */
public abstract class CharPredicate implements ValuePredicate {
  @Override
  public final boolean apply(Object value) {
    return matches((Character) value);
  }

  public abstract boolean matches(char value);
}
