/*
 * Unsupported-operation exception carrying the absent VideoCsiDescriptor; its message is "Missing
 * " followed by that descriptor.
 */
package unnamed;

public final class MissingValueException extends UnsupportedOperationException {
  public final VideoCsiDescriptor missing;

  public MissingValueException(VideoCsiDescriptor missing) {
    this.missing = missing;
  }

  @Override
  public final String getMessage() {
    return "Missing " + missing;
  }
}
