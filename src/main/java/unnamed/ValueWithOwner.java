/*
 * Contract pairing a value with a TypeDescriptor, both supplied by implementations through
 * getters.
 */
package unnamed;

public interface ValueWithOwner {
    TypeDescriptor getDescriptor();

    Object getValue();
}
