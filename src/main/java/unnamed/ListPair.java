/*
 * Holds two separate lists, primary and secondary, each empty when created.
 */
package unnamed;

import java.util.ArrayList;

public final class ListPair {
    public final ArrayList secondaryList = new ArrayList();
    public final ArrayList primaryList = new ArrayList();

    public ListPair() {
    }
}
