// Stand-in for Google data transport's uploader wrapper (not served): it hands uploads on to the
// EventSource it wraps.
package unnamed;

public final class EventSourceWrapper {
    public final EventSource source;

    public EventSourceWrapper(EventSource source) {
        this.source = source;
    }

    public void executeNow(EventContext eventContext, int attempt) {
        source.executeNow(eventContext, attempt);
    }
}
