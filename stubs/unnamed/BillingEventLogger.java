// Part of the billing stand-in (the billing library is not served; it answers unpaid): billing events are written to the app's log.
package unnamed;

public final class BillingEventLogger {
    public void logEvent(int event, int requestCode, ResponseStatus status) {
        FileUtils.logInfo(null, "BillingEventLogger", "event " + event + " request " + requestCode + " code " + status.responseCode);
    }
}
