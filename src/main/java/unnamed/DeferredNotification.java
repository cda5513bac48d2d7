/*
 * Runnable that captures a notification's code, URI, extras flag and extras bundle. When run, on
 * whatever thread executes it, it hands them to the owner's dispatcher.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public final class DeferredNotification implements Runnable {
  public final CallbackBinder owner;
  public final int code;
  public final Uri uri;
  public final boolean extrasSupported;
  public final Bundle extras;

  public DeferredNotification(CallbackBinder owner, int code, Uri uri, boolean extrasSupported, Bundle extras) {
    this.owner = owner;
    this.code = code;
    this.uri = uri;
    this.extrasSupported = extrasSupported;
    this.extras = extras;
  }

  @Override
  public final void run() {
    // The dispatcher is looked up on the owner when run() executes, not when the task is built.
    final NotificationDispatcher dispatcher = owner.dispatcher;
    boolean extrasSupported = this.extrasSupported;
    Bundle extras = this.extras;
    dispatcher.dispatch(code, this.uri, extrasSupported, extras);
  }
}
