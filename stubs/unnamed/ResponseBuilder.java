// Builder of a billing result (part of the billing stand-in; the billing library is not served).
package unnamed;

public final class ResponseBuilder {
    public int code;
    public String message;
    public Object state;
    public Object messenger;

    public final ResponseStatus build() {
        ResponseStatus status = new ResponseStatus();
        status.responseCode = code;
        status.debugMessage = message;
        return status;
    }
}
