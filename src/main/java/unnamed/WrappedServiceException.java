/*
 * Adds nothing to BufferCodecBase beyond forwarding a Delegate to it.
 */
package unnamed;

public final class WrappedServiceException  extends  BufferCodecBase  {
    public WrappedServiceException(final Delegate cause) {
        super(cause);
    }
}
