package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes values into the parcels of remote calls. */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** A marker int (0 for null, 1 for a value) followed by the value itself. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
