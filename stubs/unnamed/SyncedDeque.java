// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): signals waiting to be sent.
package unnamed;

import java.util.ArrayDeque;

public final class SyncedDeque {
    public final ArrayDeque items = new ArrayDeque();
}
