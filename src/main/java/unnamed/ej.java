package unnamed;

import java.util.Map;

/**
 * The upload schedule of each priority, with the clock it is measured on.
 */
public final class ej {
    public final mn2 clock;
    public final Map values;

    public ej(mn2 clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
