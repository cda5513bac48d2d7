/*
 * Subtype of ValueSupplier3 that adds no methods of its own.
 */
package unnamed;

public interface ExtendedCallback extends ValueSupplier3 {

}
