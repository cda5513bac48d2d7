/*
 * Interface with one method, which takes no argument and returns an object.
 */
package unnamed;

public interface ObjectSupplier {
    Object supply();
}
