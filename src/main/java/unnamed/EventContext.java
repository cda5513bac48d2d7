package unnamed;

/**
 * Where logged events go: the backend, its extras and the upload priority.
 */
public final class EventContext {
    public final String backendName;
    public final byte[] extras;
    public final EventPriority priority;

    public EventContext(String backendName, byte[] extras, EventPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public EventContext withPriority(EventPriority newPriority) {
        return new EventContext(backendName, extras, newPriority);
    }
}
