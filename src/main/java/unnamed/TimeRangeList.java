/*
 * Holds a start time, an end time and the items passed through Boxes.of; the constructor does not
 * check that start comes before end.
 */
package unnamed;

import java.util.List;

public final class TimeRangeList {
  public final Boxes items;
  public final long startTime;
  public final long endTime;

  public TimeRangeList(long startTime, long endTime, List items) {
    this.items = Boxes.of(items);
    this.startTime = startTime;
    this.endTime = endTime;
  }
}
