package unnamed;

/** A node of a view hierarchy. */
public class ViewNode {
}
