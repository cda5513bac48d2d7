// Stand-in for the billing library's pending-purchases options (the billing library is not
// served).
package unnamed;

public final class BillingOptions {
    public final int flags;

    public BillingOptions(int flags) {
        this.flags = flags;
    }
}
