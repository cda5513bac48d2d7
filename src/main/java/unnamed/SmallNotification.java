package unnamed;

/** Notification whose compact view shows play/pause alone. */
public final class SmallNotification extends PlayingNotification {
    public boolean compact;

    @Override
    public int[] compactActions() {
        return compact ? new int[]{1} : new int[]{0, 1, 2};
    }
}
