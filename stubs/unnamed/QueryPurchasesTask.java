// Purchase query of the billing stand-in (the billing library is not served): hands the listed
// purchases to the listener on the client's callback thread.
package unnamed;

import java.util.concurrent.Callable;

public final class QueryPurchasesTask implements Callable {
    public final BillingConnection client;
    public final ConvolverHolder listener;

    public QueryPurchasesTask(BillingConnection client, ConvolverHolder listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        final java.util.List purchases = client.queryOwned();
        ResponseStatus ok = new ResponseStatus();
        ok.responseCode = 0;
        ok.debugMessage = "";
        client.callbackHandler().post(() -> listener.onPurchasesResult(ok, purchases));
        return null;
    }
}
