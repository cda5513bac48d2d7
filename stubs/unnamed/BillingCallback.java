// Stand-in for the billing library's connection-state listener (the billing library is not
// served): BillingConnection reports the outcome of startConnection through it.
package unnamed;

public interface BillingCallback {
    void onBillingSetupFinished(ResponseStatus billingResult);

    void onBillingServiceDisconnected();
}
