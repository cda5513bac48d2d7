/*
 * Forwards each event to the remote listener currently held in an atomic reference, and does
 * nothing while the reference is empty.
 */
package unnamed;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingListener2 implements EventForwarder {

    public final AtomicReference delegate = new AtomicReference();

    @Override
    public final void forwardEvent(ForwardedEvent event) {
        AtomicReference atomicReference = this.delegate;
        // Read once per event, so a concurrent swap can't change the target partway through the
        // call.
        Object obj = atomicReference.get();
        if (obj != null) {
            // Remote and null-pointer failures are logged and swallowed, so the caller never sees
            // them.
            try {
                ((RemoteEventListener) obj).onEvent(event);
            } catch (RemoteException e) {
                int i = AdsLogger.level;
                AdsLogger.logWithCause("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                int i2 = AdsLogger.level;
                AdsLogger.logFailure("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }
}
