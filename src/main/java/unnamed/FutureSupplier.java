package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureSupplier {
   ListenableFuture call();

   /** The same as call(), under the name the ads signal code uses. */
   default ListenableFuture supply() {
      return call();
   }
}
