package unnamed;

import android.os.RemoteException;

/**
 * The remote side of a native ad's media view.
 */
public interface RemoteMediaViewDelegate {
    void L0(MediaViewScaleType scaleType) throws RemoteException;
}
