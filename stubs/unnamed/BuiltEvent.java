// Stand-in for Google data transport's event store (not served): an event's transport
// name, time, payload and metadata; toBuilder copies it for changes.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class BuiltEvent {
    public final String transportName;
    public final long timestampMs;
    public final byte[] payload;
    public final Map<String, String> metadata;

    public BuiltEvent(String transportName, long timestampMs, byte[] payload, Map<String, String> metadata) {
        this.transportName = transportName;
        this.timestampMs = timestampMs;
        this.payload = payload;
        this.metadata = metadata;
    }

    public EventBuilder toBuilder() {
        return new EventBuilder(transportName, timestampMs, payload, new HashMap<>(metadata));
    }
}
