package unnamed;

/**
 * One anchor (a side or the baseline) of a constraint-layout widget, as AudioUtil.resolveConstraints
 * uses it: its margin g and the index i of the solver variable that holds its position (-1 until the
 * solver made one).
 */
public class lw {
    public int g;
    public int i = -1;
}
