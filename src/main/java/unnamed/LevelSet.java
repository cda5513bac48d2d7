/*
 * Final SetWrapper over the given set, adding no behaviour of its own.
 */
package unnamed;

import java.util.Set;

public final class LevelSet extends SetWrapper {
    public LevelSet(Set levels) {
        super(levels);
    }
}
