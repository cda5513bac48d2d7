package unnamed;

import android.content.Context;

import java.io.FilenameFilter;

/**
 * The crash reporter's state: its context and the user data (custom keys) sent with reports, and for
 * the cached-reports decision (ValueHolder.then) the report folders, the unsent-reports task, the
 * data-collection grant and the executors. Part of the Crashlytics stand-in: no report is written or
 * sent, so the folders stay empty.
 */
public final class CrashController {
    /** The crash files of a session folder (".cls"). */
    public static final FilenameFilter crashFileFilter = (dir, name) -> name.endsWith(".cls");

    public final Context context;
    public final UserData userData;
    public final FileStore fileStore;
    public final ReportingCoordinator reportingCoordinator;
    /** Completed once the cached reports have been sent or deleted. */
    public final PendingTask unsentReportsTask = new PendingTask();
    public final CollectionArbiter collectionArbiter = new CollectionArbiter();
    public final Executors executors = new Executors();

    public CrashController(Context context, UserData userData) {
        this.context = context;
        this.userData = userData;
        this.fileStore = new FileStore(context);
        this.reportingCoordinator = new ReportingCoordinator(new ReportPersistence(fileStore));
    }

    /** Custom keys attached to crash reports. */
    public static final class UserData {
        public final KeyValueStore customKeys;

        public UserData(KeyValueStore customKeys) {
            this.customKeys = customKeys;
        }
    }

    /** Hands finished reports to their persistence (a ReportPersistence). */
    public static final class ReportingCoordinator {
        public final Object persistence;

        public ReportingCoordinator(Object persistence) {
            this.persistence = persistence;
        }
    }

    /** The user's data-collection decision: grantTask (a TaskCompletion) completes when collection is granted. */
    public static final class CollectionArbiter {
        public final Object grantTask = new TaskCompletion();
    }

    /** The executor the report work runs on; the stand-in runs it on the calling thread. */
    public static final class Executors {
        public final Object commonExecutor = new TaskExecutor() {
        };
    }
}
