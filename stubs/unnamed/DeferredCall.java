// Part of the data transport stand-in (Google's data transport runtime is not served): kind 1, the
// one the uploader queues, drops the events older than the store's clean-up age.
package unnamed;

public final class DeferredCall implements Runnable {
    public final EventStore store;
    public final int kind;

    public DeferredCall(EventStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            String[] limit = {String.valueOf(store.clock.getTime() - store.options.eventCleanUpAgeMs)};
            store.getDatabase().delete("event_metadata", "event_id IN (SELECT _id FROM events WHERE timestamp_ms < ?)", limit);
            store.getDatabase().delete("events", "timestamp_ms < ?", limit);
        }
    }
}
