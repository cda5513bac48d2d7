package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Maps a value (or an error) to the future of a result. */
public interface AsyncFunction {
    ListenableFuture apply(Object input) throws Exception;
}
