// Stand-in for Google Play services sign-in (not part of this build; sign-in is not rebuilt): the reply to resolving an account.
package unnamed;

import android.os.IBinder;

public final class ResolveAccountReply {
    public final ConnectionStatus connectionResult;
    public final IBinder accessorBinder;

    public ResolveAccountReply(ConnectionStatus connectionResult, IBinder accessorBinder) {
        this.connectionResult = connectionResult;
        this.accessorBinder = accessorBinder;
    }
}
