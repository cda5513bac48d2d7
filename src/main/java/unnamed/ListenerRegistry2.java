/*
 * Keeps a callback and two initially empty sets, one for listeners and one for pending items.
 */
package unnamed;

import java.util.HashSet;

public final class ListenerRegistry2 {
  public final RegistryCallback callback;
  public final HashSet listeners = new HashSet();
  public final HashSet pending = new HashSet();

  public ListenerRegistry2(RegistryCallback callback) {
    this.callback = callback;
  }
}
