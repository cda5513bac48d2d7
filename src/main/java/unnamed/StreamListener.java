/*
 * Declares per-load callbacks keyed by an index and a media period key: started, headers received,
 * data ready, ended, and error, with a flag saying whether the load was canceled.
 */
package unnamed;

import java.io.IOException;

public interface StreamListener {
    void onDataReady(int index, MediaPeriodKey periodKey, LoadInfo loadInfo, MediaData mediaData, int dataType);

    void onHeadersReceived(int index, MediaPeriodKey periodKey, MediaData mediaData);

    void onStreamEnded(int index, MediaPeriodKey periodKey, LoadInfo loadInfo, MediaData mediaData);

    void onStreamError(int index, MediaPeriodKey periodKey, LoadInfo loadInfo, MediaData mediaData, IOException error, boolean canceled);

    void onStreamStarted(int index, MediaPeriodKey periodKey, LoadInfo loadInfo, MediaData mediaData);
}
