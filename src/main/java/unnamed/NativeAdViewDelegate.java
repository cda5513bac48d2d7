package unnamed;

import android.os.RemoteException;

/** The remote delegate of a native ad view. */
public interface NativeAdViewDelegate {
    void setMediaContent(Object content) throws RemoteException;
}
