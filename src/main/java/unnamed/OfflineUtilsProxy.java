/*
 * Client-side binder proxy that asks a remote service for an IOfflineUtils object.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OfflineUtilsProxy extends BinderProxy2 implements OfflineUtilsFactory {
    public OfflineUtilsProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final IOfflineUtils getOfflineUtils(ObjectWrapper wrapper, AdapterCreator adapterCreator) {
        IOfflineUtils offlineUtils;
        // Writes both binders and an int in the order the remote side reads them, then sends
        // transaction code 1 and reads a binder back. A null binder gives null. A binder from the
        // same process is returned through queryLocalInterface; any other is wrapped in
        // OfflineUtilsBinderProxy. The reply parcel is recycled before returning.
        Parcel data = obtainParcel();
        ParcelUtil.writeStrongBinder(data, wrapper);
        ParcelUtil.writeStrongBinder(data, adapterCreator);
        data.writeInt(261710000);
        Parcel reply = transactWithReply(data, 1);
        IBinder strongBinder = reply.readStrongBinder();
        if (strongBinder == null) {
            offlineUtils = null;
        } else {
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
            if (localInterface instanceof IOfflineUtils) {
                offlineUtils = (IOfflineUtils) localInterface;
            } else {
                offlineUtils = new OfflineUtilsBinderProxy(strongBinder);
            }
        }
        reply.recycle();
        return offlineUtils;
    }
}
