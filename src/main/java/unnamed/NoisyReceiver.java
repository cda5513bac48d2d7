/*
 * Listens for the platform's audio-becoming-noisy broadcast, sent for example when headphones are
 * unplugged. Instead of acting inside onReceive, it posts a code-2 task onto taskQueue and hands
 * that task this receiver, with its service and callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NoisyReceiver
    extends BroadcastReceiver
{
    public final MultiPlayer service;
    public final HandlerMessenger taskQueue;
    public final PlaybackState4 audioCallback;

    public NoisyReceiver(final MultiPlayer service, final HandlerMessenger taskQueue, final PlaybackState4 audioCallback) {
        this.service = service;
        this.taskQueue = taskQueue;
        this.audioCallback = audioCallback;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Any other action is ignored.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            final TaskRunnable4 action = new TaskRunnable4(2, this);
            taskQueue.post(action);
        }
    }
}
