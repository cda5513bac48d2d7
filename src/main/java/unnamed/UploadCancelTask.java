package unnamed;

import java.util.concurrent.Future;

/** Kind 17: when the upload future was cancelled, the running upload is cancelled too. */
public final class UploadCancelTask implements Runnable {
    public final g74 future;
    public final int kind;
    public final Future upload;

    public UploadCancelTask(g74 future, int kind, Future upload) {
        this.future = future;
        this.kind = kind;
        this.upload = upload;
    }

    @Override
    public void run() {
        if (future.isCancelled()) {
            upload.cancel(true);
        }
    }
}
