/*
 * A BufferCodecBase that only passes its delegate to the superclass.
 */
package unnamed;

public final class FutureWrapper extends BufferCodecBase {

    public FutureWrapper(Delegate delegate) { super(delegate); }
}
