package unnamed;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The user's evaluations of the room modes at one measuring position, read from the series file:
 * room mode frequency text -> evaluation text.
 */
public final class RoomEvaluation implements Serializable {
    public LinkedHashMap values = new LinkedHashMap();

    @Override
    public final String toString() {
        return values.toString();
    }
}
