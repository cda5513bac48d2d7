/*
 * The static initializer calls helpers that compute field numbers and bundle keys when the class
 * loads, and it keeps none of their results.
 */
package unnamed;

public final class ConstantKey {

  static {
    ProtoUtil.fieldNumbers(0, 1, 2, 3, 4);
    AudioUtil3.bundleKey(5);
    AudioUtil3.bundleKey(6);
  }

  @Override
  public final boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    if (other instanceof ConstantKey) {
      throw null;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
