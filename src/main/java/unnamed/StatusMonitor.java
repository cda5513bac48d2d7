/*
 * Translates load and lifecycle events into session tasks on a shared SessionTracker. A load with
 * a non-blank URL starts the session when tracking is enabled, resume events send an event while a
 * session is active, and a failure or close ends it. Most callbacks do nothing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StatusMonitor implements SessionListener, LoadStateListener {

    public final SessionTracker controller;

    public final TrackingRequest request;

    public final AtomicBoolean closed = new AtomicBoolean(false);

    public StatusMonitor(SessionTracker controller, TrackingRequest request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public final void onLoaded() {
        String url = this.request.url;
        final SessionTracker tracker = this.controller;
        if (ArtworkLoader.isBlank(url)) {
            return;
        }

        if (tracker.enabled.get()) {
            // getAndSet makes only the first load start a session; later loads see the flag
            // already set until closeOnce clears it.
            if (!tracker.flag.getAndSet(true)) {
                TrackingSession session = tracker.session;
                final SessionStartTask task = new SessionStartTask(session, url, null, 17);
                TaskLauncher.launch(session.queue, session.looper, task);
            }
        }
    }

    @Override
    public final void onFailed(int errorCode) {
        // The error code is not used.
        closeOnce();
    }

    @Override
    public final void onStarted() {}

    @Override
    public final void onClosed() {
        closeOnce();
    }

    @Override
    public final void onShown() {}

    @Override
    public final void onPaused() {}

    @Override
    public final void onImpression() {}

    @Override
    public final void onLeftApplication() {}

    @Override
    public final void onResumed() {
        final SessionTracker tracker = this.controller;
        if (tracker.flag.get()) {
            TrackingSession session = tracker.session;
            SessionEventTask task = new SessionEventTask(session, null, 1);

            TaskLauncher.launch(session.queue, session.looper, task);
        }
    }

    @Override
    public final void onOpened() {}

    @Override
    public final void onClicked() {}

    @Override
    public final void onCompleted() {}

    public final void closeOnce() {
        // closed makes this run once per monitor, and flag's getAndSet(false) sends the end task
        // only when a session was started, then lets a later load start another.
        if (!closed.getAndSet(true)) {
            SessionTracker tracker = controller;
            if (tracker.flag.getAndSet(false)) {
                TrackingSession session = tracker.session;
                SessionEventTask task = new SessionEventTask(session, null, 2);

                TaskLauncher.launch(session.queue, session.looper, task);
            }
        }
    }
}
