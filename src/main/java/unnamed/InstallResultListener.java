package unnamed;

/** Told the outcome of a profile installation: the compressed-profile diagnostic and the result code. */
public interface InstallResultListener {
    void onProfileCompressed();

    void onResultCode(int resultCode, Object data);
}
