/*
 * Adds nothing of its own and passes its context straight to BufferCodecBase.
 */
package unnamed;

public final class DelegatingWrapper2 extends BufferCodecBase
{
	public DelegatingWrapper2(Delegate context)
	{
		super(context);
	}
}
