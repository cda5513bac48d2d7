/*
 * Builds a seek table for one track from its cue points, where each cue gives a time and a byte
 * position. Each chunk's size and duration run up to the next cue. The last kept chunk runs to the
 * end of the first audio sample and to durationUs. Cues at or past durationUs are dropped. With no
 * cues for the track, seeking falls back to the start.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;

public final class CueSeekMap implements Timed {

  public final ChunkTable cueIndex;

  public final SparseArray cuePoints;

  public final long durationUs;

  public final int trackId;

  public CueSeekMap(
      SparseArray cuePoints,
      long durationUs,
      int trackId,
      long firstAudioSampleOffset,
      long firstAudioSampleSize) {
    this.cuePoints = cuePoints;
    this.durationUs = durationUs;
    this.trackId = trackId;
    List cueTrackPoints = (List) cuePoints.get(trackId);
    if (cueTrackPoints == null || cueTrackPoints.isEmpty()) {
      cueIndex = null;
      return;
    }

    var cuePointsSize = cueTrackPoints.size();
    int[] sizes = new int[cuePointsSize];
    long[] offsets = new long[cuePointsSize];
    long[] durationsUs = new long[cuePointsSize];
    long[] timesUs = new long[cuePointsSize];

    // The first pass copies times and offsets. The second pass fills sizes and durations for every
    // entry except the last, which is set separately below.
    for (var j = 0; j < cuePointsSize; j++) {
      CuePoint cuePoint = (CuePoint) cueTrackPoints.get(j);
      timesUs[j] = cuePoint.timeUs;
      offsets[j] = cuePoint.position;
    }

    int lastIndex = cuePointsSize - 1;
    for (int i = 0; i < lastIndex; i++) {
      int next = i + 1;
      sizes[i] = (int) (offsets[next] - offsets[i]);
      durationsUs[i] = timesUs[next] - timesUs[i];
    }

    // Find the last cue point that starts before the total duration.
    int lastValid;
    // Example: cue times 0, 2, 4 and 6 s with a duration of 5 s. The scan stops at index 2, so
    // that chunk lasts 1 s and the arrays are cut to 3 entries. Index 0 is never dropped, even if
    // its time is past the duration.
    for (lastValid = lastIndex;
        lastValid > 0 && timesUs[lastValid] >= durationUs;
        --lastValid) { /* empty */
    }

    // This overwrites the size computed from the next cue's offset, because the chunk now ends at
    // the end of the first audio sample.
    sizes[lastValid] = (int) (firstAudioSampleOffset + firstAudioSampleSize - offsets[lastValid]);
    durationsUs[lastValid] = durationUs - timesUs[lastValid];

    if (lastValid < lastIndex) {
      LogUtil.warn("MatroskaExtractor", "Discarding trailing cue points with timestamps greater than total duration.");
      lastValid++;
      sizes = Arrays.copyOf(sizes, lastValid);
      offsets = Arrays.copyOf(offsets, lastValid);
      durationsUs = Arrays.copyOf(durationsUs, lastValid);
      timesUs = Arrays.copyOf(timesUs, lastValid);
    }

   
    cueIndex = new ChunkTable(sizes, offsets, durationsUs, timesUs);
  }  // end constructor

  @Override
  public boolean isSeekable() {
    // Checks the cue list itself rather than cueIndex, so both methods follow the same
    // empty-or-null rule.
    List cueTrackPoints = (List) cuePoints.get(trackId);
    return cueTrackPoints != null && !cueTrackPoints.isEmpty();
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public RangePair getSeekPoints(long timeUs) {
    // Without cues, both seek points are the start position.
    return cueIndex != null
        ? cueIndex.getSeekPoints(timeUs)
        : new RangePair(SeekPosition.START, SeekPosition.START);
  }
}
