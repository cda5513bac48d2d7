package unnamed;

import android.app.Application;

/**
 * Values scoped to the application: it holds the application they belong to.
 */
public final class ApplicationScope {
    public final Application application;

    public ApplicationScope(Application application) {
        this.application = application;
    }
}
