/*
 * Continuation step that returns its input unchanged once Preconditions2.checkNotNull has accepted
 * it.
 */
package unnamed;

public final class NonNullFunction extends BaseContinuation {
    @Override
    public final Object apply(Object t) {
        Preconditions2.checkNotNull(t);
        return t;
    }

    public NonNullFunction(SourceFuture source, TransformFunction function) {
        super(source, function);
    }
}
