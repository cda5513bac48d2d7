package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The content uris whose change triggers a work request (a). */
public final class rx {
    public final Set a = new HashSet();
}
