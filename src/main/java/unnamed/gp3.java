package unnamed;

/** A value handed to a ValueAcceptor. */
public final class gp3 {
}
