package unnamed;

/** A reference count (d) of a session in a t60 registry. */
public final class s60 {
    public int d;
}
