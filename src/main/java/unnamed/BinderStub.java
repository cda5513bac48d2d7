package unnamed;

import android.os.IBinder;

/** The proxy of a remote service interface that one-way calls are sent through. */
public final class BinderStub extends BinderProxy2 {
    public BinderStub(IBinder remote, String descriptor, int flags) {
        super(remote, descriptor, flags);
    }
}
