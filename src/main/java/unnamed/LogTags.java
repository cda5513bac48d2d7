package unnamed;

/** The log tag of the billing client. */
public final class LogTags {
    public static final String TAG = "BillingClient";

    private LogTags() {
    }
}
