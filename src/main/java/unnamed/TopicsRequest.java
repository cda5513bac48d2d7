/*
 * Value object carrying one boolean; equality and the hash depend only on that flag.
 */
package unnamed;

public final class TopicsRequest
{
  public final boolean shouldRecordObservation;
  
  public TopicsRequest(boolean shouldRecordObservation)
  {
    this.shouldRecordObservation = shouldRecordObservation;
  }
  
  @Override
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other instanceof TopicsRequest))
    {
      TopicsRequest request = (TopicsRequest)other;
      if (this.shouldRecordObservation == request.shouldRecordObservation) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final int hashCode()
  {
    // Equal objects share the flag and so the same hash, and the constant offset still leaves one
    // distinct hash per flag value.
    return (Boolean.hashCode(this.shouldRecordObservation) + 1169068184);
  }
  
  @Override
  public final String toString()
  {
    return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=" + this.shouldRecordObservation;
  }
}
