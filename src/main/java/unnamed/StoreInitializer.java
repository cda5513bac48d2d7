/*
 * One function class with two behaviours chosen by kind. Kind 0 handles a DataStore corruption
 * exception: it logs a warning and returns a new PreferenceValues. Any other kind takes a Context
 * and builds the store's list of migrations.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;

public final class StoreInitializer implements UnaryFunction {
    public final int kind;
    public final DataStoreHolder store;

    public StoreInitializer(DataStoreHolder store, int kind) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public final Object apply(Object it) {
        int kind = this.kind;
        DataStoreHolder store = this.store;
        switch (kind) {
            case 0:
                CorruptionException ex = (CorruptionException) it;
                // getClass() rejects a null exception. The warning names the store and the current
                // process id, and then a PreferenceValues built with true is returned.
                ex.getClass();
                Log.w(ClassReflection.classOf(DataStoreHolder.class).getSimpleName(),
                        "CorruptionException in " + store.name + " DataStore running in process "
                        + android.os.Process.myPid(), ex);
                return new PreferenceValues(true);
            default:
                Context context = (Context) it;
                // The Context is null-checked, then one SharedPrefsMigration is built for the
                // store's name. It takes MigrationKeys.KEYS as its key set and a check built from
                // MigrationDefaults.KEYS, and the result is a one-element list.
                context.getClass();
                String name = store.name;
                LinkedHashSet defaultKeys = MigrationDefaults.KEYS;
                defaultKeys.getClass();
                MigrationCheck check = new MigrationCheck(defaultKeys, null, 4);
                MigrationAction action = new MigrationAction(3, null);
                LinkedHashSet keys = MigrationKeys.KEYS;
                return CollectionHelpers.listOf(new SharedPrefsMigration(context, name, keys, check, action));
        }
    }
}
