/*
 * A mutable pair of flags copied with clone(); a shallow copy suffices because both fields are
 * primitives.
 */
package unnamed;

public final class CopyableFlags implements Cloneable {
    public boolean enabled;
    public int mode;

    @Override
    public final CopyableFlags clone() {
        try {
            return (CopyableFlags) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e.getMessage(), e);
        }
    }
}
