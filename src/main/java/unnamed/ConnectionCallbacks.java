package unnamed;

import com.google.android.gms.common.internal.BaseGmsClient;

/** Told when a client of a Google Play service connects (onConnected) or is suspended (onConnectionSuspended). */
public interface ConnectionCallbacks extends BaseGmsClient.BaseConnectionCallbacks {
}
