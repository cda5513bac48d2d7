package unnamed;

/** Told when a DRC calculation of LoadLock has finished, with the step it reached. */
public interface SetupListener {
    void onDrcReady(OneDrcFolder folder, PlaybackStep status);
}
