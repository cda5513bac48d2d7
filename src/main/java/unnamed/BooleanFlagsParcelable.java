/*
 * Holds three fixed booleans and writes them into a Parcel as three int fields numbered 2, 3 and
 * 4, each 1 for true and 0 for false; CREATOR rebuilds instances, and the gq2 constructor copies
 * its a, b and c fields in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanFlagsParcelable extends q1 {
    public static final Parcelable.Creator<BooleanFlagsParcelable> CREATOR = new i85(2);

    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;

    public BooleanFlagsParcelable(gq2 options) {
        this(options.a, options.b, options.c);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The start value from Y goes back to a0 at the end, so all three field writes must stay
        // between these two calls.
        int start = ed4.Y(out, 20293);
        ed4.U(out, 2, 4);
        out.writeInt(this.flagA ? 1 : 0);
        ed4.U(out, 3, 4);
        out.writeInt(this.flagB ? 1 : 0);
        ed4.U(out, 4, 4);
        out.writeInt(this.flagC ? 1 : 0);
        ed4.a0(out, start);
    }

    public BooleanFlagsParcelable(boolean flagA, boolean flagB, boolean flagC) {
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
    }
}
