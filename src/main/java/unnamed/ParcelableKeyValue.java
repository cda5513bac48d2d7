/*
 * Unchangeable pair of key and value strings that writes itself into a Parcel as one header-framed
 * object, with key as field 1 and value as field 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableKeyValue extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableKeyValue> CREATOR = new IndexedCreator(19);
    public final String key;
    public final String value;

    public ParcelableKeyValue(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The value returned by beginObjectHeader is passed to finishObjectHeader after both
        // fields are written. The field ids 1 and 2 are what a reader matches on.
        int header = LazyFactory.beginObjectHeader(dest, 20293);
        LazyFactory.writeString(dest, 1, this.key);
        LazyFactory.writeString(dest, 2, this.value);
        LazyFactory.finishObjectHeader(dest, header);
    }
}
