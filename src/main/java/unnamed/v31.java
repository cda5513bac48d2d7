package unnamed;

/**
 * A channel that tells (c().c()) whether it may be used from any thread as it is.
 */
public interface v31 {
    Traits c();

    interface Traits {
        boolean c();
    }
}
