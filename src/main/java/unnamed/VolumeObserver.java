/*
 * Content observer that answers change notifications by queueing a check on its own single-thread
 * executor. It keeps the AudioManager, context, handler, listener and last seen volume for that
 * check. The changing flag merges bursts of notifications: while it is true, onChange returns at
 * once.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class VolumeObserver extends ContentObserver {

    public final AudioManager audioManager;
    public final PollerState listener;
    public final Context context;
    public final Handler handler;
    public final AtomicReference<Float> lastVolume = new AtomicReference<>(-1f);
    public final AtomicBoolean changing = new AtomicBoolean(false);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public VolumeObserver(Handler handler, Context context, PollerState listener) {
        super(handler);
        this.handler = handler;
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // only one pending check at a time
        if (changing.getAndSet(true)) {
            return;
        }
        // The runnable receives this observer and runs on the executor's thread, not on the
        // handler's thread.
        executor.submit(new IdRunnable(15, this));
    }
}
