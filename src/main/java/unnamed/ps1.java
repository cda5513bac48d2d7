package unnamed;

/**
 * Frees what it holds.
 */
public interface ps1 {
    void release();
}
