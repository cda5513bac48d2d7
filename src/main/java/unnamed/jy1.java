package unnamed;

/**
 * Mixes one block into a running hash state.
 */
public interface jy1 {
    void absorbBlock(byte[] input, byte[] output);
}
