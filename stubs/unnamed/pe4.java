// Stand-in for the ads SDK's lite SDK info binder (the ads SDK is not served): it offers no
// adapter creator.
package unnamed;

import android.os.RemoteException;

public interface pe4 {
    l04 getAdapterCreator() throws RemoteException;
}
