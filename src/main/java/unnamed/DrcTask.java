package unnamed;

/** Work that OneDrcFolder.runInTempDir runs while the folder points at a temporary directory. */
public interface DrcTask {
    void run(OneDrcFolder folder) throws Exception;
}
