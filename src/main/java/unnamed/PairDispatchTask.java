/*
 * Runnable that performs one deferred dispatch. run reads the EventDispatcher from
 * owner.holder.target when it runs, not at construction. It then unpacks pair as an Integer and
 * Arguments and forwards them together with listener, request and index.
 */
package unnamed;

import android.util.Pair;

public final class PairDispatchTask implements Runnable {
    public final DispatchOwner owner;
    public final Pair pair;
    public final Listener listener;
    public final Request request;
    public final int index;

    public PairDispatchTask(DispatchOwner dispatchOwner, Pair pair, Listener listener, Request request, int index) {
        this.owner = dispatchOwner;
        this.pair = pair;
        this.listener = listener;
        this.request = request;
        this.index = index;
    }

    @Override
    public final void run() {
        EventDispatcher dispatcher = (EventDispatcher) this.owner.holder.target;
        Pair pair = this.pair;
        dispatcher.dispatch((Integer) pair.first, (Arguments) pair.second, this.listener, this.request, this.index);
    }
}
