/*
 * Acts as a client proxy for a remote native ad image over an IBinder. Each getter sends a request
 * parcel from obtainData with its own transaction code and reads the answer from the reply parcel.
 * The codes are 1 for the drawable, 2 for the URI, 3 for the scale, 4 for the width, 5 for the
 * height and 6 for the extras.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdImageProxy extends BinderProxy2 implements NativeAdImage {
    public NativeAdImageProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage", 3);
    }

    @Override
    public final int getWidth() {
        Parcel parcel = transactAndRead(obtainData(), 4);
        int readInt = parcel.readInt();
        // The value is copied out before recycle, since a recycled parcel must not be read again.
        parcel.recycle();
        return readInt;
    }

    @Override
    public final ImageWrapper getDrawable() {
        return ImageConverter.fromParcel(transactAndRead(obtainData(), 1));
    }

    @Override
    public final int getHeight() {
        Parcel parcel = transactAndRead(obtainData(), 5);
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }

    @Override
    public final Map getExtras() {
        Parcel parcel = transactAndRead(obtainData(), 6);
        // The class loader from ParcelUtil resolves the classes of the map values read from the
        // reply.
        HashMap map = parcel.readHashMap(ParcelUtil.classLoader);
        parcel.recycle();
        return map;
    }

    @Override
    public final Uri getUri() {
        Parcel parcel = transactAndRead(obtainData(), 2);
        Uri uri = (Uri) ParcelUtil.readParcelable(parcel, Uri.CREATOR);
        parcel.recycle();
        return uri;
    }

    @Override
    public final double getScale() {
        Parcel parcel = transactAndRead(obtainData(), 3);
        double readDouble = parcel.readDouble();
        parcel.recycle();
        return readDouble;
    }
}
