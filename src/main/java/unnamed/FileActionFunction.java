/*
 * Runs one of two store checks, chosen by the mode fixed at construction. Mode 0 requires a
 * profile that the store's validator accepts. Any other mode takes a status file and hands it on
 * as a deferred action. Each path returns true on success; on failure it reports through the
 * store's messenger or throws StoreException.
 */
package unnamed;

import android.os.Build;

import java.io.File;

public final class FileActionFunction implements ResultFunction {
    private final int mode;
    private final FileStore owner;

    public FileActionFunction(FileStore owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object arg) {
        FileStore store = owner;

        switch (mode) {

            /* ================= MODE 0 ================= */
            case 0: {
                ProfileRecord profile = (ProfileRecord) arg;

                if (!store.validator.accepts(profile) || profile == null) {
                    store.messenger.report(15003);
                    throw new StoreException(1);
                }
                return true;
            }

            /* ================= OTHER MODES ================= */
            default: {
                StatusFile status = (StatusFile) arg;

                if (status != null) {
                    File file = status.file;

                    // The status file is marked read-only only on API 34 and later; on older
                    // versions it is reported unchanged.
                    if (Build.VERSION.SDK_INT >= 34) {
                        file.setReadOnly();
                    }

                    store.messenger.reportWith(
                            15002,
                            new DeferredAction(store, 8, status)
                    );

                    return true;
                }

                throw new StoreException(3);
            }
        }
    }
}
