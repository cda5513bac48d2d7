/*
 * Holds the application context, taken from getApplicationContext of the given Application rather
 * than the object itself. It also holds six AtomicReferences for callers to share values through.
 * Each reference starts out null and is never filled here.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public final Context context;

    public final AtomicReference firstRef = new AtomicReference();

    public final AtomicReference secondRef = new AtomicReference();

    public final AtomicReference thirdRef = new AtomicReference();
    public final AtomicReference fourthRef = new AtomicReference();
    public final AtomicReference fifthRef = new AtomicReference();
    public final AtomicReference sixthRef = new AtomicReference();

    public ReferenceHolder(Application paramApplication) {
        this.context = paramApplication.getApplicationContext();
    }
}
