package unnamed;

import android.os.RemoteException;

/** Takes updates for the remote side; delivering may fail with a RemoteException. */
public interface UpdateSink {
    void deliver(Object update) throws RemoteException;
}
