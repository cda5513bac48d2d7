/*
 * Adds duration, time-to-position lookup and bitrate to a seekable source.
 */
package unnamed;

public interface SeekMap extends SeekableSource {
  long getDurationUs();

  long getPositionForTime(long timeUs);
  int getBitrate();

}
