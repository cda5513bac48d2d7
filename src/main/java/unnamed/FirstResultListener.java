package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Completes the shared TaskCompletionSource with the first task that finishes: its result, its
 * error, or cancellation. The first one also cancels the others through the token source.
 */
public final class FirstResultListener implements OnCompleteListener {
    public final TaskCompletionSource completion;
    public final AtomicBoolean done;
    public final CancellationTokenSource cancellation;
    public final int kind;

    public FirstResultListener(TaskCompletionSource completion, AtomicBoolean done, CancellationTokenSource cancellation, int kind) {
        this.completion = completion;
        this.done = done;
        this.cancellation = cancellation;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (!done.compareAndSet(false, true)) {
            return;
        }
        if (task.isSuccessful()) {
            completion.trySetResult(task.getResult());
        } else if (task.isCanceled()) {
            completion.trySetException(new java.util.concurrent.CancellationException());
        } else {
            completion.trySetException(task.getException());
        }
        cancellation.cancel();
    }
}
