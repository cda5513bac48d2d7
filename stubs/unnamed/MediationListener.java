package unnamed;

import android.os.RemoteException;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): the listener of a mediation ad request, told of a failure in its three forms. */
public interface MediationListener {
    void onAdFailedToLoadWithError(AdFailure failure) throws RemoteException;

    void onAdFailedToLoadWithMessage(int code, String message) throws RemoteException;

    void onAdFailedToLoad(int code) throws RemoteException;
}
