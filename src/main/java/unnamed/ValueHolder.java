/*
 * Holds one HeldValue, fixed at construction.
 */
package unnamed;

public final class ValueHolder {
    public final HeldValue value;

    public ValueHolder(HeldValue value2) {
        this.value = value2;
    }
}
