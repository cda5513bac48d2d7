/*
 * Holds one shared immutable empty list, and the private constructor blocks instances.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** Shared empty collections. */
public final class EmptyCollections {
    public static final List EMPTY_LIST = Collections.EMPTY_LIST;

    private EmptyCollections() {
    }
}
