package unnamed;

/** Told on the UI thread when a background load is done; the progress dialog is handed over. */
public interface CallBack {
    void onProgress(ProgressListener2 progress);
}
