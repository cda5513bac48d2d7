/*
 * Keeps the polling state for an audio track's playback position: the track's sample rate, a
 * timestamp helper built from the track, a listener, and a numbered state that sets the wait
 * between polls. Each constructor picks a different timestamp helper according to the listener's
 * type, then enters state 0, which clears the stored position and time.
 */
package unnamed;

import android.media.AudioTrack;

/**
 * Holds the polling state for the timestamps of an audio track.
 */
public final class AudioTrackPositionTracker {
  public final int sampleRate;
  public final Object listener;
  public final Object timestampTracker;
  public int state;
  public long sleepDurationUs;
  public long lastPositionFrames;
  public long lastPositionUs;
  public long lastSystemTimeUs;
  public long positionBase;

  public AudioTrackPositionTracker(
      AudioTrack audioTrack, TimestampUpdater listener) {
    timestampTracker = new TimestampTracker(audioTrack);
    sampleRate = audioTrack.getSampleRate();
    this.listener = listener;
    updateState(0);
  }

  public void setState(int state) {
    this.state = state;
    switch (state) {
      case 0:
        positionBase = 0;
        lastPositionFrames = -1;
        // Time unset.
        lastPositionUs = -9223372036854775807L;
        // Stamps the reset with the current monotonic time in microseconds, since nanoTime divided
        // by 1000 turns nanoseconds into microseconds.
        lastSystemTimeUs = System.nanoTime() / 1000;
        // Poll at 100Hz.
        sleepDurationUs = 10_000;
        break;
      case 1:
        // Poll at 100Hz.
        sleepDurationUs = 10_000;
        break;
      case 2:
      case 3:
        // Poll every 10 seconds.
        sleepDurationUs = 10_000_000;
        break;
      case 4:
        // Poll at 2Hz.
        sleepDurationUs = 500_000;
        break;
      default:
        DebugLog.logUnexpected();
        break;
    }
  }

  /**
   * Makes the same transitions as setState, except that any state outside 0 to 3 falls through to
   * the 500 ms interval instead of being logged.
   */
  public void updateState(int state) {
    this.state = state;
    switch (state) {
      case 0:
        positionBase = 0;
        lastPositionFrames = -1;
        // Time unset.
        lastPositionUs = -9223372036854775807L;
        lastSystemTimeUs = System.nanoTime() / 1000;
        sleepDurationUs = 10_000;
        break;
      case 1:
        sleepDurationUs = 10_000;
        break;
      case 2:
      case 3:
        sleepDurationUs = 10_000_000;
        break;
      default:
        sleepDurationUs = 500_000;
        break;
    }
  }

  public AudioTrackPositionTracker(AudioTrack audioTrack, MultiplexHolder listener) {
    timestampTracker = new LegacyTimestampTracker(audioTrack);
    sampleRate = audioTrack.getSampleRate();
    this.listener = listener;
    setState(0);
  }
}
