/*
 * Applies one of two future-building steps, picked by which constructor ran: mode 0 checks the
 * first size futures for a true result, and mode 1 wraps the futures into an au started with
 * owner.c as its executor.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class FutureListFunction implements nb {
  public final gq6 owner;
  public final ArrayList futures;
  public final int size;
  public final int mode;

  /**
   * The mode 0 constructor takes the count before the list; the mode 1 constructor takes them in
   * the opposite order.
   */
  public FutureListFunction(gq6 owner, int i, ArrayList matcher) {
    this.mode = 0;
    this.owner = owner;
    this.size = i;
    this.futures = matcher;
  }

  public FutureListFunction(gq6 owner, ArrayList matcher, int i) {
    mode = 1;
    this.owner = owner;
    this.futures = matcher;
    this.size = i;
  }

  @Override
  public final ListenableFuture apply(Object obj) {
    switch (mode) {
      case 0: {
        ArrayList matcher = new ArrayList(size);
        for (int i = 0; i < size; i++) {
          // Unboxing requires each result to be non-null; the first true result stops the loop and
          // returns null.
          Boolean bool = (Boolean) zt0.b((Future) futures.get(i));
          if (bool) {
            ((List) owner.b).get(i);
            sl0.k();
            return null;
          }
        }
        // Reached only when no checked result was true, including when size is 0.
        qz0 immutableList = qz0.l(matcher);
        zo callback = new zo();
        au future = new au(immutableList, true);
        future.F = new zt(future, callback);
        future.t();
        return future;
      }
      default: {
        v13 input = (v13) obj;
        qz0 immutableList2 =
            qz0.l(futures);
        int i = size;
        g75 future =
            sx6.a(new l4(owner, input, i, futures));

        Executor executor = (Executor) owner.c;
        au future2 = new au(immutableList2, false);
        future2.F = new zt(future2, future, executor);
        future2.t();
        return future2;
      }
    }
  }
}
