// Stand-in for the billing library's client builder (the billing library is not served).
package unnamed;

import android.content.Context;

public final class BillingConnectionBuilder {
    public final Context context;
    public TypedDelegate listener;
    public BillingOptions options;
    public boolean enablePendingPurchases;

    public BillingConnectionBuilder(Context context) {
        this.context = context;
    }

    public final BillingConnection build() {
        return new BillingConnection(context, listener);
    }
}
