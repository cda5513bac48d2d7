/*
 * Forwards remote playback state and metadata changes to the listener set given to the
 * constructor, wrapping each change in an event object tagged with the code 3.
 */
package unnamed;

import java.util.Set;

public final class ListenerBroadcaster extends BaseLogger implements RemoteListener {
	
	@Override
	public final void onStateChanged(PlaybackState playbackState) {
		notifyListeners(new StateEvent(3, playbackState));
	}

	@Override
	public final void onMetadataChanged(TrackMetadata trackMetadata) {
		notifyListeners(new MetadataEvent(3, trackMetadata));
	}

	public ListenerBroadcaster(Set logs) {
		super(logs);
	}
}
