/*
 * Reports a count together with minimum and maximum integer values.
 */
package unnamed;

public interface IntProvider {
   int getCount();

   int getMin();

   int getMax();
}
