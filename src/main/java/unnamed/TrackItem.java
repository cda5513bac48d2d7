package unnamed;

/** One row of the listening test's track list. */
public final class TrackItem {
    public final SettingsRecord mode;

    public TrackItem(SettingsRecord mode) {
        this.mode = mode;
    }
}
