/*
 * Codec wrapper that passes its delegate to BufferCodecBase and adds nothing.
 */
package unnamed;

public final class DelegatingWrapper extends BufferCodecBase{

    public DelegatingWrapper(Delegate delegate) {
        super(delegate);
    }
}
