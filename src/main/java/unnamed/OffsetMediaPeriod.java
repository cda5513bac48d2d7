/*
 * Wraps a MediaPeriod whose timeline is shifted by offsetUs. Positions passed in are reduced by
 * offsetUs before they reach the wrapped period, and positions coming back are increased by it.
 * The wrapper also acts as the wrapped period's callback: prepare stores the outer callback, and
 * prepared and continue-loading events are forwarded with this wrapper as their source. Selected
 * sample streams are wrapped in OffsetSampleStream with the same offset.
 */
package unnamed;

public final class OffsetMediaPeriod implements MediaPeriod, MediaPeriodCallback {
  public MediaPeriodCallback callback;
  public final MediaPeriod mediaPeriod;
  public final long offsetUs;

  public OffsetMediaPeriod(MediaPeriod mediaPeriod, long offsetUs) {
    this.mediaPeriod = mediaPeriod;
    this.offsetUs = offsetUs;
  }

  @Override
  public final void prepare(MediaPeriodCallback callback, long positionUs) {
    this.callback = callback;
    // With offsetUs 1,000,000 and positionUs 5,000,000, for example, the child is prepared at
    // 4,000,000.
    long childPositionUs = positionUs - offsetUs;
    mediaPeriod.prepare(this, childPositionUs);
  }

  @Override
  public final boolean isLoading() {
    return mediaPeriod.isLoading();
  }

  @Override
  public final long getBufferedPositionUs() {
    long bufferedPositionUs = mediaPeriod.getBufferedPositionUs();
    // Long.MIN_VALUE is a sentinel that is returned unchanged. Adding the offset would turn it
    // into an ordinary-looking position.
    if (bufferedPositionUs == Long.MIN_VALUE) {
      return Long.MIN_VALUE;
    } else {
      return bufferedPositionUs + offsetUs;
    }
  }

  @Override
  public final void onPrepared(MediaPeriod mediaPeriod) {
    MediaPeriodCallback mediaPeriodCallback = callback;
    // getClass() fails fast with a NullPointerException if an event arrives before prepare has set
    // the callback.
    mediaPeriodCallback.getClass();
    mediaPeriodCallback.onPrepared(this);
  }

  @Override
  public final long seekToUs(long positionUs) {
    // The child works in shifted time, so the result is shifted back. Seeking to 5,000,000 with
    // offset 1,000,000 asks the child for 4,000,000 and returns the child's answer plus 1,000,000.
    long seekToUs = mediaPeriod.seekToUs(positionUs - offsetUs);
    return seekToUs + offsetUs;
  }

  @Override
  public final long getNextLoadPositionUs() {
    long nextLoadPositionUs = mediaPeriod.getNextLoadPositionUs();
    if (nextLoadPositionUs == Long.MIN_VALUE) {
      return Long.MIN_VALUE;
    }
    return nextLoadPositionUs + offsetUs;
  }

  @Override
  public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
    long adjustedSeekPositionUs = mediaPeriod.getAdjustedSeekPositionUs(positionUs - offsetUs, seekParameters);
    return adjustedSeekPositionUs + offsetUs;
  }

  @Override
  public final boolean continueLoading(LoadingInfo loadingInfo) {
    long playbackPositionUs = loadingInfo.playbackPositionUs;
    // Only the playback position is shifted; speed and last rebuffer time are copied as they are.
    LoadingInfoBuilder loadingInfoBuilder = new LoadingInfoBuilder(0);
    loadingInfoBuilder.playbackSpeed = loadingInfo.playbackSpeed;
    loadingInfoBuilder.lastRebufferRealtimeMs = loadingInfo.lastRebufferRealtimeMs;
    loadingInfoBuilder.playbackPositionUs = playbackPositionUs - offsetUs;
    LoadingInfo loadingInfo2 = new LoadingInfo(loadingInfoBuilder);
    return mediaPeriod.continueLoading(loadingInfo2);
  }

  @Override
  public final void discardBuffer(long positionUs) {
    mediaPeriod.discardBuffer(positionUs - offsetUs);
  }

  @Override
  public final long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
    // Unwraps each OffsetSampleStream so the child sees its own streams, while null slots stay
    // null. Any non-null entry of another type fails the cast.
    SampleStream[] childStreams = new SampleStream[streams.length];
    for (int i = 0; i < streams.length; i++) {
      OffsetSampleStream offsetSampleStream = (OffsetSampleStream) streams[i];
      childStreams[i] = offsetSampleStream != null ? offsetSampleStream.delegate : null;
    }
    long offset = offsetUs;
    long selectTracks = mediaPeriod.selectTracks(selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs - offset);
    // The child may clear, keep or replace each stream. A cleared slot becomes null, a new
    // delegate gets a new wrapper, and an unchanged delegate keeps its existing wrapper.
    for (int i = 0; i < streams.length; i++) {
      SampleStream sampleStream = childStreams[i];
      if (sampleStream == null) {
        streams[i] = null;
      } else {
        SampleStream existingStream = streams[i];
        if (existingStream == null || ((OffsetSampleStream) existingStream).delegate != sampleStream) {
          streams[i] = new OffsetSampleStream(sampleStream, offset);
        }
      }
    }
    // The child returns its actual start position in its own time, which is shifted back here.
    return selectTracks + offset;
  }

  @Override
  public final void reevaluateBuffer(long positionUs) {
    mediaPeriod.reevaluateBuffer(positionUs - offsetUs);
  }

  @Override
  public final void maybeThrowPrepareError() {
    mediaPeriod.maybeThrowPrepareError();
  }

  @Override
  public final void onContinueLoadingRequested(SequenceableLoader sequenceableLoader) {
    MediaPeriodCallback mediaPeriodCallback = callback;
    mediaPeriodCallback.getClass();
    mediaPeriodCallback.onContinueLoadingRequested(this);
  }

  @Override
  public final TrackGroupArray getTrackGroups() {
    return mediaPeriod.getTrackGroups();
  }

  @Override
  public final long readDiscontinuity() {
    long readDiscontinuity = mediaPeriod.readDiscontinuity();
    // The sentinel -9223372036854775807L is returned unshifted, in the same way that
    // Long.MIN_VALUE is in the buffered and next-load position methods.
    if (readDiscontinuity == -9223372036854775807L) {
      return -9223372036854775807L;
    }
    return readDiscontinuity + offsetUs;
  }
}
