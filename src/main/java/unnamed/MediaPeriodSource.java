/*
 * Loader interface that extends SequenceableLoader with period operations. These are: prepare from
 * a position, select tracks using arrays of selections, retain flags, streams and reset flags,
 * seek under SeekParameters, read discontinuities, discard and reevaluate the buffer, and report
 * track groups and buffered position.
 */
package unnamed;

import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.TrackSelection;

public interface MediaPeriodSource extends SequenceableLoader {
    void setCallback(MediaPeriod.Callback mediaPeriodCallback, long positionUs);
    void discardBuffer();
    long readDiscontinuity(long positionUs);
    void reevaluateBuffer();
    long getBufferedPositionUs();
    long seekToPosition(long positionUs, SeekParameters seekParameters);
    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);
    TrackGroupArray getTrackGroups();
    void prepare(long positionUs);

}
