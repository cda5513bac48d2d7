package unnamed;

import android.os.Parcel;

/** Reads of binder replies. */
public final class EnumUtils {
    /** The remote object of a reply, wrapped; the reply is recycled. */
    public static ImageWrapper readWrapper(Parcel reply) {
        try {
            return new ImageWrapper(reply.readStrongBinder());
        } finally {
            reply.recycle();
        }
    }
}
