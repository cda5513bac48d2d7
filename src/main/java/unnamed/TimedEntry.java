package unnamed;

/** An entry ordered by its time stamp (SwitchComparator's default kind). */
public class TimedEntry {
    public final long timestamp;

    public TimedEntry(long timestamp) {
        this.timestamp = timestamp;
    }
}
