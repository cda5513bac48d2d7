/*
 * A plain mutable holder for a scale factor and two sizes.
 */
package unnamed;

public final class ResampleState {
    public float scale;
    public int windowSize;
    public int hopSize;
}
