/*
 * Wraps four back-gesture handlers, two for started and progressed events and two for invoked and
 * cancelled actions, into one platform OnBackInvokedCallback through a shared singleton.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {

public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();
public final OnBackInvokedCallback createBackCallback(
      BackEventHandler onBackStarted,
      BackEventHandler onBackProgressed,
      BackActionHandler onBackInvoked,
      BackActionHandler onBackCancelled
    )
{
  // getClass() works as a null check: any null handler throws NullPointerException here, before
  // the adapter is built.
  onBackStarted.getClass();
  onBackProgressed.getClass();
  onBackInvoked.getClass();
  onBackCancelled.getClass();

  return new BackInvokedCallbackAdapter(
      onBackStarted,
      onBackProgressed,
      onBackInvoked,
      onBackCancelled
  );
}
}
