/*
 * Binder proxy for the rewarded callback interface named in its constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedCallbackProxy extends BinderProxy2 implements IRewardedCallback {

    public RewardedCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback", 3);
    }

    @Override
    public final void a(BannerPayload bannerPayload) {
        // Writes the payload as a Parcelable and sends it with transaction code 4, reading no
        // reply.
        Parcel parcel = obtainParcel();
        ParcelUtil.writeParcelable(parcel, bannerPayload);
        transactVoid(parcel, 4);
    }
}
