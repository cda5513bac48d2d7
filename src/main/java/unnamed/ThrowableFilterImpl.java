/*
 * Final ThrowableFilter subclass whose handle override never returns normally, since throw null
 * raises a NullPointerException.
 */
package unnamed;

public final class ThrowableFilterImpl extends ThrowableFilter {
  @Override
  public final boolean handle(Throwable t) { throw null; }
}
