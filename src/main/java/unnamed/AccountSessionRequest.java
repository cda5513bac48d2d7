/*
 * Parcelable value that holds a version, an Android account, a session id and a Google sign-in
 * account. writeToParcel writes them as numbered fields 1 to 4 inside one object opened by
 * beginObject and closed by endObject.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountSessionRequest extends ParcelableBase {
    public static final Parcelable.Creator<AccountSessionRequest> CREATOR = new ParcelCreator(15);
    public final int version;
    public final Account account;
    public final int sessionId;
    public final GoogleSignInAccount signInAccount;

    public AccountSessionRequest(int version, Account account, int sessionId, GoogleSignInAccount account2) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = account2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here goes back to endObject, so every field write must sit between
        // these two calls.
        int r = ParcelWriter.beginObject(parcel, 20293);
        // Each int field gets a header declaring 4 bytes, followed by the raw value. The two
        // object fields go through writeParcelable with the caller's flags.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.account, i);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.sessionId);
        ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, i);
        ParcelWriter.endObject(parcel, r);
    }
}
