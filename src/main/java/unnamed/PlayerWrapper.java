package unnamed;

/**
 * Adds nothing to BaseWrapper; it only gives the wrapper a distinct type.
 */
public final class PlayerWrapper extends BaseWrapper {
  public PlayerWrapper(WrappedSource source) {
    super(source);
  }
}
