package unnamed;

/** The initial state of a kind-13 holder (u), and the failure of a build that misses required values (g). */
public final class ze0 {
    public static final ze0 u = new ze0();

    public static void g(String message) {
        throw new IllegalStateException(message);
    }
}
