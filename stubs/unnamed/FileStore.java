// Part of the Crashlytics stand-in (see CrashReporter): the folders crash reports are kept in. The stand-in writes
// no report files (errors go to the app's own log), so the folders stay empty and deleting them finds nothing.
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FileStore {
    public final Object crashDir;
    public final Object reportsDir;
    public final Object priorityReportsDir;
    public final Object nativeReportsDir;

    public FileStore(Context context) {
        File root = new File(context.getFilesDir(), ".crashlytics");
        crashDir = new File(root, "crashes");
        reportsDir = new File(root, "reports");
        priorityReportsDir = new File(root, "priority-reports");
        nativeReportsDir = new File(root, "native-reports");
    }

    /** The files of a listing; a missing folder (null listing) gives an empty list. */
    public static List<File> safeList(File[] files) {
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }
}
