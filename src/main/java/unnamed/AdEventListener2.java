/*
 * Listens for several event callbacks and, on the completion, request, notify and pause events,
 * posts the same work to the UI thread. The work is posted only when the event's own flag and the
 * shared RUN_ENABLED flag in SettingsHolder.instance.flags are both true. The message and reply
 * callbacks do nothing.
 */
package unnamed;

import android.content.Context;

public final class AdEventListener2 implements RemoteListener, ReportListener, StatusListener, CompletionListener {
    public final Context context;
    public final TriggerSource trigger;

    public AdEventListener2(Context context, TriggerSource trigger) {
        this.context = context;
        this.trigger = trigger;
    }

    @Override
    public final void onMessage(String message) {
    }

    @Override
    public final void onComplete() {
        // Each gated callback checks its own flag here, and runIfEnabled checks RUN_ENABLED again,
        // so both must be true before anything is posted.
        if (((Boolean) SettingsHolder.instance.flags.get(FlagKeys.COMPLETE_ENABLED)).booleanValue()) {
            runIfEnabled(this.context);
        }
    }

    @Override
    public final void onReply(ReplyPayload reply) {
    }

    @Override
    public final void onRequest(RequestPayload request) {
        if (((Boolean) SettingsHolder.instance.flags.get(FlagKeys.REQUEST_ENABLED)).booleanValue()) {
            runIfEnabled(this.context);
        }
    }

    @Override
    public final void onNotify(NotifyPayload notification) {
        if (((Boolean) SettingsHolder.instance.flags.get(FlagKeys.NOTIFY_ENABLED)).booleanValue()) {
            runIfEnabled(this.context);
        }
    }

    public final void runIfEnabled(Context context) {
        if (((Boolean) SettingsHolder.instance.flags.get(FlagKeys.RUN_ENABLED)).booleanValue()) {
            // Wraps this listener, the selector 3 and the given context in a ContextRunnable and
            // queues it on the UI thread executor, so the work runs later on that thread, not on
            // the caller's.
            TaskExecutors.UI_THREAD_EXECUTOR.execute(new ContextRunnable(this, 3, context));
        }
    }

    @Override
    public final void onPause() {
        if (((Boolean) SettingsHolder.instance.flags.get(FlagKeys.PAUSE_ENABLED)).booleanValue()) {
            runIfEnabled(this.context);
        }
    }
}
