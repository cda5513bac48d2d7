/*
 * Client-side binder proxy for a banner callback. onBannerResult takes a parcel from the base
 * class, writes the payload into it, and sends it as transaction code 3.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class BannerCallbackProxy extends BinderProxy2 implements BannerCallback {
  public BannerCallbackProxy(IBinder remote) {
    super(remote, "com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback", 3);
  }

  @Override
  public final void onBannerResult(BannerPayload data) {
    Parcel data0 = obtainData();
    ParcelUtil.write(data0, data);
    transact(data0, 3);
  }
}
