package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A broadcast receiver whose kind selects the action; kind 4 re-reads the network type of its
 * NetworkTypeTracker on each connectivity broadcast.
 */
public final class TypedReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public TypedReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 4) {
            new TypedRunnable(this, 6, context).run();
        }
    }
}
