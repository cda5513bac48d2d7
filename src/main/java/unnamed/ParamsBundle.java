/*
 * Wraps a Bundle as a parcelable, iterable value. It reads entries by key, including typed getters
 * for the "value" and "currency" keys, and iteration goes through po3. When written to a parcel, a
 * new Bundle built from the wrapped one is stored as field 2.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public final class ParamsBundle extends q1 implements Iterable {
    public static final Parcelable.Creator<ParamsBundle> CREATOR = new mq1(27);
    public final Bundle bundle;

    public ParamsBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public final Object get(String str) {
        return this.bundle.get(str);
    }

    public final Double getValueAsDouble() {
        // Bundle.getDouble yields 0.0 when "value" is missing, so absence and zero look the same
        // here.
        return Double.valueOf(this.bundle.getDouble("value"));
    }

    @Override
    public final Iterator iterator() {
        return new po3(this);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The field write sits between ed4.Y, which returns a start value, and ed4.a0, which takes
        // it back; keep that pairing when adding fields.
        int start = ed4.Y(parcel, 20293);
        ed4.G(parcel, 2, copyBundle());
        ed4.a0(parcel, start);
    }

    public final Bundle copyBundle() {
        // Builds a new Bundle from the wrapped one, so callers that receive it and the parcel
        // writer do not get the wrapped instance itself.
        return new Bundle(this.bundle);
    }

    public final String getCurrency() {
        return this.bundle.getString("currency");
    }

    @Override
    public final String toString() {
        return this.bundle.toString();
    }
}
