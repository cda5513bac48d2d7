// Unmodifiable copies for the billing stand-in's parameter lists (the billing library is not
// served).
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class FrozenList {
    public static final ListCursor EMPTY_CURSOR = new ListCursor();

    public static List copyOf(Collection items) {
        return Collections.unmodifiableList(new ArrayList(items));
    }
}
