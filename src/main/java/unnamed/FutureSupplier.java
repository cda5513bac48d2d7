package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureSupplier {
   ListenableFuture call();
}
