// Results that the billing stand-in reports (the billing library is not served).
package unnamed;

public final class BillingResults {
    /** Response code 6, the billing library's ERROR. */
    public static final ResponseStatus INTERNAL_ERROR = create(6);

    private static ResponseStatus create(int code) {
        ResponseStatus status = new ResponseStatus();
        status.responseCode = code;
        status.debugMessage = "";
        return status;
    }
}
