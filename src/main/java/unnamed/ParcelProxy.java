/*
 * U writes a value into a parcel from m0 via yo3.c, then hands the parcel to f1 with code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ParcelProxy extends hx2 implements
        fw3 {

    public ParcelProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }

    @Override
    public final void U(nj6 value) {
        Parcel parcel = m0();
        yo3.c(parcel, value);
        f1(parcel, 1);
    }
}
