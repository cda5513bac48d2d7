/*
 * Immutable pair of capture frame rate and temporal layer count, with equality, hashing and a text
 * form over both fields.
 */
package unnamed;

/**
 * Stores SMTA metadata: the capture frame rate and the SVC temporal layer count.
 */
public final class TemporalLayerSettings implements MetadataListener {
  /** Number of SVC temporal layers. */
  public final int temporalLayerCount;

  /** Capture frame rate. */
  public final float captureFrameRate;

  public TemporalLayerSettings(float frameRate, int smtaTemporalLayerCount) {
    this.captureFrameRate = frameRate;
    this.temporalLayerCount = smtaTemporalLayerCount;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (other == null || getClass() != other.getClass()) {
      return false;
    }

    TemporalLayerSettings that = (TemporalLayerSettings) other;

    // The frame rate is compared with ==, so two instances whose rate is NaN are never equal.
    return captureFrameRate == that.captureFrameRate
        && temporalLayerCount == that.temporalLayerCount;
  }

  @Override
  public final int hashCode() {
    // Combines both fields with the 17/31 scheme: rate 0 and count 2 give (31 * 17 + 0) * 31 + 2 =
    // 16339.
    int result = 17;
    result = 31 * result + Float.hashCode(captureFrameRate);
    result = 31 * result + temporalLayerCount;

    return result;
  }

  @Override
  public final String toString() {
    return "smta: captureFrameRate="
        + captureFrameRate
        + ", svcTemporalLayerCount="
        + temporalLayerCount;
  }

}
