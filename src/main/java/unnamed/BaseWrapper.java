/*
 * Final subclass of BufferCodecBase that passes its delegate straight to the parent constructor.
 */
package unnamed;

public final class BaseWrapper extends BufferCodecBase {
    public BaseWrapper(Delegate delegate) {
		super(delegate);
    }
}
