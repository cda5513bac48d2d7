/*
 * Passes a Delegate straight to BufferCodecBase and adds no behaviour of its own.
 */
package unnamed;

public final class DelegatingBuilder extends BufferCodecBase {
	public DelegatingBuilder(Delegate dim) {
		super(dim);
	}
}
