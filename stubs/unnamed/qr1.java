// Stand-in for the connection to another app's service that answers a capability query (that
// service is not part of this build): the answer is the default one, "not available", at once.
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;

public final class qr1 {
    public final Context context;
    public final String packageName;
    public final String ability;
    public final LinkedBlockingQueue w = new LinkedBlockingQueue();

    public qr1(Context context, String packageName, String ability) {
        this.context = context;
        this.packageName = packageName;
        this.ability = ability;
        w.offer(s());
    }

    /** The answer when the service gives none: not available, no data. */
    public static CapabilityResult s() {
        return new CapabilityResult(false, null);
    }
}
