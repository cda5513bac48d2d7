/*
 * Holds one untyped handle and, in toString, describes it according to kind: 0 as a
 * ScheduledFuture, 1 as a ws0 shown by its simple class name plus TopicsResponseParser.j of this,
 * and anything else as a vd0.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancellableHandler  implements kl1 {


    @Override
    public final String toString() {
        // A handle that does not match its kind fails the cast with a ClassCastException.
        switch (kind){
            case 0:
                return "CancelFutureOnCancel[" + (ScheduledFuture) handle + "]";
            case 1:
                return "CancelHandler.UserSupplied[" + ((ws0)handle).getClass().getSimpleName() + "@" + TopicsResponseParser.j(this) + "]";
            default:
                return "DisposeOnCancel[" + (vd0) handle + "]";
        }
    }

    public CancellableHandler(int kind, Object handle) {
        this.kind = kind;
        this.handle = handle;
    }

    public final int kind;
    public final Object handle;
}
