package unnamed;

/**
 * Told when the thing it watches is closed.
 */
public interface l72 {
    void onClose();
}
