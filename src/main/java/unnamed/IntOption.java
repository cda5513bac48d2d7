/*
 * Immutable holder of a single int that is fixed at construction.
 */
package unnamed;

/**
 * One integer option.
 */
public final class IntOption {
    public final int value;

    public IntOption(int value) {
        this.value = value;
    }
}
