package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;

/** Puts a worker that was marked important into the foreground with its notification (MultiTask kind 10). */
public final class ForegroundUpdateTask {
    public static final String TAG = "WorkForegroundRunnable";

    public final ResultFuture future = new ResultFuture();
    public final ListenableWorker worker;
    public final WorkItemSpec workSpec;
    public final ForegroundUpdater foregroundUpdater;
    public final Context context;

    public ForegroundUpdateTask(Context context, ListenableWorker worker, WorkItemSpec workSpec, ForegroundUpdater foregroundUpdater) {
        this.context = context;
        this.worker = worker;
        this.workSpec = workSpec;
        this.foregroundUpdater = foregroundUpdater;
    }
}
