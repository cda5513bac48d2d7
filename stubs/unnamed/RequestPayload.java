package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): a request sent to the ads service, its parameters as a bundle. */
public final class RequestPayload implements Parcelable {
    public final Bundle extras;

    public RequestPayload(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(extras);
    }

    public static final Creator<RequestPayload> CREATOR = new Creator<RequestPayload>() {
        @Override
        public RequestPayload createFromParcel(Parcel in) {
            return new RequestPayload(in.readBundle(RequestPayload.class.getClassLoader()));
        }

        @Override
        public RequestPayload[] newArray(int size) {
            return new RequestPayload[size];
        }
    };
}
