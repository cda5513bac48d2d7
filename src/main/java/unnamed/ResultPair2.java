/*
 * Immutable pair that holds a request together with the response built for it.
 */
package unnamed;

public final class ResultPair2 {
    public final PrimitiveFactory response;
    public final RequestData request;

    public ResultPair2(RequestData request, PrimitiveFactory response) {
        this.response = response;
        this.request = request;
    }

}
