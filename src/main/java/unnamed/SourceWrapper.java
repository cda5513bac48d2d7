package unnamed;

/**
 * Adds nothing to BaseWrapper; it only gives the wrapper a distinct type.
 */
public final class SourceWrapper extends BaseWrapper {
  public SourceWrapper(WrappedSource source) {
    super(source);
  }
}
