package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextHolder {
    public Context context;

    /** The context under the name ValueHolder.kt reads (instance). */
    public Context getInstance() {
        return context;
    }
    public WeakReference ref;
    public SessionInfo session;
    public long startTime;//initially 0
}
