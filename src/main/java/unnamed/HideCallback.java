package unnamed;

/**
 * Told when a view was hidden, with how it was hidden.
 */
public interface HideCallback {
    void onHidden(int how);
}
