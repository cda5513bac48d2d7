/*
 * Holds four lookup tables (functions, listeners, constants and properties). Each is copied into a
 * new HashMap from the builder's map when the registry is built, so later changes to the builder's
 * maps do not reach the registry.
 */
package unnamed;

import java.util.HashMap;

public final class ApiRegistry {

    public final HashMap functions;
    public final HashMap listeners;
    public final HashMap constants;
    public final HashMap properties;

    public ApiRegistry(RegistryBuilder registryBuilder) {
        this.functions = new HashMap<>((HashMap) registryBuilder.functions);
        this.listeners = new HashMap<>((HashMap) registryBuilder.listeners);
        this.constants = new HashMap<>((HashMap) registryBuilder.constants);
        this.properties = new HashMap<>((HashMap) registryBuilder.properties);
    }
}
