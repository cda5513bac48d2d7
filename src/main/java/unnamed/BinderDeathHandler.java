/*
 * When the remote binder dies, this logs the holder's tag and empties the holder's pending-call
 * list, holding that list's monitor while it clears it.
 */
package unnamed;

import android.os.IBinder;

import java.util.ArrayList;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final BinderHolder holder;
    public BinderDeathHandler(BinderHolder h) {
        holder = h;
    }
    @Override
    public final void binderDied() {
        ((ServiceLogger) holder.logger).info("%s : Binder has died.", new Object[]{(String) holder.tag});
        synchronized ((ArrayList) holder.pendingCalls) {
            ((ArrayList) holder.pendingCalls).clear();
        }
    }
}
