/*
 * Client-side Binder proxy that sends a Bundle to a remote receiver: deliverBundle writes the
 * bundle into a parcel from obtainParcel and transacts it with code 1 over the binder given to the
 * superclass, along with the interface descriptor.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends BinderProxy2 implements ResultCallback5 {
   public BundleReceiverProxy(IBinder binder) {
      super(binder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", 4);
   }

   @Override
   public final void deliverBundle(Bundle bundle) {
      Parcel parcel = this.obtainParcel();
      ParcelUtils.writeBundle(parcel, bundle);
      this.transact(parcel, 1);
   }
}
