package unnamed;

/** Told when a DRC calculation of LoadLock has finished, with the step it reached. */
public interface SetupListener {
    void onDrcReady(OneDrcFolder folder, PlaybackStep status);

    /** onDrcReady, as TaskRunnable3 (kind 4) delivers it on the main thread. */
    default void onStep(OneDrcFolder folder, PlaybackStep status) {
        onDrcReady(folder, status);
    }
}
