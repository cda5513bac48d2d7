/*
 * A BufferCodecBase that passes its delegate to the base constructor and adds nothing more.
 */
package unnamed;

public final class WrapperFrame extends BufferCodecBase {
    public WrapperFrame(Delegate delegate) {
        super(delegate);
    }
}
