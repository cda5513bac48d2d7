/*
 * Holds a ServiceHandle, a ForwardingListener and a ConfigHandle together in public final fields,
 * each set once by the constructor.
 */
package unnamed;

public final class ComponentTriple {
    public final ServiceHandle primary;
    public final ForwardingListener secondary;
    public final ConfigHandle tertiary;

    public ComponentTriple(ServiceHandle primary, ForwardingListener secondary, ConfigHandle tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
