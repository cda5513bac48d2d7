/*
 * Holds one raw HashMap, storing the given reference as is in a final public field.
 */
package unnamed;

import java.util.HashMap;

public final class MapHolder {
    public final HashMap map;
    public MapHolder(HashMap map) {
        this.map = map;
    }
}
