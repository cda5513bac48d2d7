/*
 * Holds one mutable static int id under the name view_tree_lifecycle_owner.
 */
package unnamed;

public abstract class ViewTreeIds {
  public static int view_tree_lifecycle_owner = 2131364260;
}
