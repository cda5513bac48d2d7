package unnamed;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

/** The upload executors: a on a background thread, h on the calling thread. */
public final class UploadExecutors {
    public static final UploadExecutor a = new UploadExecutor(MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor()));
    public static final UploadExecutor h = new UploadExecutor(MoreExecutors.newDirectExecutorService());

    private UploadExecutors() {
    }
}
