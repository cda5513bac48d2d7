// Binder that the billing override service would answer through (part of the billing stand-in;
// the billing library is not served): the first int of a reply completes the pending query.
package unnamed;

import android.os.Binder;
import android.os.Parcel;

public final class BillingListener extends Binder {
    public final ProductDetailsParams params;

    public BillingListener(ProductDetailsParams params) {
        this.params = params;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        params.complete(data.readInt());
        return true;
    }
}
