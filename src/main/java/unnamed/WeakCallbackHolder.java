/*
 * Bundles a callback config and executor with a weakly held callback, so this holder doesn't keep
 * the callback reachable; callbackRef.get() returns null once the callback has been collected.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/** Hält Referenz auf eine Callback Implementierung per WeakReference. */
public final class WeakCallbackHolder {
    public final CallbackConfig config;
    public final WeakReference<DataProcessorCallback> callbackRef;
    public final Executor executor;

    public WeakCallbackHolder(
            CallbackConfig config,
            DataProcessorCallback callback,
            Executor executor) {
      this.config = config;
      this.callbackRef = new WeakReference<>(callback);
      this.executor = executor;
    }
  }
