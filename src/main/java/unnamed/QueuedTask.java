/*
 * AsyncTask base that chains tasks through a shared TaskExecutor. When a task finishes,
 * onPostExecute runs on the main thread and hands over to the next pending task, which starts on
 * the executor's thread pool. Without an executor, finishing starts nothing.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class QueuedTask extends AsyncTask<String, Integer, String>
{
    public TaskExecutor executor;
    public final SerializedKey callback;
    public QueuedTask(SerializedKey callback){
        this.callback = callback;
    }
    public void runNext(final String result) {
        TaskExecutor executor = this.executor;
        if (executor != null) {
            // start the next queued task, if any
            executor.current = null;
            QueuedTask next = (QueuedTask) ((ArrayDeque) executor.pending).poll();
            executor.current = next;
            if (next != null) {
                next.executeOnExecutor((ThreadPoolExecutor) executor.threadPool);
            }
        }
    }
    @Override
    public void onPostExecute(final String result) {
        runNext(result);
    }
}
