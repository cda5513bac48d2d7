package unnamed;

import android.content.Context;

/** Kind 1: the application context part of the upload binder. */
public final class tn0 {
    public final Context context;
    public final int kind;

    public tn0(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
