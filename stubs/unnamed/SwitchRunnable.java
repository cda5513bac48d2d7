// Timeout branch of the billing stand-in's purchase query (kind 12): the listener gets the
// timeout result and no purchases (the billing library is not served).
package unnamed;

public final class SwitchRunnable implements Runnable {
    public final BillingConnection client;
    public final int kind;
    public final ConvolverHolder listener;

    public SwitchRunnable(BillingConnection client, int kind, ConvolverHolder listener) {
        this.client = client;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        client.logFailure(25, 9, client.timeoutResult());
        listener.onPurchasesResult(client.timeoutResult(), ArrayFrozenList.EMPTY);
    }
}
