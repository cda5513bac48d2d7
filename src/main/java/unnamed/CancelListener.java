package unnamed;

/**
 * Told when a task was cancelled.
 */
public interface CancelListener {
    void onCancel();
}
