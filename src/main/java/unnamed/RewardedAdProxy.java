/*
 * Client-side proxy that forwards each ad call to a remote binder. Every method takes a parcel
 * from the base class, writes its arguments in a fixed order, and sends it under a method-specific
 * transaction code. Only getVideoController waits for a reply, which it reads back as a binder and
 * wraps as an ImageBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedAdProxy extends BinderProxy2 implements RewardedAdService {
    @Override
    public final void show(ImageWrapper imageWrapper) {
        Parcel data = obtainData();
        ParcelUtil.writeStrongInterface(data, imageWrapper);
        transactVoid(data, 5);
    }

    @Override
    public final void loadAd(AdRequestInfo request, LoadCallbackBinder callback) {
        Parcel data = obtainData();
        // The request is written before the callback, so the receiving side must read them in that
        // same order.
        ParcelUtil.writeParcelable(data, request);
        ParcelUtil.writeStrongInterface(data, callback);
        transactVoid(data, 1);
    }

    @Override
    public final void loadRewardedAd(AdRequestInfo request, LoadCallbackBinder callback) {
        Parcel data = obtainData();
        ParcelUtil.writeParcelable(data, request);
        ParcelUtil.writeStrongInterface(data, callback);
        transactVoid(data, 14);
    }

    @Override
    public final ImageBinder getVideoController() {
        Parcel reply = transactForReply(obtainData(), 12);
        // The reply parcel is recycled only after its binder has been read.
        ImageBinder result = BinderStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final void setFullScreenContentCallback(ContentCallbackBinder callback) {
        Parcel data = obtainData();
        ParcelUtil.writeStrongInterface(data, callback);
        transactVoid(data, 2);
    }

    public RewardedAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAd", 3);
    }
}
