/*
 * Adds nothing to BufferCodecBase; it only passes the given Delegate to the base constructor.
 */
package unnamed;

public final class RequestWrapper extends BufferCodecBase {
    public RequestWrapper(Delegate factory) {
        super(factory);
    }
}
