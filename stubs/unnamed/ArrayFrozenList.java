// The empty purchase list of the billing stand-in (the billing library is not served).
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ArrayFrozenList {
    public static final List EMPTY = Collections.emptyList();
}
