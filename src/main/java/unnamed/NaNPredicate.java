/*
 * DoublePredicate that is true only for NaN values.
 */
package unnamed;

import java.util.function.DoublePredicate;

public final class NaNPredicate implements DoublePredicate {
  @Override // java.util.function.DoublePredicate
  public final boolean test(double d) {
    return Double.isNaN(d);
  }
}
