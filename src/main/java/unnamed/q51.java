package unnamed;

import java.util.ArrayList;

/**
 * The linear system of AudioUtil.resolveConstraints, reduced to the two things done there: k makes
 * (or returns) the variable of an anchor, and d fixes a variable to a value. values holds the value
 * of each variable by index.
 */
public class q51 {
    public final ArrayList<Integer> values = new ArrayList<>();

    public int k(lw anchor) {
        if (anchor.i < 0 || anchor.i >= values.size()) {
            anchor.i = values.size();
            values.add(0);
        }
        return anchor.i;
    }

    public void d(int variable, int value) {
        values.set(variable, value);
    }
}
