package unnamed;

/** Kind 5: uploads the data and completes the upload future with the answer or the error. */
public final class wp implements Runnable {
    public final Object owner;
    public final qq3 uploader;
    public final rq3 data;
    public final g74 future;
    public final int kind;
    public final boolean retry;

    public wp(Object owner, qq3 uploader, rq3 data, g74 future, int kind, boolean retry) {
        this.owner = owner;
        this.uploader = uploader;
        this.data = data;
        this.future = future;
        this.kind = kind;
        this.retry = retry;
    }

    @Override
    public void run() {
        try {
            future.complete(uploader.a(data));
        } catch (Throwable e) {
            future.fail(e);
        }
    }
}
