/*
 * Holds one object as a default value, fixed once constructed.
 */
package unnamed;

/** A default value. */
public final class DefaultValue {
    public final Object value;

    public DefaultValue(Object value) {
        this.value = value;
    }
}
