/*
 * Thin subclass that passes the wrapped source straight to its parent constructor.
 */
package unnamed;

public final class DerivedProtoBuilder extends BaseWrapper {
    public DerivedProtoBuilder(WrappedSource wrappedSource) {
        super(wrappedSource);
    }
}
