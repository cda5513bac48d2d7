/*
 * Exposes one shared instance, created once when the class is initialized.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapSingleton {

    public static final EmptyMapSingleton EMPTY;

    static {
        EmptyMapSingleton instance = new EmptyMapSingleton();
        Map emptyMap = Collections.EMPTY_MAP;
        EMPTY = instance;
    }
}
