/*
 * Holds one raw AtomicReference that starts null; the field itself is final.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceHolder {
    public final AtomicReference reference = new AtomicReference(null);
}
