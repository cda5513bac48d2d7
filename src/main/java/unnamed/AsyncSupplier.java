package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Starts asynchronous work and returns its future. */
public interface AsyncSupplier {
    ListenableFuture call() throws Exception;
}
