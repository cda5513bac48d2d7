/*
 * Mutable pair of a text label and an integer count.
 */
package unnamed;

public final class LabeledValue {
    public String label;
    public int count;
}
