package unnamed;

/**
 * A constraint-layout widget as AudioUtil.resolveConstraints reads and fixes it: the anchors I (left),
 * J (top), K (right), L (bottom) and M (baseline); p0 the dimension behaviour per axis (1 fixed,
 * 2 wrap content, 3 match constraint, 4 match parent); o and p the axes resolved directly (2) or not
 * (-1); position Y, Z; size U, V with the minimums b0, c0; baseline distance a0; visibility g0
 * (8 = gone).
 */
public class cx {
    public final lw I = new lw();
    public final lw J = new lw();
    public final lw K = new lw();
    public final lw L = new lw();
    public final lw M = new lw();
    public final int[] p0 = {1, 1};
    public int o = -1;
    public int p = -1;
    public int Y;
    public int Z;
    public int U;
    public int V;
    public int b0;
    public int c0;
    public int a0;
    public int g0;

    /** The width, 0 for a widget that is gone. */
    public int q() {
        return g0 == 8 ? 0 : U;
    }

    /** The height, 0 for a widget that is gone. */
    public int k() {
        return g0 == 8 ? 0 : V;
    }
}
