package unnamed;

import android.content.Context;

/** The app's error log (FileUtils.logError) under the name some files use. */
public final class ErrorLog {
    public static void report(Context context, String sourceFile, String comment, Exception e) {
        FileUtils.logError(context, sourceFile, comment, e);
    }
}
