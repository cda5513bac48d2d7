package unnamed;

/**
 * A label with an enabled flag and the time it belongs to.
 */
public final class TimedLabel {

 public final long timestampMs;
 public final String label;
 public final boolean enabled;

 /**
  * All fields are final, so a label never changes once created.
  */
 public TimedLabel(final long timestampMs, final String label, final boolean enabled) {
  this.label = label;
  this.enabled = enabled;
  this.timestampMs = timestampMs;
 }
}
