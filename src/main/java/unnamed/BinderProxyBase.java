package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of an AIDL interface in another process: each call writes the interface token,
 * sends the transaction to the remote binder and reads the reply, rethrowing an exception that
 * the reply carries.
 */
public class BinderProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int flags;

    public BinderProxyBase(IBinder remote, String descriptor, int flags) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.flags = flags;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new request parcel that starts with the interface token. */
    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final Parcel obtainData() {
        return obtainParcel();
    }

    /** Sends data (recycled here) as transaction code and returns the reply for the caller to recycle. */
    public final Parcel call(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public final Parcel transact(Parcel data, int code) throws RemoteException {
        return call(data, code);
    }

    /** Sends data as transaction code and drops the reply. */
    public final void send(Parcel data, int code) throws RemoteException {
        call(data, code).recycle();
    }

    public final void sendTransaction(Parcel data, int code) throws RemoteException {
        send(data, code);
    }

    /** Sends data (recycled here) as transaction code one-way: the call returns without waiting for a reply. */
    public final void transactOneway(Parcel data, int code) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    public final Parcel obtainRequest() {
        return obtainParcel();
    }

    /** call() for callers that declare no RemoteException: it is rethrown as it is, unchecked. */
    public final Parcel transactAndRead(Parcel data, int code) {
        try {
            return call(data, code);
        } catch (RemoteException e) {
            throw BinderProxyBase.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
