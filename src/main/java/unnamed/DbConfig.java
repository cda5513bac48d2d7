package unnamed;

/**
 * Limits of the shared buffer pools.
 */
public final class DbConfig {
    /** Most chars that FrPool keeps. */
    public static final int poolSize = 2 * 1024 * 1024;
}
