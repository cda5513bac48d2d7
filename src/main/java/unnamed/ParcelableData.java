package unnamed;

import android.os.Parcel;

/** Data that writes itself into a parcel. */
public interface ParcelableData {
    void writeToParcel(Parcel parcel, int flags);
}
