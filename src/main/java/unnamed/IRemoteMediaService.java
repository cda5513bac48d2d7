/*
 * Binder-style contract, since it extends IInterface, for calls into a remote service. Most
 * methods carry a TrackItem. The others address records by collection, key and value, send a
 * timestamped log entry, or fetch raw bytes for a CommandRequest. Results come back directly as
 * lists, strings, bytes or a StatusResult. Some come back through callback objects passed in, as
 * with requestData, registerCallback and startRecording.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface IRemoteMediaService extends IInterface {
    List getCurrentRecord(String key, String value, TrackItem TrackItem);
    String getSessionId(TrackItem TrackItem);
    void setPlaybackState(PlaybackState playbackState, TrackItem TrackItem);
    void pausePlayback(TrackItem TrackItem);
    void resumePlayback(TrackItem TrackItem);
    void updateMetadata(MetadataBundle metadataBundle, TrackItem TrackItem);
    void prepare(TrackItem TrackItem);
    void release(TrackItem TrackItem);
    void sendExtras(Bundle bundle, TrackItem TrackItem);
    void connect(TrackItem TrackItem);
    void logEvent(long timestamp, String eventType, String eventName, String eventData);
    void requestData(TrackItem TrackItem, Bundle bundle, TriggerUrisCallback callback);
    void disconnect(TrackItem TrackItem);
    StatusResult getStatus(TrackItem TrackItem);
    void sendCommand(CommandRequest command, TrackItem TrackItem);
    List fetchItems(String param1String1, String param1String2, boolean param1Boolean, TrackItem TrackItem);
    void registerCallback(TrackItem TrackItem, CallbackBinder CallbackBinder);
    byte[] getPayload(String key, CommandRequest request);
    List queryRecords(String collection, String key, String value);
    List queryRecordsFiltered(String collection, String key, String value, boolean ascending);
    void startRecording(TrackItem TrackItem, RecordOptions recordOptions, RecordCallback recordCallback);
    void stopRecording(TrackItem trackItem);
}
