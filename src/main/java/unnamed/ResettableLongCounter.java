/*
 * Long counter that starts at Integer.MAX_VALUE, and reset sets it to zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class ResettableLongCounter extends CounterBase {
    public static final CounterKind DEFAULT = new CounterKind(0);
    public final AtomicLong value = new AtomicLong(Integer.MAX_VALUE);

    @Override
    public final void reset() {
        this.value.set(0L);
    }

}
