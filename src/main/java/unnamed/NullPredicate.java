package unnamed;

/** Matches no character: a splitter with it trims nothing. */
public final class NullPredicate extends CharPredicate {
    public static final NullPredicate INSTANCE = new NullPredicate();

    @Override
    public boolean matches(char value) {
        return false;
    }
}
