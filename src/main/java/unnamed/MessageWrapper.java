/*
 * Wrapper that passes its WrappedSource straight to BaseWrapper and adds nothing.
 */
package unnamed;

public final class MessageWrapper extends BaseWrapper {
  public MessageWrapper(WrappedSource config) {
    super(config);
  }
}
