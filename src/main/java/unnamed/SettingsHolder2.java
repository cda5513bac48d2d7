package unnamed;

/** Result of a background job: the DRC folder and step reached, or a pair of objects. */
public final class SettingsHolder2 {
    /** How many results the job expects. */
    public final int expected;
    public final boolean done;
    public OneDrcFolder folder;
    public PlaybackStep status;
    public Object primary;
    public Object secondary;

    public SettingsHolder2(int expected, boolean done) {
        this.expected = expected;
        this.done = done;
    }
}
