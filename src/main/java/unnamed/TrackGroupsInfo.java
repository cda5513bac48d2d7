package unnamed;

import java.util.List;

/** The track groups of the playing media. */
public final class TrackGroupsInfo {
    public final Groups groups;

    public TrackGroupsInfo(List<TrackGroupEntry> groups) {
        this.groups = new Groups(groups);
    }

    /** True when a group of that track type has a selected track. */
    public boolean containsType(int type) {
        for (TrackGroupEntry entry : groups.list) {
            if (entry.type == type) {
                for (boolean selected : entry.selected) {
                    if (selected) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The list of groups. */
    public static final class Groups {
        public final List<TrackGroupEntry> list;

        public Groups(List<TrackGroupEntry> list) {
            this.list = list;
        }

        public TrackInfoIterator listIterator(int index) {
            return new TrackInfoIterator(list, index);
        }
    }
}
