/*
 * Links a blocking upload to the g74 future: run passes the payload to the uploader's a and
 * completes the future with its return value.
 */
package unnamed;

/** Kind 5: uploads the data and completes the upload future with the answer or the error. */
public final class UploadTask implements Runnable {
    public final Object owner;
    public final PayloadUploader uploader;
    public final UploadPayload data;
    public final g74 future;
    public final int kind;
    public final boolean retry;

    public UploadTask(Object owner, PayloadUploader uploader, UploadPayload data, g74 future, int kind, boolean retry) {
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
