/*
 * Holds one removable item, and toString wraps the item's text as Removed[...].
 */
package unnamed;

public final class Removed {
  public final RemovableItem item;

  public Removed(RemovableItem item) {
    this.item = item;
  }

  @Override
  public final String toString() {
    return "Removed[" + this.item + "]";
  }
}
