/*
 * Holds layout data for one node: a fixed parent, gravity and fill flag, plus mutable links to
 * neighbouring cx nodes, a child list, ordering and visibility flags, and a weight. Only the three
 * constructor values are set at creation; children stays null and weight starts at 0.
 */
package unnamed;

import java.util.ArrayList;

public final class RenderNode {
    public final int gravity;
    public final boolean fill;
    public final cx parent;
    public int depth;
    public cx left;
    public cx right;
    public cx top;
    public cx bottom;
    public cx first;
    public cx last;
    public ArrayList children;
    public int order;
    public boolean visibleStart;
    public boolean visibleEnd;
    public boolean expanded;
    public boolean resolved;
    public float weight = 0.0f;

    public RenderNode(cx parent, int gravity, boolean fill) {
        this.parent = parent;
        this.gravity = gravity;
        this.fill = fill;
    }
}
