/*
 * Holds one shared, insertion-ordered set of entries.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ObserverRegistry {

    public static final LinkedHashSet entries = new LinkedHashSet<>();

}
