/*
 * Adds nothing to RequestBase. The constructor only passes its config up.
 */
package unnamed;

public final class RequestWrapper2 extends RequestBase {
    public RequestWrapper2(RequestConfig requestConfig) {
        super(requestConfig);
    }
}
