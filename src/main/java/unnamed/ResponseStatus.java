/*
 * Holds a response code and a debug message. create starts a builder at code 0 with an empty
 * message, and toString names the code through BillingResponse, using RESPONSE_CODE_UNSPECIFIED
 * for codes missing from BY_CODE.
 */
package unnamed;

public final class ResponseStatus {
    public int responseCode;
    public String debugMessage;

    public static ResponseBuilder create() {
        ResponseBuilder builder = new ResponseBuilder();
        builder.code = 0;
        builder.message = "";
        return builder;
    }

    @Override
    public final String toString() {
        Integer code = Integer.valueOf(this.responseCode);
        return "Response Code: "
                + (!BillingResponse.BY_CODE.containsKey(code) ? BillingResponse.RESPONSE_CODE_UNSPECIFIED : (BillingResponse) BillingResponse.BY_CODE.get(code)).toString()
                + ", Debug Message: " + this.debugMessage;
    }
    public int flags;
}
