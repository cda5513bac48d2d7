/*
 * A BufferCodecBase that passes its delegate to the base constructor and adds nothing more.
 */
package unnamed;

public final class ProxyFrame extends BufferCodecBase {

    public ProxyFrame(Delegate delegate) {
        super(delegate);
    }
}
