package unnamed;

/** Told a setup's request and configuration (DispatchRunnable kind 19). */
public interface SetupCallback {
    void onSetup(SetupRequest request, SetupConfig config);
}
