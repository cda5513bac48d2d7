/*
 * Supplies content on every call by casting the wrapped supplier's value to Container and
 * returning its content.
 */
package unnamed;

public final class DelegatingProvider implements ExtendedCallback {
  public final ValueSupplier delegate;

  public DelegatingProvider(ValueSupplier delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Content supply() {
    return ((Container) delegate.get()).content();
  }
}
