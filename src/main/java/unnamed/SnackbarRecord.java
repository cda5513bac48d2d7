package unnamed;

/** Hands a queued snackbar on to its callback (TaskRunnable kind 2). */
public interface SnackbarRecord {
    void dispatch();
}
