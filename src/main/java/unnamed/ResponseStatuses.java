package unnamed;

/** Billing results made here: an error and one with a given code and message. */
public final class ResponseStatuses {
    public static final ResponseStatus ERROR_STATUS = of(6, "An internal error occurred.");

    private ResponseStatuses() {
    }

    public static ResponseStatus of(int code, String message) {
        ResponseStatus status = new ResponseStatus();
        status.responseCode = code;
        status.debugMessage = message;
        return status;
    }
}
