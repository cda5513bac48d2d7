/*
 * Holds a list of values that is written to a parcel as field 1. The factory builds a one-element
 * list from the first item's s field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ValueListParcel extends q1 {
    public static final Parcelable.Creator<ValueListParcel> CREATOR = new i85(26);
    public final List values;

    public ValueListParcel(ArrayList arrayList) {
        this.values = arrayList;
    }

    public static ValueListParcel fromFirst(yi6... items) {
        ArrayList arrayList = new ArrayList(1);
        // Reads only items[0], so extra arguments are ignored and an empty call throws
        // ArrayIndexOutOfBoundsException.
        arrayList.add(Integer.valueOf(items[0].s));
        return new ValueListParcel(arrayList);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The list write must stay between ed4.Y and ed4.a0, with the start value passed through.
        int start = ed4.Y(parcel, 20293);
        ed4.L(parcel, 1, this.values);
        ed4.a0(parcel, start);
    }
}
