/*
 * Contract for a function that maps one long to another.
 */
package unnamed;

public interface LongTransform {
    long apply(long value);
}
