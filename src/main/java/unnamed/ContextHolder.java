package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextHolder {
    public Context context;
    public WeakReference ref;
    public SessionInfo session;
    public long startTime;//initially 0
}
