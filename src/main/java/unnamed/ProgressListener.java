package unnamed;

/**
 * Receives the progress of a convolution, possibly from a worker thread.
 */
public interface ProgressListener {
    void onProgress(ProgressEvent progressEvent);
}
