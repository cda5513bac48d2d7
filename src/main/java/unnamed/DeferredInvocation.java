/*
 * Continuation that stores the value it is invoked with and raises the top bit of state. It then
 * hands itself to its dispatcher and returns whatever the dispatcher returns.
 */
package unnamed;

public final class DeferredInvocation extends BaseContinuation {
    public Object argument;
    public final Dispatcher dispatcher;
    public Object result;
    public int state;

    public DeferredInvocation(Dispatcher dispatcher, BaseContinuation continuation) {
        super(continuation);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke(Object obj) {
        this.argument = obj;
        state |= Integer.MIN_VALUE;
        return this.dispatcher.dispatch(null, this);
    }
}
