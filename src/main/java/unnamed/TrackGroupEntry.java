package unnamed;

/** One group of tracks with the formats it offers and which of them are selected. */
public final class TrackGroupEntry {
    public final int type;
    public final int length;
    public final Group group;
    public final boolean[] selected;

    public TrackGroupEntry(int type, TrackFormat[] formats, boolean[] selected) {
        this.type = type;
        this.length = formats.length;
        this.group = new Group(formats);
        this.selected = selected;
    }

    /** The formats of the group. */
    public static final class Group {
        public final TrackFormat[] formats;

        public Group(TrackFormat[] formats) {
            this.formats = formats;
        }
    }
}
