package unnamed;

import java.util.Set;
import java.util.UUID;

/** A work request: its id (a), spec (b) and tags (c). */
public final class in1 {
    public UUID a;
    public kw2 b;
    public Set c;
}
