/*
 * Saves the music service's current and original playing queues on this handler's looper when
 * message 0 arrives; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvirio.hifiapps.player.MusicService;

import java.util.ArrayList;

/** Background handler of the music service: message 0 writes both queues to the queue store. */
public final class QueueSaveHandler extends Handler {
    public final MusicService service;

    public QueueSaveHandler(MusicService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ArrayList queue;
            ArrayList original;
            // Both lists are copied under the service lock, which gives one consistent snapshot of
            // the pair. The store writes that follow then run without holding the lock.
            synchronized (service) {
                queue = new ArrayList(service.playingQueue);
                original = new ArrayList(service.originalPlayingQueue);
            }
            PlayingQueueStore store = PlayingQueueStore.getInstance(service);
            store.saveQueue("cvplayer_playing_queue", queue);
            store.saveQueue("cvplayer_original_playing_queue", original);
        }
    }
}
