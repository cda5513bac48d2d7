/*
 * Endpoint copied from an EndpointBuilder and compared by label and protocol only.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;

public final class Endpoint {
    public final String label;
    public final ProtocolType protocol;
    public final String token;

    public Endpoint(EndpointBuilder builder) {
        label = (String) builder.label;
        protocol = (ProtocolType) builder.protocol;
        token = (String) builder.token;
    }

    public String protocolName() {
        // Locale.ENGLISH keeps the lowercasing independent of the device locale. A null protocol
        // reads as "unknown".
        return protocol == null ? "unknown" : protocol.name().toLowerCase(Locale.ENGLISH);
    }

    public boolean equals(Object other) {
        if (other instanceof Endpoint) {
            Endpoint endpoint = (Endpoint)other;
            // token is left out of equality. label must be non-null here, while protocol may be
            // null.
            return this.label.equals(endpoint.label) && Objects.equals(this.protocol, endpoint.protocol);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.label, this.protocol});
    }
}
