/*
 * Holds many unrelated orderings in one Comparator, selected by kind. Each case casts both
 * arguments to the type it expects, so an instance must only compare elements of its kind's type,
 * or it throws ClassCastException. Several kinds sort in descending order by comparing right
 * against left. Kind 8 builds kinds 11 and 12 internally to rank groups.
 */
package unnamed;

import com.calvirio.hifiapps.ExportEntry;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SwitchComparator implements Comparator {
    public final int kind;

    public SwitchComparator(int i) {
        kind = i;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (kind) {
            case 0:
                // Orders by descending count of set bits. For example, compare(7, 8) = 1 - 3 = -2,
                // so 7 (three bits) sorts before 8 (one bit).
                return Integer.bitCount(((Integer) right).intValue()) - Integer.bitCount(((Integer) left).intValue());
            case 1:
                // Descending priority: the higher priority comes first.
                return Integer.compare(((PriorityEntry) right).priority, ((PriorityEntry) left).priority);
            case 2:
                return Integer.compare(((WeightedEntry) right).weight, ((WeightedEntry) left).weight);
            case 3:
                // Newest file first, by last-modified time.
                return Long.compare(((File) right).lastModified(), ((File) left).lastModified());
            case 4:
                // File names in reverse lexicographic order.
                return ((File) right).getName().compareTo(((File) left).getName());
            case 5:
                File file = (File) left;
                File otherFile = (File) right;
                int length = FileNaming.prefixLength;
                // Only the first prefixLength characters are compared. A name shorter than that
                // makes substring throw StringIndexOutOfBoundsException.
                return file.getName().substring(0, length).compareTo(otherFile.getName().substring(0, length));
            case 6:
                Integer num = (Integer) left;
                Integer otherNum = (Integer) right;
                // -1 sorts before every other value, and two -1s are equal. For example, [5,-1,2]
                // sorts to [-1,2,5].
                if (num.intValue() == -1) {
                    return otherNum.intValue() != -1 ? -1 : 0;
                }
                if (otherNum.intValue() == -1) {
                    return 1;
                }
                return num.intValue() - otherNum.intValue();
            case 7:
                List list = (List) left;
                List otherList = (List) right;
                // Groups are ordered by the order field of their first candidate. An empty list
                // throws IndexOutOfBoundsException.
                TrackCandidate firstCandidate = (TrackCandidate) list.get(0);
                TrackCandidate otherCandidate = (TrackCandidate) otherList.get(0);
                return Integer.compare(firstCandidate.order, otherCandidate.order);
            case 8:
                List group = (List) left;
                List otherGroup = (List) right;
                SwitchComparator qualityComparator = new SwitchComparator(11);
                SwitchComparator scoreComparator = new SwitchComparator(12);
                // Compares, in this order: the group maxima under the kind 11 quality ordering,
                // then the group sizes, then the maxima under the kind 12 ordering. Empty groups
                // make Collections.max throw NoSuchElementException.
                return ChainStart.fromResult(TrackScore.compareByQuality((TrackScore) Collections.max(group, qualityComparator), (TrackScore) Collections.max(otherGroup, qualityComparator))).compareInts(group.size(), otherGroup.size()).compareWith((TrackScore) Collections.max(group, scoreComparator), (TrackScore) Collections.max(otherGroup, scoreComparator), scoreComparator).result();
            case 9:
                // Each group is reduced to its natural-order maximum, and the two maxima decide
                // through compareSelection.
                return ((ComparableTrack) Collections.max((List) left)).compareSelection((ComparableTrack) Collections.max((List) right));
            case 10:
                return ((OrderedTrack) ((List) left).get(0)).compareSelection((OrderedTrack) ((List) right).get(0));
            case 11:
                return TrackScore.compareByQuality((TrackScore) left, (TrackScore) right);
            case 12:
                TrackScore score = (TrackScore) left;
                TrackScore otherScore = (TrackScore) right;
                // Only the left score's limit flags decide. If either limit is exceeded, the size
                // and bitrate comparisons below run reversed.
                boolean withinLimits = score.withinMaxLimits && score.withinRendererLimits;
                ValueOrdering ordering = TrackOrderings.BY_VALUE;
                if (!withinLimits) {
                    ordering = ordering.reversed();
                }
                CompareChain chain = CompareChain.START.compareFlags(score.preferred, otherScore.preferred).compareWith(score.sizeKey, otherScore.sizeKey, ordering);
                // The score is compared only when the left entry is both scored and has scoring
                // enabled. Otherwise the chain goes straight to the supported flag.
                if (score.scored && score.scoreEnabled) {
                    chain = chain.compareInts(score.score, otherScore.score);
                }
                return chain.compareFlags(score.supported, otherScore.supported).compareWith(score.bitrate, otherScore.bitrate, ordering).result();
            case 13:
                byte[] bytes = (byte[]) left;
                byte[] otherBytes = (byte[]) right;
                // Shorter arrays sort first regardless of content. Equal lengths compare the first
                // differing byte as a signed value, so a byte with its top bit set sorts before 1.
                if (bytes.length != otherBytes.length) {
                    return bytes.length - otherBytes.length;
                }
                for (int k = 0; k < bytes.length; k++) {
                    if (bytes[k] != otherBytes[k]) {
                        return bytes[k] - otherBytes[k];
                    }
                }
                return 0;
            case 14:
                // Ascending start.
                return ((ExportEntry) left).start - ((ExportEntry) right).start;
            case 15:
                // The holders must also be SortKeyItem instances, since the key is read through
                // that cast.
                return ((SortKeyItem) ((SortKeyHolder) left)).key.compareTo(((SortKeyItem) ((SortKeyHolder) right)).key);
            case 16:
                // Ascending index. Kind 17 below orders the same type by value instead.
                return ((BandPoint) left).index - ((BandPoint) right).index;
            case 17:
                return Float.compare(((BandPoint) left).value, ((BandPoint) right).value);
            case 18:
                // Title order that ignores case, so "abc" and "ABC" are equal.
                return ((SongInfo) left).title.compareToIgnoreCase(((SongInfo) right).title);
            case 19:
                CountedEntry entry = (CountedEntry) left;
                CountedEntry otherEntry = (CountedEntry) right;
                // Descending secondaryRank. Ties fall back to ascending label, then ascending
                // subLabel.
                int compare = Integer.compare(otherEntry.secondaryRank, entry.secondaryRank);
                if (compare == 0) {
                    compare = entry.label.compareTo(otherEntry.label);
                    if (compare == 0) {
                        return entry.subLabel.compareTo(otherEntry.subLabel);
                    }
                }
                return compare;
            case 20:
                CountedEntry rankedEntry = (CountedEntry) left;
                CountedEntry otherRankedEntry = (CountedEntry) right;
                // Descending primaryRank. Unlike kind 19, ties are broken by label and subLabel in
                // descending order too.
                int rankCompare = Integer.compare(otherRankedEntry.primaryRank, rankedEntry.primaryRank);
                if (rankCompare == 0) {
                    rankCompare = otherRankedEntry.label.compareTo(rankedEntry.label);
                    if (rankCompare == 0) {
                        return otherRankedEntry.subLabel.compareTo(rankedEntry.subLabel);
                    }
                }
                return rankCompare;
            case 21:
                // Ascending order field of each result's info.
                return Integer.compare(((RankedResult) left).info.order, ((RankedResult) right).info.order);
            default:
                // Every kind not listed above, including negative ones, orders by ascending
                // timestamp.
                return Long.compare(((TimedEntry) left).timestamp, ((TimedEntry) right).timestamp);
        }
    }
}
