/*
 * Tracks a remote service binder and one session on it. On connect, it stores the binder and asks
 * the service to warm up, ignoring a RemoteException. It then opens a session whose callback is a
 * ResultCallback3 bound to this connection. On disconnect, both references are cleared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoteServiceConnection extends BaseServiceConnection {
    public CustomTabsSessionBinder connection;
    public RemoteService rtService;
    public ExportContract serviceHandle;
    public Context context;
    public final AtomicBoolean connected = new AtomicBoolean(false);

    @Override
    public void onServiceConnected(CustomTabsSessionBinder name) {
        connection = name;
        try {
            ((RemoteServiceProxy2) name.service).warmup();
        } catch (RemoteException ignored) {
        }

        serviceHandle = connection.newSession(new ResultCallback3(RemoteServiceConnection.this));
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        connection = null;
        serviceHandle = null;
    }
}
