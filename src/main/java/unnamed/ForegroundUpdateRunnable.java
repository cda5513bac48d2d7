/*
 * Posts the worker's notification under its id through the system NotificationManager, then
 * completes the future with null. If posting fails, including when no notification service is
 * returned, the future is completed with that exception instead. Whoever waits on the future
 * learns the outcome either way.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

/** Shows the foreground notification of a worker and completes the future (MultiTask kind 10). */
public final class ForegroundUpdateRunnable implements Runnable {
    public final ForegroundUpdater updater;
    public final ResultFuture future;
    public final UUID workId;
    public final ForegroundDetails details;
    public final Context context;
    public final int kind;

    public ForegroundUpdateRunnable(ForegroundUpdater updater, ResultFuture future, UUID workId, ForegroundDetails details, Context context, int kind) {
        this.updater = updater;
        this.future = future;
        this.workId = workId;
        this.details = details;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(details.notificationId, details.notification);
            // null only marks success; the future carries no value.
            future.set(null);
        } catch (Throwable e) {
            future.setException(e);
        }
    }
}
