package unnamed;

import java.util.List;
import java.util.ListIterator;

/** Walks the track groups of a TrackGroupsInfo from an index. */
public final class TrackInfoIterator {
    private final ListIterator<TrackGroupEntry> groups;

    public TrackInfoIterator(List<TrackGroupEntry> groups, int index) {
        this.groups = groups.listIterator(index);
    }

    public boolean hasNext() {
        return groups.hasNext();
    }

    public Object next() {
        return groups.next();
    }
}
