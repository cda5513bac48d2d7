/*
 * Bridges media-session callbacks to MusicService so that every transport command runs on the main
 * thread. A call arriving on another thread is wrapped in a runnable and posted to
 * PlayerThreads.main; a call already on the main looper invokes the service directly. Media-button
 * intents skip the thread check and go straight to the button receiver.
 */
package unnamed;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import com.calvirio.hifiapps.player.MediaButtonIntentReceiver;
import com.calvirio.hifiapps.player.MusicService;

public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final MusicService service;

    public MediaSessionCallback(final MusicService service) {
        this.service = service;
    }

    @Override
    public final boolean onMediaButtonEvent(final Intent intent) {
        // The receiver's return value tells the session whether the button event was consumed.
        return MediaButtonIntentReceiver.handleMediaButton(this.service, intent);
    }

    @Override
    public final void onPause() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // When posted, the pause runs later on the main thread, after this callback has
            // returned. The int argument tells the runnable which command to perform.
            PlayerThreads.main.post(new MediaSessionRunnable(this, 0));
        }
        else {
            this.service.pause2("MediaSession.onPause.2");
        }
    }

    @Override
    public final void onPlay() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            PlayerThreads.main.post(new MediaSessionRunnable(this, 2));
            return;
        }
        // The string passed to play2, like the one given to pause2, identifies the caller.
        this.service.play2("MediaSession.2");
    }

    @Override
    public final void onSeekTo(final long n) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The seek position travels with the task, because the posted runnable cannot read the
            // parameter later.
            PlayerThreads.main.post(new TaskRunnable2(this, n, 1));
            return;
        }
        // The long position is narrowed to int, so only values up to 2,147,483,647 keep their
        // value.
        this.service.seek2((int)n);
    }

    @Override
    public final void onSkipToNext() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            PlayerThreads.main.post(new MediaSessionRunnable(this, 3));
            return;
        }
        this.service.playNext();
    }

    @Override
    public final void onSkipToPrevious() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            PlayerThreads.main.post(new MediaSessionRunnable(this, 1));
            return;
        }
        this.service.playPrevious();
    }

    @Override
    public final void onStop() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            PlayerThreads.main.post(new MediaSessionRunnable(this, 4));
        }
        else {
            // On the main thread, stop shuts the service down through quit2 rather than pausing.
            this.service.quit2();
        }
    }
}
