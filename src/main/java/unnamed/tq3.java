package unnamed;

/** The settable future of an upload. */
public final class tq3 extends g74 {
}
