package unnamed;

import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.Objects;

public final class Segment {
  /**
   * The start time of the {@link Segment}, in milliseconds.
   */
  public final long startTimeMs;

  /**
   * The end time of the {@link Segment}, in milliseconds.
   */
  public final long endTimeMs;

  /** The speed of the {@link Segment}. */
  public final int speedDivisor;

  /**
   * @param speedDivisor The speed for this {@link Segment}.
   * @param startTimeMs The start time of the {@link Segment}, in milliseconds.
   * @param endTimeMs The end time of the {@link Segment}, in milliseconds.
   */
  public Segment(int speedDivisor, long startTimeMs, long endTimeMs) {
    Preconditions.checkArgument(startTimeMs < endTimeMs);
    this.startTimeMs = startTimeMs;
    this.endTimeMs = endTimeMs;
    this.speedDivisor = speedDivisor;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null || Segment.class != o.getClass()) {
      return false;
    }
    Segment that = (Segment) o;
    return this.startTimeMs == that.startTimeMs
        && this.endTimeMs == that.endTimeMs
        && this.speedDivisor == that.speedDivisor;
  }

  @Override
  public int hashCode() {
    return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
  }

  @Override
  public String toString() {
    String ignored = n55.a;
    Locale locale = Locale.US;
    return "Segment: startTimeMs=" + startTimeMs + ", endTimeMs="
        + endTimeMs + ", speedDivisor=" + speedDivisor;
  }
}
