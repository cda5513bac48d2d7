/*
 * Forwards changes of an ad event's active flag to a WebViewHost as tasks on the given executor,
 * only while the FORWARD_STATE_CHANGES flag is on. lastValue remembers the last state seen, so
 * repeated events with the same state post nothing.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class AdEventListener implements AdEventHandler {
  public final AtomicReference lastValue;
  public final WebViewHost listener;
  public final Executor executor;

  public AdEventListener(WebViewHost listener, Executor executor) {
    super();
    this.lastValue = new AtomicReference<>();
    this.listener = listener;
    this.executor = executor;
  }

  @Override
  public final void accept(AdStateEvent event) {
    synchronized (this) {
      WebViewHost listener = this.listener;
      if (listener != null) {
        ConfigFlag flag = FeatureFlags.FORWARD_STATE_CHANGES;
        if ((Boolean) AdConfigRoot.INSTANCE.flags.get(flag)) {
          // only forward a change of the reported state
          if (event.active) {
            Boolean value = Boolean.TRUE;
            // getAndSet records the new state and returns the old one in one step; the first event
            // always posts, since the stored value starts null. For events true, true, false,
            // tasks with 3 and then 2 are posted.
            if (!value.equals(this.lastValue.getAndSet(value))) {
              this.executor.execute(new ListenerTask(listener, 3));
            }
          } else {
            Boolean value = Boolean.FALSE;
            if (!value.equals(this.lastValue.getAndSet(value))) {
              this.executor.execute(new ListenerTask(listener, 2));
            }
          }
        }
      }
    }
  }
}
