// Stand-in for Google Play services sign-in (not part of this build; sign-in is not rebuilt): an account accessor in another process.
package unnamed;

import android.os.IBinder;

public final class RemoteInterfaceProxy implements AccountAccessor {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public RemoteInterfaceProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
