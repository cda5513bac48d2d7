package unnamed;

import android.os.RemoteException;

/**
 * The remote side of a native ad's media view.
 */
public interface yv3 {
    void L0(am1 scaleType) throws RemoteException;
}
