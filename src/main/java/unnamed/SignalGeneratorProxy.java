/*
 * Client-side binder proxy for a remote signal generator. generateSignals writes the image
 * wrapper, the request and the callback into a parcel, in that order, and sends it as transaction
 * code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class SignalGeneratorProxy extends BinderProxy2 implements SignalGenerator {
	public SignalGeneratorProxy(IBinder binder) {
		// The descriptor string names the remote interface this proxy talks to.
		super(binder, "com.google.android.gms.ads.internal.signals.ISignalGenerator", 3);
	}

	@Override
	public final void generateSignals(ImageWrapper imageWrapper, SignalRequestParcel request, SignalCallback callback) {
		Parcel parcel = obtainParcel();
		// The write order must match the order the remote side reads in.
		ParcelUtil.writeInterface(parcel, imageWrapper);
		ParcelUtil.writeParcelable(parcel, request);
		ParcelUtil.writeInterface(parcel, callback);
		sendTransaction(parcel, 1);
	}
}
