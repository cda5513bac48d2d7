/*
 * Final connection step for a remote service client. verifyService checks that the binder's
 * interface descriptor equals the client's expected one, builds the service interface and moves
 * the client to state 4. Only after that transition does it clear pendingResult and notify the
 * connected callback. notifyFailure passes the outcome to the client's failure callbacks, if any
 * are set.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

public final class GmsServiceConnection extends ServiceConnectTask {
    public final IBinder binder;
    public final RemoteServiceClient client;

    @Override
    public final void notifyFailure(ConnectOutcome outcome) {
        FailureCallbacks failureCallbacks = client.failureCallbacks;
        if (failureCallbacks != null) {
            failureCallbacks.onConnectionFailed(outcome);
        }
        System.currentTimeMillis();
    }

    @Override
    public final boolean verifyService() {
        IBinder iBinder = binder;
        String interfaceDescriptor;
        try {
            GmsChecks.checkNotNull(iBinder);
            // A RemoteException here means the remote process is gone, so verification returns
            // false.
            interfaceDescriptor = iBinder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            Log.w("GmsClient", "service probably died");
            return false;
        }
        RemoteServiceClient serviceClient = client;
        // equals is called on the expected descriptor, so a null descriptor from the binder counts
        // as a mismatch.
        if (!serviceClient.getServiceDescriptor().equals(interfaceDescriptor)) {
            String expected = serviceClient.getServiceDescriptor();
            // Presized for the log text; for example, expected "a.b" and a null descriptor
            // ("null", 4 chars) give 3 + 34 + 4 = 41.
            StringBuilder sb = new StringBuilder(expected.length() + 34 + String.valueOf(interfaceDescriptor).length());
            Log.w("GmsClient",
                    MessageText.concat(sb, "service descriptor mismatch: ", expected, "", interfaceDescriptor));
            return false;
        }
        IInterface service = serviceClient.createServiceInterface(iBinder);
        if (service == null) {
            return false;
        }
        // Moves the client to the connected state from either connecting state.
        if (!serviceClient.compareAndSetState(2, 4, service)) {
            // State 2 is tried before 3; if neither matches, pendingResult and the callbacks are
            // left alone.
            if (!serviceClient.compareAndSetState(3, 4, service)) {
                return false;
            }
        }
        serviceClient.pendingResult = null;
        ConnectedCallbacks connectedCallbacks = serviceClient.connectedCallbacks;
        if (connectedCallbacks != null) {
            connectedCallbacks.onConnected();
        }
        return true;
    }

    /**
     * The int and the bundle go only to the superclass; the client is stored again here for the
     * overrides.
     */
    public GmsServiceConnection(RemoteServiceClient serviceClient, int i, IBinder iBinder, Bundle bundle) {
        super(serviceClient, i, bundle);
        client = serviceClient;
        binder = iBinder;
    }
}
