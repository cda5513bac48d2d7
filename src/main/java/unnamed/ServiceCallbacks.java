/*
 * Binder interface, since it extends IInterface, for callbacks covering status changes, start,
 * stop, pause and resume, request payloads and location payloads.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallbacks extends IInterface {
    void onStatusChanged(int status);

    void onPause();

    void onRequest(BannerPayload payload);

    void onLocation(LocationPayload location);

    void onResume();

    void onStart();

    void onStop();
}
