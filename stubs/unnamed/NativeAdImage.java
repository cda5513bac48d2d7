// Stand-in for a native ad image of the ads SDK (not served): an image of an ad with its
// drawable, scale, uri and size; nothing is loaded.
package unnamed;

import android.net.Uri;
import android.os.RemoteException;

public interface NativeAdImage {
    ImageWrapper getDrawable() throws RemoteException;

    double getScale() throws RemoteException;

    Uri getUri() throws RemoteException;

    int getWidth() throws RemoteException;

    int getHeight() throws RemoteException;

    void loadOptionalInfo() throws RemoteException;
}
