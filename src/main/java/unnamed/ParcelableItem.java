/*
 * Parcelable record of three ints and two strings, written in a tagged field layout through
 * LazyFactory helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableItem extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableItem> CREATOR =new IndexedCreator(6);
    public final int type, subtype, count;
    public final String title, subtitle;

    public ParcelableItem(int type, int subtype, int count, String title, String subtitle) {
        super();
        this.type = type;
        this.subtype = subtype;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields go out as ids 1 to 5. Each int is preceded by a header with its id and length 4,
        // strings carry their id through writeString, and endObject closes the object using the
        // position that beginObject returned.
        int start = LazyFactory.beginObject(dest, 20293);
        LazyFactory.writeHeader(dest, 1, 4);
        dest.writeInt(type);
        LazyFactory.writeHeader(dest, 2, 4);
        dest.writeInt(subtype);
        LazyFactory.writeString(dest, 3, title);
        LazyFactory.writeString(dest, 4, subtitle);
        LazyFactory.writeHeader(dest, 5, 4);
        dest.writeInt(count);
        LazyFactory.endObject(dest, start);
    }
}
