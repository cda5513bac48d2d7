/*
 * Groups a config store, event source, task queue and logger with a shared lock object and an
 * initialized flag that starts false.
 */
package unnamed;

/**
 * Bundles four collaborators with a lock object and an initialization flag.
 */
public final class ServiceHolder {
    public final Object lock = new Object();

    /**
     * A plain, non-volatile field, so other threads aren't guaranteed to see a change without
     * synchronization, such as on lock.
     */
    public boolean initialized = false;

    public final ConfigStore configProvider;

    public final EventSource clock;

    public final TaskQueue client;

    public final EventLogger logger;

    public ServiceHolder(ConfigStore configProvider, EventSource clock, TaskQueue client, EventLogger logger) {
        this.configProvider = configProvider;
        this.clock = clock;
        this.client = client;
        this.logger = logger;
    }
}
