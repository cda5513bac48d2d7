// Part of the Crashlytics stand-in (see CrashReporter): where finished reports would wait for sending (FileStore).
package unnamed;

import java.io.File;
import java.util.List;

public final class ReportPersistence {
    public final FileStore fileStore;

    public ReportPersistence(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    /** Deletes the given report files (the cached reports when sending is declined). */
    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }
}
