/*
 * Holds a concurrent map of listeners together with the service callbacks given at construction.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ListenerRegistry {

    public final ConcurrentHashMap listeners = new ConcurrentHashMap();


    public final ServiceCallbacks callbacks;


    public ListenerRegistry(ServiceCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
