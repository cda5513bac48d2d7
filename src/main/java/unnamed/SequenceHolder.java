/*
 * Holds an AtomicLong copied once from the request source's counter at construction. setValue
 * later overwrites it atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class SequenceHolder {
    public final AtomicLong value = new AtomicLong();

    public SequenceHolder(SequenceRequest request) {
        long last = ((SequenceState) request.source.state).counter.get();
        value.set(last);
    }

    public final void setValue(long value) {
        this.value.set(value);
    }
}
