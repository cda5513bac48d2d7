/*
 * Runnable that copies a source future's result into its owner future once the source is done.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCompleter implements Runnable {
  public final FutureBase owner; public final ListenableFuture source;

  public FutureCompleter(FutureBase owner, ListenableFuture source) {
    this.owner = owner; this.source = source;
  }

  @Override
  public void run() {
    // Acts only while the owner still holds this completer as its pending value, and the
    // compare-and-set lets a single completion win.
    if (owner.value == this) {
      Object stored = FutureBase.resolveValue(source);
      if (FutureBase.atomics.casValue(owner, this, stored))
        FutureBase.complete(owner, false);
    }
  }
}
