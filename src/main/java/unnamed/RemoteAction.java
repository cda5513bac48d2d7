package unnamed;

import android.os.RemoteException;

/** A call to a remote service that is made later (ValueHolder.execute). */
public interface RemoteAction {
    void execute() throws RemoteException;
}
