/*
 * Hands out the Context held by a ContextHolder; getContext and c read the same field and run it
 * through ProvidesChecks.D, so both return the same object.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements tb6 {
    public final ContextHolder contextModule;

    public ContextProvider(ContextHolder contextModule) {
        this.contextModule = contextModule;
    }

    public final Context getContext() {
        Context context = this.contextModule.context;
        ProvidesChecks.D(context);
        return context;
    }

    @Override
    public final Object c() {
        Context context = this.contextModule.context;
        ProvidesChecks.D(context);
        return context;
    }
}
