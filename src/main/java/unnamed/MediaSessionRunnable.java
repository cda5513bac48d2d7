/*
 * Runs one media-session action on the owner's MusicService, chosen by the type given at
 * construction: 0 pauses, 1 skips to the previous track, 2 plays, 3 skips to the next, and any
 * other value quits the service.
 */
package unnamed;

import com.calvirio.hifiapps.player.MusicService;

public final class MediaSessionRunnable implements Runnable {
	public final int type;
	public final MediaSessionCallback owner;

	public MediaSessionRunnable(MediaSessionCallback mediaSessionCallback, int i) {
		this.type=i;
		this.owner=mediaSessionCallback;
	}

	@Override
	public final void run() {
		// The service is read from the owner only at run time, so a runnable built earlier still
		// acts on the owner's current service.
		switch (type) {
			case 0: {
				MediaSessionCallback mediaSessionCallback = this.owner;
				mediaSessionCallback.service.pause2("MediaSession.onPause.1");
				break;
			}
			case 1: {
				MediaSessionCallback mediaSessionCallback2 = this.owner;
				mediaSessionCallback2.service.playPrevious();
				break;
			}
			case 2: {
				MediaSessionCallback mediaSessionCallback3 = this.owner;
				mediaSessionCallback3.service.play2("MediaSession.1");
				break;
			}
			case 3: {
				MediaSessionCallback mediaSessionCallback4 = this.owner;
				mediaSessionCallback4.service.playNext();
				break;
			}
			default: {
				MediaSessionCallback mediaSessionCallback5 = this.owner;
				int i = MusicService.threadCounter;
				mediaSessionCallback5.service.quit2();
				break;
			}
		}
	}
}
