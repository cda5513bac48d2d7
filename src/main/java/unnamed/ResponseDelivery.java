package unnamed;

import android.os.Handler;

/** Delivers responses on the thread of its handler. */
public final class ResponseDelivery {
    public final DelegatingListener owner;
    public final Handler handler;

    public ResponseDelivery(DelegatingListener owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
}
