package unnamed;

import java.util.List;

/**
 * Builds an oq0 track format: id (a), selection flags (d), language (e), container (n) and sample
 * (o) mime types, accessibility channel (O), initialization data (r).
 */
public final class nq0 {
    public String a;
    public int d;
    public String e;
    public String n;
    public String o;
    public int O = -1;
    public List r;
}
