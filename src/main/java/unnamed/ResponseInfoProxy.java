/*
 * Client-side binder proxy that reads response details from a remote object, identified by the
 * interface descriptor passed to the superclass. Each getter builds a request parcel with
 * obtainData and sends it with a fixed transaction code through transactAndReply. It then reads
 * one value from the reply and recycles the reply before returning what it read.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class ResponseInfoProxy extends BinderProxy2 implements ImageBinder {
    public ResponseInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IResponseInfo", 3);
    }

    @Override
    public final String getResponseId() {
        Parcel reply = transactAndReply(obtainData(), 1);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String getMediationAdapterClassName() {
        Parcel reply = transactAndReply(obtainData(), 2);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final List getAdapterResponses() {
        Parcel reply = transactAndReply(obtainData(), 3);
        // The list is built with the parcel type's CREATOR before recycle, since a recycled reply
        // must not be read.
        ArrayList<AdapterResponseInfoParcel> createTypedArrayList = reply.createTypedArrayList(AdapterResponseInfoParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final AdapterResponseInfoParcel getLoadedAdapterResponse() {
        Parcel reply = transactAndReply(obtainData(), 4);
        AdapterResponseInfoParcel response = (AdapterResponseInfoParcel) ParcelUtil.readTypedObject(reply, AdapterResponseInfoParcel.CREATOR);
        reply.recycle();
        return response;
    }

    @Override
    public final String getMediationAdapterName() {
        // Code 6 is used here and code 5 by getExtras, so the codes do not follow method order.
        Parcel reply = transactAndReply(obtainData(), 6);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final Bundle getExtras() {
        Parcel reply = transactAndReply(obtainData(), 5);
        Bundle bundle = (Bundle) ParcelUtil.readTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }
}
