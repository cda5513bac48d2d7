/*
 * A Parcelable carrying an int tag and a byte array payload. writeToParcel frames them as field 1
 * and field 2 inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TagPayloadParcelable extends ParcelableBase {
    public static final Parcelable.Creator<TagPayloadParcelable> CREATOR = new IndexedCreator(3);
    public final byte[] payload;
    public final int tag;

    public TagPayloadParcelable(int tag, byte[] payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // 20293 is the object header id
        int start = LazyFactory.beginObjectHeader(parcel, 20293);
        // Declares field 1 with a size of 4, matching the single int written next.
        LazyFactory.writeHeader(parcel, 1, 4);
        parcel.writeInt(tag);
        LazyFactory.writeByteArray(parcel, 2, payload);
        // Must run after every field is written, because it closes the header opened at start.
        LazyFactory.finishObjectHeader(parcel, start);
    }
}
