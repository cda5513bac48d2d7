/*
 * Supplies a value together with the descriptor that describes it.
 */
package unnamed;

public interface ValueSource {

    Object getValue();

    DescriptorInfo getDescriptor();
}
