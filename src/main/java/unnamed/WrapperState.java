/*
 * BufferCodecBase subclass that only passes its Delegate to the superclass constructor.
 */
package unnamed;

public final class WrapperState extends BufferCodecBase {
    public WrapperState(Delegate cb) { super(cb); }
}
