package unnamed;

/** Passes the progress of an offline convolution on to a progress dialog. */
public final class ProgressForwarder implements ProgressListener {
    public final ProgressListener2 target;

    public ProgressForwarder(ProgressListener2 target) {
        this.target = target;
    }

    @Override
    public void onProgress(ProgressEvent event) {
        if (target != null) {
            target.update(event.progress, event.message, false, false, false);
        }
    }
}
