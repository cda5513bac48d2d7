package unnamed;

/** Notification with previous, play/pause and next also in its compact view. */
public final class BigNotification extends PlayingNotification {
    public int pauseIcon;

    @Override
    public int[] compactActions() {
        return new int[]{0, 1, 2};
    }
}
