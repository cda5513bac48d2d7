// Part of the billing stand-in (the billing library is not served; it answers unpaid): a billing call whose result a license
// tester may override; the stand-in has no override service, so the fallback runs.
package unnamed;

public final class BillingOverrideCallback {
    public final int requestCode;
    public final BillingEventLogger flow;
    public final StatusConsumer callback;
    public final Runnable fallback;

    public BillingOverrideCallback(int requestCode, BillingEventLogger flow, StatusConsumer callback, Runnable fallback) {
        this.requestCode = requestCode;
        this.flow = flow;
        this.callback = callback;
        this.fallback = fallback;
    }

    public void handleFailure(Throwable error) {
        fallback.run();
    }
}
