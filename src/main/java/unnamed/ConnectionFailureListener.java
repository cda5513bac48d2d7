package unnamed;

import com.google.android.gms.common.ConnectionResult;

/** Told when the connection to a Google Play service failed. */
public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionResult result);
}
