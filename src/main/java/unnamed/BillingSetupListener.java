package unnamed;

/**
 * The store connection listener of a purchase: C when the service disconnected, s with the setup
 * result. As a BillingCallback it takes the billing client's calls.
 */
public interface BillingSetupListener extends BillingCallback {
    void C();

    void s(cm result);

    @Override
    default void onBillingServiceDisconnected() {
        C();
    }

    @Override
    default void onBillingSetupFinished(ResponseStatus billingResult) {
        s(new cm(billingResult));
    }
}
