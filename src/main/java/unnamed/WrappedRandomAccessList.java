/*
 * Marks a WrappedListBase as RandomAccess, passing map, key, delegate list and ancestor straight
 * to its superclass.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class WrappedRandomAccessList extends WrappedListBase implements RandomAccess {
  public WrappedRandomAccessList(
      KeyedListMap ancestorMultimap,
      Object key,
      List delegateList,
      WrappedListBase ancestor) {
    super(ancestorMultimap, key, delegateList, ancestor);
  }
}
