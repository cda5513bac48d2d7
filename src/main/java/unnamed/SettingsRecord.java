package unnamed;

/** The two tracks of the bass-delay listening test. */
public enum SettingsRecord {
    TRACK_A("A"),
    TRACK_B("B");

    public final String label;

    SettingsRecord(String label) {
        this.label = label;
    }
}
