/*
 * Parcelable that holds one byte array and writes it as field 2 between a begin-header call and a
 * finish-header call.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteArrayParcelable extends ParcelableBase {
    public final byte[] bytes;
    public static final Parcelable.Creator<ByteArrayParcelable> CREATOR = new CreatorFactory(10);

    public ByteArrayParcelable(byte[] bArr) {
        this.bytes = bArr;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // finishHeader receives the value that beginHeader returned, so the two calls must bracket
        // every field write.
        int beginHeader = LazyFactory.beginHeader(parcel, 20293);
        LazyFactory.writeByteArray(parcel, 2, this.bytes);
        LazyFactory.finishHeader(parcel, beginHeader);
    }
}
