/*
 * Reacts only to the audio-becoming-noisy broadcast by posting a TaskRunnable4 of case 25 to the
 * service's main thread instead of acting inside onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvirio.hifiapps.player.MusicService;

/** Pauses the music service when the headphones are unplugged. */
public final class BecomingNoisyListener extends BroadcastReceiver {
    public final MusicService service;

    public BecomingNoisyListener(MusicService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant-first equals keeps a null action from throwing, and any other action is
        // ignored.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            service.postOnMain(new TaskRunnable4(25, (Object) this));
        }
    }
}
