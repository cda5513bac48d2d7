// Stand-in for Google data transport's event store (not served): a copy of an event that
// metadata is added to.
package unnamed;

import java.util.Map;

public final class EventBuilder {
    private final String transportName;
    private final long timestampMs;
    private final byte[] payload;
    private final Map<String, String> metadata;

    public EventBuilder(String transportName, long timestampMs, byte[] payload, Map<String, String> metadata) {
        this.transportName = transportName;
        this.timestampMs = timestampMs;
        this.payload = payload;
        this.metadata = metadata;
    }

    public EventBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public BuiltEvent build() {
        return new BuiltEvent(transportName, timestampMs, payload, metadata);
    }
}
