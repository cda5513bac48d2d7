/*
 * Wraps one Application reference, set once at construction and read through the public field.
 */
package unnamed;

import android.app.Application;

/**
 * Holds the application.
 */
public final class ApplicationHolder {
    public final Application application;

    public ApplicationHolder(Application application) {
        this.application = application;
    }
}
