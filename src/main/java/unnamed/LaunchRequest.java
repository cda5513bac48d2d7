/*
 * Bundles an intent with its start options so the activity can be started later from any context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** An intent to start, with its kind and start options (MultiPlayer.buildCustomTabsIntent). */
public final class LaunchRequest {
    public final Intent intent;
    public final int kind;
    public final Bundle startOptions;

    public LaunchRequest(Intent intent, int kind, Bundle startOptions) {
        this.intent = intent;
        this.kind = kind;
        this.startOptions = startOptions;
    }

    /**
     * The intent and options are passed to startActivity exactly as stored. The kind field plays
     * no part in launching.
     */
    public void launch(Context context) {
        context.startActivity(intent, startOptions);
    }
}
