/*
 * Adds no behavior; the delegate goes straight to BufferCodecBase.
 */
package unnamed;

final public class DelegatingWrapper3 extends BufferCodecBase {
	public DelegatingWrapper3(Delegate delegate) {
		super(delegate);
	}
}
