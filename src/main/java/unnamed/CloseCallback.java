package unnamed;

/**
 * Told when a dialog closes.
 */
public interface CloseCallback {
    void onClose();
}
