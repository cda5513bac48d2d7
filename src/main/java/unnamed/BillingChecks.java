package unnamed;

/** A failed check of a billing parameter: logged, the caller then stops (TypedDelegate.onPurchasesUpdated). */
public final class BillingChecks {
    private BillingChecks() {
    }

    public static void fail(String message) {
        FileUtils.logError(null, "BillingChecks", message, null);
    }
}
