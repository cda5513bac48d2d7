/*
 * Media scanner client whose connect and scan-complete callbacks both do nothing, so scan results
 * are ignored.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    @Override
    public final void onMediaScannerConnected() {
    }

    @Override
    public final void onScanCompleted(String s, Uri uri) {
    }
}
