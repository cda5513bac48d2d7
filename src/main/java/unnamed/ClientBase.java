package unnamed;

import android.content.Context;
import android.content.ServiceConnection;

/** A client bound to a remote service; disconnect unbinds it. */
public abstract class ClientBase {
    public Context context;
    public ServiceConnection connection;

    public void disconnect() {
        if (context != null && connection != null) {
            context.unbindService(connection);
            connection = null;
        }
    }
}
