/*
 * Extends CacheBase with a LinkedHashMap, which keeps its entries in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedCache extends CacheBase {

  public final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>();
}
