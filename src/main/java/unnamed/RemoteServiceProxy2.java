/*
 * Each call takes two pooled parcels, writes the interface token and its arguments, and sends them
 * through remotinator with its own transaction code. It then reads the remote exception state and
 * an int result. The boolean methods treat any nonzero int as true, while sendCommand returns the
 * int itself. Both parcels are recycled in finally, even when transact or readException throws.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client-side binder proxy that marshals calls to the remote tabs service. */
public final class RemoteServiceProxy2 implements RemoteTabsService {
  /**
   * Must be set before any call, since every method uses it without a check.
   */
  public IBinder remotinator;

  @Override
  public final IBinder asBinder() {
    return this.remotinator;
  }

  public final boolean warmup() throws RemoteException {
    Parcel in = Parcel.obtain();
    Parcel out = Parcel.obtain();
    try {
      in.writeInterfaceToken(DESCRIPTOR);
      in.writeLong(0);
      // Flag 0 makes this a blocking two-way call, so out holds the reply when transact returns.
      this.remotinator.transact(2, in, out, 0);
      // Rethrows an exception written by the remote side before the result is read.
      out.readException();
      return out.readInt() != 0;
    } finally {
      out.recycle();
      in.recycle();
    }
  }

  public final boolean newSession(RemoteTabsCallback callback) throws RemoteException {
    Parcel in = Parcel.obtain();
    Parcel out = Parcel.obtain();
    try {
      in.writeInterfaceToken(DESCRIPTOR);
      in.writeStrongInterface(callback);
      this.remotinator.transact(3, in, out, 0);
      out.readException();
      return out.readInt() != 0;
    } finally {
      out.recycle();
      in.recycle();
    }
  }

  public final boolean sendUriWithExtras(final RemoteTabsCallback callback, final Uri uri, final Bundle options) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(RemoteTabsService.DESCRIPTOR);
      data.writeStrongInterface(callback);
      // Parcels are read back in order, so the order of these writes (uri, then options) fixes the
      // argument order the receiver sees.
      BundleParcelUtil.write(data, uri);
      BundleParcelUtil.write(data, options);
      this.remotinator.transact(11, data, reply, 0);
      reply.readException();
      return reply.readInt() != 0;
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  public final boolean mayLaunchUrl(RemoteTabsCallback sessionIntf, Uri uri) throws RemoteException {
    Parcel in = Parcel.obtain();
    Parcel out = Parcel.obtain();
    try {
      in.writeInterfaceToken(DESCRIPTOR);
      in.writeStrongInterface(sessionIntf);
      BundleParcelUtil.write(in, uri);
      this.remotinator.transact(7, in, out, 0);
      out.readException();
      return out.readInt() != 0;
    } finally {
      out.recycle();
      in.recycle();
    }
  }

  public final int sendCommand(RemoteTabsCallback session, String commandName, Bundle args)
      throws RemoteException {
    Parcel in = Parcel.obtain();
    Parcel out = Parcel.obtain();
    try {
      in.writeInterfaceToken(DESCRIPTOR);
      in.writeStrongInterface(session);
      in.writeString(commandName);
      BundleParcelUtil.write(in, args);
      this.remotinator.transact(8, in, out, 0);
      out.readException();
      // The int is returned as is rather than turned into a boolean.
      return out.readInt();
    } finally {
      out.recycle();
      in.recycle();
    }
  }

} //RemoteServiceProxy2
