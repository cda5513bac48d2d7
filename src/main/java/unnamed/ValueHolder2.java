package unnamed;

/** Holds a {@link HeldValue}. */
public final class ValueHolder2 {
    /**
     * Set once, when the holder is built.
     */
    public final HeldValue delegate;

    public ValueHolder2(HeldValue delegate) {
        this.delegate = delegate;
    }
}
