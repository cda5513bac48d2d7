package unnamed;

import java.util.ArrayDeque;

/**
 * Char buffers handed back after use, kept for reuse while their total size stays below
 * DbConfig.poolSize. Callers synchronize on the instance.
 */
public final class FrPool {
    public static final FrPool INSTANCE = new FrPool();

    /** Total chars of the buffers held. */
    public int size;
    public final ArrayDeque<char[]> buffers = new ArrayDeque<>();
}
