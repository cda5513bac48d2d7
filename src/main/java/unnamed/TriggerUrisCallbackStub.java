/*
 * Binder callback that publishes a received list of TriggerUri objects into a shared
 * AtomicReference. onTransact accepts only transaction code 2, unparcels the list and hands it on.
 * The set and the notifyAll happen under the reference's monitor, which wakes any thread waiting
 * on that object.
 */
package unnamed;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisCallbackStub extends BinderStub2 implements TriggerUrisCallback {
    public final AtomicReference result;
    public TriggerUrisCallbackStub(ListenerOwner o, AtomicReference r) {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
        result = r;
    }
    @Override
    public final boolean onTransact(int tCode, Parcel data, Parcel reply) {
        if (tCode != 2) {
            return false;
        }
        ArrayList<TriggerUri> tTriggerUris = data.createTypedArrayList(TriggerUri.CREATOR);
        ParcelUtils.enforceNoDataAvail(data);
        onTriggerUrisReceived(tTriggerUris);
        return true;
    }
    @Override
    public final void onTriggerUrisReceived(List list) {
        synchronized (result) {
            result.set(list);
            result.notifyAll();
        }
    }
}
