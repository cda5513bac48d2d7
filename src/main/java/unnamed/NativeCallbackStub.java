/*
 * Binder proxy for the interface descriptor given to its superclass. notifyNativeAd writes the
 * payload into a parcel from obtainParcel and sends it with transaction code 3.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeCallbackStub extends BinderProxy2 implements NativeCallback {
  public NativeCallbackStub(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback", 3);
  }

  @Override
  public final void notifyNativeAd(BannerPayload bannerPayload) {
    Parcel parcel = obtainParcel();
    ParcelUtil.write(parcel, bannerPayload);
    sendTransaction(parcel, 3);
  }
}
