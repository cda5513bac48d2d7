/*
 * Supplies a millisecond time, a count and a time conversion.
 */
package unnamed;

public interface TimeSource extends Timed {
  long getTimeMillis();

  int getCount();

  long convertTime(long time);
}
