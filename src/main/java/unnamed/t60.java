package unnamed;

import java.util.HashMap;

/** The sessions of a registry with their reference counts (p). */
public final class t60 {
    public final HashMap<ip1, s60> p = new HashMap<>();
}
