package unnamed;

/**
 * Copies ranges between arrays.
 */
public abstract class ArrayCopies extends SplineInterpolator {
  /**
   * Copies the elements of {@code original} from index {@code to} (inclusive) to index {@code
   * intersect} (exclusive) into {@code copy}, starting at index {@code from} of {@code copy}.
   *
   * @param from index in the copy at which the copied elements start
   * @param to start index in the original array, inclusive
   * @param intersect end index in the original array, exclusive
   * @param original original object array
   * @param copy array receiving the elements
   */
  public static void copyObjectRange(
      int from,
      int to,
      int intersect,
      Object[] original,
      Object[] copy) {
    System.arraycopy(original, to, copy, from, intersect - to);

  }

  /**
   * Copies the elements of {@code original} from index {@code from} (or from 0 if bit 4 of
   * {@code intersect} is set) to index {@code to} (exclusive) to the start of {@code copy}.
   * @param from start index in the original array
   * @param to end index in the original array, exclusive
   * @param intersect bit flags
   * @param original original object array
   * @param copy array receiving the elements
   */
  public static void copyObjectRangeDefault(int from,
                                            int to,
                                            int intersect,
                                            Object[] original,
                                            Object[] copy) {
    copyObjectRange(0,
            (intersect & 4) != 0 ? 0 : from,
            to, original, copy);
  }

  /**
   * Copies the elements of {@code original} from index {@code to} (inclusive) to index {@code
   * intersect} (exclusive) into {@code copy}, starting at index {@code from} of {@code copy}.
   *
   * @param from index in the copy at which the copied elements start
   * @param to start index in the original array, inclusive
   * @param intersect end index in the original array, exclusive
   * @param original original int array
   * @param copy array receiving the elements
   */
  public static void copyIntRange(
      int from,
      int to,
      int intersect,
      int[] original,
      int[] copy) {
    System.arraycopy(original, to, copy, from, intersect - to);

  }
}
