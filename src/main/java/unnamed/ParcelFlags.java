package unnamed;

/** Flags for writing parcelables into a parcel (0: none). */
public final class ParcelFlags {
    public static int flags = 0;
}
