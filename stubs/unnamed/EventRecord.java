// Stand-in for Google data transport's event store (not served): one stored event with its
// row id and context.
package unnamed;

public final class EventRecord {
    public final long id;
    public final EventContext context;
    public final BuiltEvent event;

    public EventRecord(long id, EventContext context, BuiltEvent event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
