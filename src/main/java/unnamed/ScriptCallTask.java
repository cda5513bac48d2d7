/*
 * Calls a signal handler with a tag and arguments as a tracked task. After the call it posts a
 * follow-up runnable to the UI thread. It is submitted to the background executor only when the
 * ASYNC_SCRIPT_CALLS flag is on and the handler is an AsyncSignalHandler.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ScriptCallTask extends TaskBase {
    public final WebViewHost owner;
    public final SignalHandler callback;
    public final String tag;
    public final String[] args;

    public ScriptCallTask(WebViewHost owner, SignalHandler callback, String signal, String[] args) {
        super(5);
        this.owner = owner;
        this.callback = callback;
        this.tag = signal;
        this.args = args;
        // Construction alone registers the task as pending, before it is submitted.
        AdsRuntime.instance.taskTracker.pendingTasks.add(this);
    }

    @Override
    public final void runTask() {
        try {
            this.callback.handle(this.tag, this.args);
        } finally {
            // Runs in finally, so the follow-up is posted even when the handler throws.
            UiThread.handler.post(new SwitchRunnable(29, this));
        }
    }

    @Override
    public final ListenableFuture submitTask() {
        // Both checks must pass. Otherwise the base class submits the task as usual.
        if (!((Boolean) FlagRegistry.instance.store.get(ConfigFlags.ASYNC_SCRIPT_CALLS)).booleanValue()) {
            return super.submitTask();
        }
        if (!(this.callback instanceof AsyncSignalHandler)) {
            return super.submitTask();
        }
        return BackgroundExecutor.instance.submit(new SwitchCallable(4, this));
    }
}
