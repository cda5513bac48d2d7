// Stand-in for the billing library's client state (the billing library is not served): it has no
// billing override service, and failures are only logged.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class BillingClientState {
    public final Context context;
    public BillingService billingOverrideService;

    public BillingClientState(Context context) {
        this.context = context;
    }

    public void logFailure(int reason, int operation, ResponseStatus result) {
        Log.w("BillingClient", "operation " + operation + " failed (" + reason + "): " + result);
    }
}
